/*
 * Centered confirmation dialog whose views are inflated in onCreate, so they exist only once the
 * dialog has been shown. Subclasses such as DialogConfirmV2 add their own types through the
 * protected setTexts and the protected text fields. Each button tap tells the listener first, if
 * there is one, and then dismisses.
 */
package com.daldabex.dashengloan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldabex.common.util.DeviceUtil;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.listener.IDialogButtonListener;

/**
 * Centered confirmation with a title, a text, OK and cancel. updateType picks the texts;
 * TYPE_UNREGISTER (102) asks whether to cancel the account. OK calls btnOk(null, type), cancel
 * calls btnCancle(); both dismiss the dialog.
 */
public class DialogConfirm extends Dialog implements View.OnClickListener {

    public static final int TYPE_UNREGISTER = 102;

    /**
     * Protected so subclasses can set texts. These fields are null until onCreate runs.
     */
    protected TextView txtTitle;
    protected TextView txtContent;
    protected TextView txtOk;
    protected TextView txtCancel;

    /**
     * Sent back with OK so one listener can tell which question was confirmed. It is 0 until
     * updateType is called.
     */
    private int mType;
    private IDialogButtonListener mListener;

    public DialogConfirm(Context context, int themeResId) {
        super(context, themeResId);
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_confirm_layout, null);
        txtTitle = (TextView) view.findViewById(R.id.confirm_title);
        txtContent = (TextView) view.findViewById(R.id.confirm_content);
        txtOk = (TextView) view.findViewById(R.id.confirm_ok);
        txtCancel = (TextView) view.findViewById(R.id.confirm_cancel);
        txtOk.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        // The screen width from DeviceUtil less the dp_80 dimension. For example, a 1080 px screen
        // with dp_80 at 240 px gives an 840 px dialog.
        int nDialogWidth = DeviceUtil.mWidth - (int) getContext().getResources().getDimension(R.dimen.dp_80);
        setContentView(view, new ViewGroup.LayoutParams(nDialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Must come after show(), which builds the views.
     */
    public void updateType(int type) {
        mType = type;
        // Other types keep whatever texts are showing, but the type still changes what OK reports.
        if (type == TYPE_UNREGISTER) {
            setTexts(R.string.confirm_unregister_title, R.string.confirm_unregister_content,
                    R.string.confirm_unregister_ok, R.string.cancel);
        }
    }

    protected void setTexts(int titleId, int contentId, int okId, int cancelId) {
        txtTitle.setText(titleId);
        txtContent.setText(contentId);
        txtOk.setText(okId);
        txtCancel.setText(cancelId);
    }

    public void setIBtnListener(IDialogButtonListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            if (v == txtOk) {
                mListener.btnOk(null, mType);
            } else if (v == txtCancel) {
                mListener.btnCancle();
            }
        }
        // Dismisses even when no listener is set, and always after the listener has run.
        dismiss();
    }
}
