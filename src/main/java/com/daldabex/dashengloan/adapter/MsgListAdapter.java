/*
 * Binds MsgEntity messages to msg_list_item rows of a ListView. A new row is inflated only when no
 * convertView is offered. Its views are found once and kept in a ViewHolder stored as the row's
 * tag. A recycled row gets its holder back from that tag and is then refilled from getItem.
 */
package com.daldabex.dashengloan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.entity.MsgEntity;

import java.util.ArrayList;

/**
 * Rows of the message centre: title, content, send time, and a mark while the message is unread
 * (is_read "0").
 */
public class MsgListAdapter extends BaseAdapter {

    private ArrayList<MsgEntity> mList;
    private Context mContext;

    public MsgListAdapter(ArrayList<MsgEntity> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public MsgEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.msg_list_item, parent, false);
            holder = new ViewHolder();
            holder.txtTitle = (TextView) convertView.findViewById(R.id.tv_msg_title);
            holder.txtContent = (TextView) convertView.findViewById(R.id.tv_msg_content);
            holder.txtTime = (TextView) convertView.findViewById(R.id.tv_msg_time);
            holder.unread = convertView.findViewById(R.id.view_msg_unread);
            convertView.setTag(holder);
        } else {
            // The tag was set when this row was inflated in the branch above, so it holds this
            // adapter's ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        MsgEntity entity = getItem(position);
        holder.txtTitle.setText(entity.title);
        holder.txtContent.setText(entity.content);
        holder.txtTime.setText(entity.send_time);
        // Only the exact string "0" shows the mark; "1", null or any other value hides it. It is
        // set on every bind so a recycled row drops the previous message's mark.
        holder.unread.setVisibility("0".equals(entity.is_read) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private static class ViewHolder {
        TextView txtTitle;
        TextView txtContent;
        TextView txtTime;
        View unread;
    }
}
