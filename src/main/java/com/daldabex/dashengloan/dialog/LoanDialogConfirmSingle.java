/*
 * Builds a single-message dialog four fifths of the screen wide, where taps outside do nothing, so
 * the button or back closes it. setContent leaves mType unchanged. A dialog filled only that way
 * reports the type set last, or 0 if none was set.
 */
package com.daldabex.dashengloan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.listener.IDialogButtonListener;

/**
 * One-button notice. updateType picks the text: 258 location permission refused, 262 no contact
 * picker (type the number), 264 contacts refused or empty; setContent shows any other text.
 * The button calls btnOk(null, type) and closes the dialog.
 */
public class LoanDialogConfirmSingle extends Dialog implements View.OnClickListener {

    public static final int TYPE_PER_LOCATION = 258;
    public static final int TYPE_NO_CONTACT_PICKER = 262;
    public static final int TYPE_PER_CONTACT = 264;

    private TextView mTxtContent;
    private TextView mBtnOk;
    private int mType;
    private IDialogButtonListener mListener;

    public LoanDialogConfirmSingle(Context context, int theme) {
        super(context, theme);
        View view = LayoutInflater.from(context).inflate(R.layout.loan_dialog_confirm_single_layout, null);
        mTxtContent = (TextView) view.findViewById(R.id.loan_confirm_single_content);
        mBtnOk = (TextView) view.findViewById(R.id.loan_confirm_single_ok);
        mBtnOk.setOnClickListener(this);
        // Integer math, e.g. 1080 * 4 / 5 = 864 pixels. The same width goes on both the content
        // view and the window.
        int width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
    }

    public void updateType(int type) {
        mType = type;
        int content;
        switch (type) {
            case TYPE_PER_LOCATION:
                content = R.string.loan_cf_single_per_location;
                break;
            case TYPE_NO_CONTACT_PICKER:
                content = R.string.loan_cf_single_no_contact_picker;
                break;
            case TYPE_PER_CONTACT:
                content = R.string.loan_cf_single_per_contact;
                break;
            // An unknown type is still stored in mType but leaves the current text as it is, so
            // such types are paired with setContent.
            default:
                return;
        }
        mTxtContent.setText(getContext().getString(content));
    }

    public void setContent(String content) {
        mTxtContent.setText(content);
    }

    public void setIBtnListener(IDialogButtonListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, and the dialog closes whether or not a listener is
        // set.
        if (mListener != null) {
            mListener.btnOk(null, mType);
        }
        dismiss();
    }
}
