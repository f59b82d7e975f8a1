/*
 * Two-button question dialog, four fifths of the screen wide, whose texts come from a fixed set of
 * string resources chosen by type. Its views exist from the constructor, so updateType can run
 * before show. A tap outside does not close it, so the user must answer with a button or the back
 * key.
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
 * Two-button confirmation. updateType picks the question: 100 contacts permission, 102 identify
 * again, 103 make a card the main card, 104 camera permission, 105 location permission.
 * OK calls btnOk(null, type), cancel calls btnCancle(); either closes the dialog.
 */
public class LoanDialogConfirm extends Dialog implements View.OnClickListener {

    public static final int TYPE_PER_CONTACT = 100;
    public static final int TYPE_RE_IDENTIFY = 102;
    public static final int TYPE_MAIN_CARD = 103;
    public static final int TYPE_PER_CAMERA = 104;
    public static final int TYPE_PER_LOCATION = 105;

    private TextView mTxtTitle;
    private TextView mTxtContent;
    private TextView mBtnOk;
    private TextView mBtnCancel;
    private int mType;
    private IDialogButtonListener mListener;

    public LoanDialogConfirm(Context context, int theme) {
        super(context, theme);
        View view = LayoutInflater.from(context).inflate(R.layout.loan_dialog_confirm_layout, null);
        mTxtTitle = (TextView) view.findViewById(R.id.loan_confirm_title);
        mTxtContent = (TextView) view.findViewById(R.id.loan_confirm_content);
        mBtnOk = (TextView) view.findViewById(R.id.loan_confirm_ok);
        mBtnCancel = (TextView) view.findViewById(R.id.loan_confirm_cancel);
        mBtnOk.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        // Example: a 1080 px wide screen gives 1080 * 4 / 5 = 864 px. The integer division rounds
        // down.
        int width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only outside taps are ignored; the dialog stays cancelable, so the back key still closes
        // it.
        setCanceledOnTouchOutside(false);
    }

    public void updateType(int type) {
        // Stored before the switch, so an unknown type is still reported with OK even though the
        // texts stay as they were.
        mType = type;
        int title;
        int content;
        // The default OK label. Only the camera case replaces it with the allow label.
        int ok = R.string.loan_cf_btn_ok;
        switch (type) {
            case TYPE_PER_CONTACT:
                // The three permission cases share this title and differ only in their message and
                // OK label.
                title = R.string.loan_cf_title_per;
                content = R.string.loan_cf_per_contact;
                break;
            case TYPE_RE_IDENTIFY:
                title = R.string.loan_cf_title_re_identify;
                content = R.string.loan_cf_re_identify;
                break;
            case TYPE_MAIN_CARD:
                title = R.string.loan_cf_title_main_card;
                content = R.string.loan_cf_main_card;
                break;
            case TYPE_PER_CAMERA:
                title = R.string.loan_cf_title_per;
                content = R.string.loan_cf_per_camera;
                ok = R.string.loan_cf_btn_allow;
                break;
            case TYPE_PER_LOCATION:
                title = R.string.loan_cf_title_per;
                content = R.string.loan_cf_per_location;
                break;
            default:
                return;
        }
        mTxtTitle.setText(getContext().getString(title));
        mTxtContent.setText(getContext().getString(content));
        mBtnOk.setText(getContext().getString(ok));
    }

    public void setIBtnListener(IDialogButtonListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            if (v == mBtnOk) {
                mListener.btnOk(null, mType);
            } else if (v == mBtnCancel) {
                mListener.btnCancle();
            }
        }
        // Always dismisses, and only after the listener has been told.
        dismiss();
    }
}
