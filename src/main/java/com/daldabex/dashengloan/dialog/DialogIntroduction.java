/*
 * Bottom sheet offering four actions: refresh, open in a browser, copy a URL and cancel. Each one
 * is forwarded to an OnIntrodutionClickListener. Views are inflated and wired in onCreate, and
 * onClick maps the tapped view's id to one listener method. A tap never dismisses the dialog, so
 * closing after any action, cancel included, is left to the listener's owner; the back key and
 * outside touches still cancel it.
 */
package com.daldabex.dashengloan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.daldabex.common.util.DeviceUtil;
import com.daldabex.dashengloan.R;

public class DialogIntroduction extends Dialog implements View.OnClickListener {

    private OnIntrodutionClickListener mOnIntrodutionClickListener;
    private LinearLayout refresh;
    private LinearLayout open;
    private LinearLayout copyUrl;
    private TextView cancel;

    public DialogIntroduction(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Uses loan_popwin_animation for the enter and exit transition of the bottom-anchored
        // window.
        window.setWindowAnimations(R.style.loan_popwin_animation);
        //set the dialog, enable dialog be cancelled by click back button
        setCancelable(true);
        //should allow dismiss the dialog when touch outside of the dialog area
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_introduction_layout, null);

        refresh = (LinearLayout) view.findViewById(R.id.dialog_introduction_refresh);
        open = (LinearLayout) view.findViewById(R.id.dialog_introduction_open);
        copyUrl = (LinearLayout) view.findViewById(R.id.dialog_introduction_copyurl);
        cancel = (TextView) view.findViewById(R.id.dialog_introduction_cancel);

        // Listeners can be attached before setContentView because the views exist as soon as
        // inflate() returns.
        onListener();
        // Full screen width; the height wraps the inflated layout.
        int nDialogWidth = DeviceUtil.mWidth;
        setContentView(view, new ViewGroup.LayoutParams(nDialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void onListener() {
        refresh.setOnClickListener(this);
        open.setOnClickListener(this);
        copyUrl.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each registered id maps to exactly one listener method; an id not listed falls through
        // with no effect.
        switch (v.getId()) {
            case R.id.dialog_introduction_refresh:
                mOnIntrodutionClickListener.reFresh();
                break;
            case R.id.dialog_introduction_open:
                mOnIntrodutionClickListener.openBrowser();
                break;
            case R.id.dialog_introduction_copyurl:
                mOnIntrodutionClickListener.copyUrl();
                break;
            case R.id.dialog_introduction_cancel:
                mOnIntrodutionClickListener.cancel();
                break;
        }

    }

    public void setData() {

    }

    @Override
    public void show() {
        super.show();

    }

    /**
     * Stores the single receiver for all four actions; a later call replaces the earlier one.
     */
    public void setOnClickListener(OnIntrodutionClickListener listener) {
        this.mOnIntrodutionClickListener = listener;
    }

    /**
     * The methods take no arguments, so any page or address the actions work on has to be held by
     * the implementer.
     */
    public interface OnIntrodutionClickListener {
        void reFresh();

        void openBrowser();

        void copyUrl();

        void cancel();
    }
}
