package com.daldabex.dashengloan.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.entity.LoanPBankEntity;
import com.daldabex.dashengloan.listener.IDialogButtonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the user's bank cards: logo, bank, masked number, holder and the main-card mark.
 * A row tap calls btnOk(card, position).
 */
public class CashBankListAdapter extends BaseAdapter {

    /**
     * Page flags of setType: TYPE_MORE adds a "loading more" row under the cards, TYPE_NO_MORE
     * shows the cards only.
     */
    private static final int TYPE_MORE = 10;
    private static final int TYPE_NO_MORE = 11;

    /**
     * Row style of updateType: the card manager marks the main card.
     */
    private static final int SHOW_TYPE_MANAGER = 1;

    private List<LoanPBankEntity> mList;
    private int mPageType = TYPE_NO_MORE;
    private int mShowType;
    private IDialogButtonListener mListener;

    public CashBankListAdapter(List<LoanPBankEntity> list) {
        mList = list != null ? list : new ArrayList<LoanPBankEntity>();
    }

    public void setType(int type) {
        mPageType = type;
        notifyDataSetChanged();
    }

    public void updateType(int showType) {
        mShowType = showType;
        notifyDataSetChanged();
    }

    public void setIItemListener(IDialogButtonListener listener) {
        mListener = listener;
    }

    public void reSetList(List<LoanPBankEntity> list) {
        mList = list != null ? list : new ArrayList<LoanPBankEntity>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPageType == TYPE_MORE ? mList.size() + 1 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < mList.size() ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (position >= mList.size()) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.cash_bank_list_more_item, parent, false);
            }
            return convertView;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cash_bank_list_item, parent, false);
        }
        ImageView imgLogo = (ImageView) convertView.findViewById(R.id.cash_bank_item_logo);
        TextView txtName = (TextView) convertView.findViewById(R.id.cash_bank_item_name);
        TextView txtAccount = (TextView) convertView.findViewById(R.id.cash_bank_item_account);
        TextView txtHolder = (TextView) convertView.findViewById(R.id.cash_bank_item_holder);
        TextView txtMain = (TextView) convertView.findViewById(R.id.cash_bank_item_main);

        final LoanPBankEntity entity = mList.get(position);
        txtName.setText(entity.bank_name);
        txtAccount.setText(entity.bank_account);
        String logo = !TextUtils.isEmpty(entity.bank_logo) ? entity.bank_logo : entity.logo;
        if (!TextUtils.isEmpty(logo)) {
            imgLogo.setVisibility(View.VISIBLE);
            Glide.with(parent.getContext()).load(logo).into(imgLogo);
        } else {
            imgLogo.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(entity.user_name)) {
            txtHolder.setVisibility(View.VISIBLE);
            txtHolder.setText(parent.getContext().getString(R.string.cash_bank_item_holder, entity.user_name));
        } else {
            txtHolder.setVisibility(View.GONE);
        }
        boolean isMain = entity.type == LoanPBankEntity.BANKCARD_TYPE_JIESUAN || entity.vIsSelected;
        txtMain.setVisibility(mShowType == SHOW_TYPE_MANAGER && isMain ? View.VISIBLE : View.GONE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.btnOk(entity, position);
                }
            }
        });
        return convertView;
    }
}
