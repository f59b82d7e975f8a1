package com.daldabex.dashengloan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.entity.OrganizationItemEntity;
import com.daldabex.dashengloan.listener.ICityListener;
import com.daldabex.dashengloan.msglist.base.BaseListAdapter;

import java.util.ArrayList;

/**
 * Search results: name and address of each organisation; a tap on a row goes to the
 * ICityListener.
 */
public class AdapterOrganization extends BaseListAdapter<OrganizationItemEntity> {

    private ICityListener mListener;

    public AdapterOrganization(ArrayList<OrganizationItemEntity> list) {
        super(list);
    }

    public void setICityListener(ICityListener listener) {
        mListener = listener;
    }

    @Override
    protected View getRowView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_organization, parent, false);
        }
        final OrganizationItemEntity entity = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_org_name)).setText(entity.name);
        ((TextView) convertView.findViewById(R.id.tv_org_address)).setText(entity.address);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(entity);
                }
            }
        });
        return convertView;
    }

    @Override
    public void recyle() {
        super.recyle();
        mListener = null;
    }
}
