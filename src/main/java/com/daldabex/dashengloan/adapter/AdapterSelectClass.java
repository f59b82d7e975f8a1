package com.daldabex.dashengloan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.entity.VSelectClassEntity;
import com.daldabex.dashengloan.msglist.base.BaseListAdapter;

import java.util.ArrayList;

/**
 * Choices of DialogSelectClass, one name a row; the selected one is marked.
 */
public class AdapterSelectClass extends BaseListAdapter<VSelectClassEntity> {

    public AdapterSelectClass(ArrayList<VSelectClassEntity> list) {
        super(list);
    }

    /**
     * Marks entity as the only selected row.
     */
    public void selectItem(VSelectClassEntity entity) {
        for (VSelectClassEntity item : mList) {
            item.isSelect = item == entity;
        }
        notifyDataSetChanged();
    }

    public VSelectClassEntity getSelectItem() {
        for (VSelectClassEntity item : mList) {
            if (item.isSelect) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected View getRowView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_class, parent, false);
        }
        VSelectClassEntity entity = mList.get(position);
        TextView txt = (TextView) convertView.findViewById(R.id.txt_select_name);
        txt.setText(entity.name);
        txt.setSelected(entity.isSelect);
        return convertView;
    }
}
