/*
 * Binds a list of PNewsItemEntity to item_information rows for a ListView-style widget. The list
 * is kept by reference. A row view is inflated only when none is offered for reuse, and each bind
 * looks its two TextViews up again, because no holder is cached.
 */
package com.daldabex.dashengloan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.entity.PNewsItemEntity;

import java.util.List;

/**
 * News rows: the title, then the source and the publishing time. The list is the caller's own,
 * so notifyDataSetChanged shows its changes.
 */
public class InformationAdapter extends BaseAdapter {

    private List<PNewsItemEntity> mList;
    private Context mContext;

    public InformationAdapter(List<PNewsItemEntity> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be created before any data arrives.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not stay with its item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_information, parent, false);
        }
        PNewsItemEntity entity = mList.get(position);
        ((TextView) convertView.findViewById(R.id.txt_information_title)).setText(entity.title);
        // Null parts become empty strings. For example, a missing source with time "10:00" shows "
        // 10:00" rather than "null  10:00".
        String source = entity.source_name == null ? "" : entity.source_name;
        String time = entity.publish_time == null ? "" : entity.publish_time;
        ((TextView) convertView.findViewById(R.id.txt_information_source)).setText(source + "  " + time);
        return convertView;
    }
}
