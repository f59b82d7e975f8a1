/*
 * Binds MyLoanEntity bills to item_loan_plan rows in a RecyclerView. Each PlanHolder looks its
 * views up once, and onBindViewHolder fills them. The bind also attaches one shared click handler
 * to both the pay button and the row. That handler forwards the tapped view and the holder's
 * current position to the RecyclerViewItemClickListener. The list is the caller's, kept by
 * reference.
 */
package com.daldabex.dashengloan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.entity.MyLoanEntity;
import com.daldabex.dashengloan.listener.RecyclerViewItemClickListener;

import java.util.ArrayList;

/**
 * 还款计划: one row per bill with its installment, amount due, due date and status. The pay
 * button (btn_loan_plan_pay) is shown only when repay_button is 1. Taps on the button and on the
 * row both go to the listener, told apart by the view.
 */
public class LoanPlanAdapter extends RecyclerView.Adapter<LoanPlanAdapter.PlanHolder> {

    private final ArrayList<MyLoanEntity> mList;
    private final Context mContext;
    private final RecyclerViewItemClickListener mListener;

    public LoanPlanAdapter(ArrayList<MyLoanEntity> list, Context context, RecyclerViewItemClickListener listener) {
        this.mList = list;
        this.mContext = context;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public PlanHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_loan_plan, parent, false);
        return new PlanHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PlanHolder holder, int position) {
        MyLoanEntity entity = mList.get(position);
        holder.tvInstallment.setText(entity.installment);
        // order_detail_borrow is a format string filled with repay_need; the same resource formats
        // the borrowed amount in OrderAdapter.
        holder.tvMoney.setText(mContext.getString(R.string.order_detail_borrow, entity.repay_need));
        holder.tvDate.setText(entity.should_repay_date);
        holder.tvStatus.setText(entity.status_desp);
        // Visibility is set on every bind because holders are recycled; without it a row would
        // keep the pay button of the bill it showed before. Any value other than 1 hides the
        // button.
        holder.btnPay.setVisibility(entity.repay_button == 1 ? View.VISIBLE : View.GONE);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind, so it follows the row if
                // items moved since. mListener is called unchecked, so a listener must be given.
                mListener.clickListener(v, holder.getAdapterPosition());
            }
        };
        holder.btnPay.setOnClickListener(click);
        holder.itemView.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        // Unlike the ListView adapters, this does not accept a null list.
        return mList.size();
    }

    static class PlanHolder extends RecyclerView.ViewHolder {
        final TextView tvInstallment;
        final TextView tvMoney;
        final TextView tvDate;
        final TextView tvStatus;
        final Button btnPay;

        PlanHolder(View itemView) {
            super(itemView);
            tvInstallment = (TextView) itemView.findViewById(R.id.item_loan_plan_installment);
            tvMoney = (TextView) itemView.findViewById(R.id.item_loan_plan_money);
            tvDate = (TextView) itemView.findViewById(R.id.item_loan_plan_date);
            tvStatus = (TextView) itemView.findViewById(R.id.item_loan_plan_status);
            btnPay = (Button) itemView.findViewById(R.id.btn_loan_plan_pay);
        }
    }
}
