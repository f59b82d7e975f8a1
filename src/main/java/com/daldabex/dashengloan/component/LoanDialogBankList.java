/*
 * Builds a full-width bottom dialog around a ListView whose BankAdapter reads the shared mList,
 * and switches between the bank picker and the repay sheet with updateType. setInfo replaces the
 * list and refreshes the adapter. Callers change vIsSelected on the entities themselves and call
 * notifyDataChange to redraw the check marks. Close and pay clicks go through onClick and row
 * clicks through a listener set in getView, all to one IDialogButtonListener with a button code.
 * getSelectBankEntity scans the list at tap time, so pay reports the current selection.
 */
package com.daldabex.dashengloan.component;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.entity.LoanPBankEntity;
import com.daldabex.dashengloan.listener.IDialogButtonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with a list of banks or cards.
 * Type 0 picks a bank: btnOk(null, 1) close, btnOk(bank, 3) a row.
 * Type 1 is the repay sheet with the amount and a pay button: btnOk(null, 1) close,
 * btnOk(selected card, 2) pay, btnOk(card, 3) a row (a row with mType TYPE_ADD adds a card).
 */
public class LoanDialogBankList extends Dialog implements View.OnClickListener {

    /**
     * Values of mType; the adapter reads it to decide whether rows show the account number.
     */
    private static final int TYPE_BANK = 0;
    private static final int TYPE_REPAY = 1;

    /**
     * Second argument of btnOk, telling the listener which control fired.
     */
    private static final int BTN_CLOSE = 1;
    private static final int BTN_PAY = 2;
    private static final int BTN_ITEM = 3;

    private TextView mTxtTitle;
    private TextView mTxtClose;
    private TextView mTxtMoney;
    private Button mBtnPay;
    private ListView mListView;
    private BankAdapter mAdapter;

    private int mType = TYPE_BANK;
    private IDialogButtonListener mListener;
    /**
     * Starts empty, and setInfo swaps null for an empty list, so getCount works before any data
     * arrives.
     */
    private List<LoanPBankEntity> mList = new ArrayList<>();

    public LoanDialogBankList(Context context, int theme) {
        super(context, theme);
        // This constructor leaves mType at TYPE_BANK without calling updateType, so the cancel
        // flags and the money and pay visibility stay as the dialog and layout define them.
        init();
    }

    public LoanDialogBankList(Context context, int theme, int type) {
        super(context, theme);
        init();
        updateType(type);
    }

