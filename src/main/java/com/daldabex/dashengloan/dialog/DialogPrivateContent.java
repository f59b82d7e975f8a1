/*
 * Centred notice that cannot be cancelled; the user must answer it with OK or cancel, which are
 * reported through OnPrivateClickListener's enter and cloes. onCreate inflates the layout, wires
 * the two buttons, sizes the window and then calls setData, which turns part of the skip line into
 * a tappable link. Neither button dismisses the dialog here, so the listener decides whether it
 * closes.
 */
package com.daldabex.dashengloan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.daldabex.common.util.DeviceUtil;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.view.TextViewClickableSpan;

/**
 * User agreement / privacy policy hint dialog
 */
public class DialogPrivateContent extends Dialog implements View.OnClickListener {

    private OnPrivateClickListener mOnPrivateClickListener;
    private Context mContext;
    private TextView skipFullContentTv;
    private TextView contentTv;
    private TextView okTv;
    private TextView cancelTv;

    public DialogPrivateContent(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
        // Assigned after init(), which does not use it; setData reads it later, once onCreate
        // runs.
        mContext = context;
    }

    private void init() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // set dialog,Disable touching exit dialog and pressing back button to exit
        setCancelable(false);
        //do not dismiss the dialog when touch outside of the dialog area
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_private_content_layout, null);

        skipFullContentTv = view.findViewById(R.id.dialog_private_skip_fullcontent);
        contentTv = view.findViewById(R.id.dialog_private_content);
        okTv = view.findViewById(R.id.dialog_private_ok);
        cancelTv = view.findViewById(R.id.dialog_private_cancel);

        onListener();
        // Screen width minus the dp_80 dimension in pixels, truncated to int; at a density of 2.75
        // this is 1080 minus 220, giving 860.
        int nDialogWidth = DeviceUtil.mWidth - (int) getContext().getResources().getDimension(R.dimen.dp_80);
        setContentView(view, new ViewGroup.LayoutParams(nDialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Called last, after skipFullContentTv has been found; calling it earlier would reach a
        // null view.
        setData();
    }

    private void onListener() {
        okTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the two registered buttons reach this switch; the link in the skip line is handled
        // by its span.
        switch (view.getId()) {
            case R.id.dialog_private_ok:
                mOnPrivateClickListener.enter();
                break;
            case R.id.dialog_private_cancel:
                mOnPrivateClickListener.cloes();
                break;
        }
    }

    public void setData() {
        SpannableString string = new SpannableString("完整版《隐私政策》请查看《用户注册协议》中具体条款。");
        // make 《用户注册协议》 clickable
        string.setSpan(new TextViewClickableSpan(mContext), 12, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        skipFullContentTv.setText(string);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the text is
        // drawn but cannot be clicked.
        skipFullContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the span area from flashing a colour while it is pressed.
        skipFullContentTv.setHighlightColor(Color.TRANSPARENT);
    }


    @Override
    public void show() {
        super.show();
    }

    public void setOnClickListener(OnPrivateClickListener listener) {
        this.mOnPrivateClickListener = listener;
    }

    public interface OnPrivateClickListener {
        void enter();

        void cloes();
    }
}
