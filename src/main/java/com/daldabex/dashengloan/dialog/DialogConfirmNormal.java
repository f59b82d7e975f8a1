/*
 * Confirm dialog whose views are found in the constructor, so its title, message and OK label can
 * be set before show. Taps are routed to an IDialogButtonListener.
 */
package com.daldabex.dashengloan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.listener.IDialogButtonListener;

/**
 * A plain confirm dialog: title, message, an OK button reported to the listener and a close
 * button that only dismisses.
 */
public class DialogConfirmNormal extends Dialog implements View.OnClickListener {

    private final TextView mTxtTitle;
    private final TextView mTxtContent;
    private final Button mBtnOk;
    private final Button mBtnClose;
    private IDialogButtonListener mListener;

    public DialogConfirmNormal(Context context, int themeResId) {
        super(context, themeResId);
        // The content is set in the constructor, so findViewById works at once and the setters
        // below can run before show.
        setContentView(R.layout.dialog_confirm_normal);
        mTxtTitle = (TextView) findViewById(R.id.dialog_normal_title);
        mTxtContent = (TextView) findViewById(R.id.dialog_normal_content);
        mBtnOk = (Button) findViewById(R.id.dialog_normal_ok);
        mBtnClose = (Button) findViewById(R.id.dialog_normal_close);
        mBtnOk.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
    }

    /**
     * A String argument picks this overload and sets the layout's title. A CharSequence argument
     * goes to Dialog.setTitle, which sets the window title instead.
     */
    public void setTitle(String title) {
        mTxtTitle.setText(title);
    }

    public void setContent(String content) {
        mTxtContent.setText(content);
    }

    public void setBtnOkText(String text) {
        mBtnOk.setText(text);
    }

    /**
     * OK goes to listener.btnOk(null, 0); the listener decides whether to dismiss. Close calls
     * btnCancle and dismisses.
     */
    public void setIBtnListener(IDialogButtonListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With a listener, OK leaves the dialog open. Without one, OK only closes it.
        if (v == mBtnOk) {
            if (mListener != null) {
                mListener.btnOk(null, 0);
            } else {
                dismiss();
            }
        } else if (v == mBtnClose) {
            if (mListener != null) {
                mListener.btnCancle();
            }
            dismiss();
        }
    }
}