    private void init() {
        // Inflated with no parent, so setContentView below supplies the layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.loan_dialog_banklist_layout, null);
        mTxtTitle = (TextView) view.findViewById(R.id.loan_banklist_title);
        mTxtClose = (TextView) view.findViewById(R.id.loan_banklist_close);
        mTxtMoney = (TextView) view.findViewById(R.id.loan_banklist_money);
        mBtnPay = (Button) view.findViewById(R.id.loan_banklist_pay);
        mListView = (ListView) view.findViewById(R.id.loan_banklist_list);
        mTxtClose.setOnClickListener(this);
        mBtnPay.setOnClickListener(this);
        mAdapter = new BankAdapter();
        mListView.setAdapter(mAdapter);

        // The screen width in pixels is given to both the content and the window so the sheet
        // spans edge to edge; gravity BOTTOM anchors it to the bottom of the screen.
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The repay sheet closes only through its buttons, because its screen has nothing else to
     * show; the bank picker also closes on back or a touch outside.
     */
    public void updateType(int type) {
        mType = type;
        // Example: type 1 turns off cancel by back and by an outside touch; type 0 or any other
        // value turns both on.
        setCancelable(type != TYPE_REPAY);
        setCanceledOnTouchOutside(type != TYPE_REPAY);
        if (type == TYPE_REPAY) {
            mTxtTitle.setText(getContext().getString(R.string.loan_banklist_title_repay));
            mTxtMoney.setVisibility(View.VISIBLE);
            mBtnPay.setVisibility(View.VISIBLE);
        } else {
            mTxtTitle.setText(getContext().getString(R.string.loan_banklist_title_bank));
            mTxtMoney.setVisibility(View.GONE);
            mBtnPay.setVisibility(View.GONE);
        }
        // Rows depend on mType for the account line, so they are redrawn.
        mAdapter.notifyDataSetChanged();
    }

    public void setIItemListener(IDialogButtonListener listener) {
        mListener = listener;
    }

    public void setInfo(List<LoanPBankEntity> list) {
        // The given list object itself is kept, so later edits by the caller appear after
        // notifyDataChange.
        mList = list != null ? list : new ArrayList<LoanPBankEntity>();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The cards to pay with and the amount due.
     */
    public void setInfo(ArrayList<LoanPBankEntity> list, String money) {
        setInfo(list);
        // A null amount is shown as an empty value rather than the text "null".
        mTxtMoney.setText(getContext().getString(R.string.loan_banklist_money, money == null ? "" : money));
    }

    /**
     * The first row marked vIsSelected, or null.
     */
    public LoanPBankEntity getSelectBankEntity() {
        // Returns the first match in list order, so if two cards are marked the earlier one wins;
        // null entries and the add-card row are skipped. When nothing is selected it returns null,
        // and the pay button passes that null on.
        for (LoanPBankEntity entity : mList) {
            if (entity != null && entity.vIsSelected && entity.mType != LoanPBankEntity.TYPE_ADD) {
                return entity;
            }
        }
        return null;
    }

    public void notifyDataChange() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Close and pay do nothing until a listener is set.
        if (mListener == null) {
            return;
        }
        if (v == mTxtClose) {
            mListener.btnOk(null, BTN_CLOSE);
        } else if (v == mBtnPay) {
            // The selection is looked up at tap time, so it includes vIsSelected changes made
            // since the list was set.
            mListener.btnOk(getSelectBankEntity(), BTN_PAY);
        }
    }

    private class BankAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; every branch below sets each child's visibility, so no row
            // keeps another row's state.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.loan_dialog_banklist_item, parent, false);
            }
            ImageView imgLogo = (ImageView) convertView.findViewById(R.id.loan_banklist_item_logo);
            TextView txtName = (TextView) convertView.findViewById(R.id.loan_banklist_item_name);
            TextView txtAccount = (TextView) convertView.findViewById(R.id.loan_banklist_item_account);
            TextView txtCheck = (TextView) convertView.findViewById(R.id.loan_banklist_item_check);

            final LoanPBankEntity entity = mList.get(position);
            txtName.setText(entity.bank_name);
            // The card's own logo is preferred and bank_logo is the fallback; for example, an
            // empty logo with a non-empty bank_logo loads bank_logo.
            String logo = !TextUtils.isEmpty(entity.logo) ? entity.logo : entity.bank_logo;
            // The add-card row never shows a logo.
            if (entity.mType != LoanPBankEntity.TYPE_ADD && !TextUtils.isEmpty(logo)) {
                imgLogo.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(logo).into(imgLogo);
            } else {
                imgLogo.setVisibility(View.GONE);
            }
            // Account numbers appear only in the repay sheet, and only for real cards with a
            // non-empty account.
            if (mType == TYPE_REPAY && entity.mType != LoanPBankEntity.TYPE_ADD
                    && !TextUtils.isEmpty(entity.bank_account)) {
                txtAccount.setVisibility(View.VISIBLE);
                txtAccount.setText(entity.bank_account);
            } else {
                txtAccount.setVisibility(View.GONE);
            }
            // INVISIBLE keeps the check mark's space, so a row has the same layout whether or not
            // it is selected.
            txtCheck.setVisibility(entity.vIsSelected && entity.mType != LoanPBankEntity.TYPE_ADD
                    ? View.VISIBLE : View.INVISIBLE);
            // A new listener is set on each bind so it holds this position's entity; the dialog
            // does not change the selection itself, and the listener decides what a row tap does.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.btnOk(entity, BTN_ITEM);
                    }
                }
            });
            return convertView;
        }
    }
}
