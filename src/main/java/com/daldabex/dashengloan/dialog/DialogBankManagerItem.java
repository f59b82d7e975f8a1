/*
 * Full-width bottom sheet offering three actions for a bank card and forwarding a tap on each to a
 * DialogBankManagerItemListener. Back or a tap outside cancels it. A tap on an item closes it only
 * when no listener is set.
 */
package com.daldabex.dashengloan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.listener.DialogBankManagerItemListener;

/**
 * Actions on one bank card: edit it (top), make it the main card (middle), cancel (bottom).
 * The caller closes the dialog.
 */
public class DialogBankManagerItem extends Dialog implements View.OnClickListener {

    private TextView mTxtTop;
    private TextView mTxtMiddle;
    private TextView mTxtBottom;
    private DialogBankManagerItemListener mListener;

    public DialogBankManagerItem(Context context, int theme) {
        super(context, theme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bank_manager_item_layout, null);
        mTxtTop = (TextView) view.findViewById(R.id.dialog_bank_manager_top);
        mTxtMiddle = (TextView) view.findViewById(R.id.dialog_bank_manager_middle);
        mTxtBottom = (TextView) view.findViewById(R.id.dialog_bank_manager_bottom);
        mTxtTop.setOnClickListener(this);
        mTxtMiddle.setOnClickListener(this);
        mTxtBottom.setOnClickListener(this);
        // Both the content and the window take the full screen width, so the sheet spans edge to
        // edge at the bottom.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setItemOnClickListener(DialogBankManagerItemListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, any item just closes the sheet. With one, even the bottom item
        // leaves closing to the listener.
        if (mListener == null) {
            dismiss();
            return;
        }
        if (v == mTxtTop) {
            mListener.top();
        } else if (v == mTxtMiddle) {
            mListener.middle();
        } else if (v == mTxtBottom) {
            mListener.buttom();
        }
    }
}
