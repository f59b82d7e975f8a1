/*
 * Binds OrderEntity loans to item_order rows in a RecyclerView. OrderHolder finds the three
 * TextViews once. Each bind fills them from the entity and sets a row click handler. That handler
 * hands the view and the holder's current position to the RecyclerViewItemClickListener.
 */
package com.daldabex.dashengloan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.entity.OrderEntity;
import com.daldabex.dashengloan.listener.RecyclerViewItemClickListener;

import java.util.ArrayList;

/**
 * 订单列表: one row per loan with the organisation, the amount and the status. A tap on a row
 * goes to the listener with the row's position.
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderHolder> {

    private final ArrayList<OrderEntity> mList;
    private final Context mContext;
    private final RecyclerViewItemClickListener mListener;

    public OrderAdapter(ArrayList<OrderEntity> list, Context context, RecyclerViewItemClickListener listener) {
        this.mList = list;
        this.mContext = context;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order, parent, false);
        return new OrderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final OrderHolder holder, int position) {
        OrderEntity entity = mList.get(position);
        holder.tvOrgName.setText(entity.org_name);
        // The amount goes through the order_detail_borrow format string, the same one
        // LoanPlanAdapter uses for repay_need.
        holder.tvMoney.setText(mContext.getString(R.string.order_detail_borrow, entity.borrow_money));
        holder.tvStatus.setText(entity.status_desp);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read when the row is tapped, so an insert or removal after
                // binding does not send an outdated index. The listener is called without a null
                // check, so one must be given.
                mListener.clickListener(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // mList must be non-null; it is not checked.
        return mList.size();
    }

    static class OrderHolder extends RecyclerView.ViewHolder {
        final TextView tvOrgName;
        final TextView tvMoney;
        final TextView tvStatus;

        OrderHolder(View itemView) {
            super(itemView);
            tvOrgName = (TextView) itemView.findViewById(R.id.item_order_org_name);
            tvMoney = (TextView) itemView.findViewById(R.id.item_order_money);
            tvStatus = (TextView) itemView.findViewById(R.id.item_order_status);
        }
    }
}
