/*
 * A bottom-anchored dialog whose texts are filled by showContent from three fields: mType, mTel
 * and mEmail. The setters may run before the views exist. In that case showContent does nothing,
 * and onCreate applies the stored values once it has found the views. Taps on the two action rows
 * are passed to the IDialogClickListener, and every tap, cancel included, ends in dismiss.
 */
package com.daldabex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.daldabex.common.util.DeviceUtil;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.listener.IDialogClickListener;

/**
 * Bottom sheet with a title line, two actions and cancel. updateType picks the content:
 * TYPE_KF (3) customer service, "call" (itemMiddleClick) and "e-mail" (itemBottomClick) with the
 * phone number and address from setTel; TYPE_LOGOUT (5) logout confirmation, "log out"
 * (itemMiddleClick) and "cancel" (itemBottomClick). Every tap dismisses the sheet.
 */
public class ModifyDialog extends Dialog implements View.OnClickListener {

    public static final int TYPE_KF = 3;
    public static final int TYPE_LOGOUT = 5;

    private TextView txtTitle;
    private TextView txtMiddle;
    private TextView txtBottom;
    private TextView txtCancel;

    /**
     * The default is TYPE_LOGOUT, and any type other than TYPE_KF, including one never set, shows
     * the logout content.
     */
    private int mType = TYPE_LOGOUT;
    private String mTel;
    private String mEmail;
    private IDialogClickListener mListener;

    public ModifyDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        Window window = getWindow();
        // Bottom gravity together with the popwin animation makes the window slide in as a sheet
        // at the foot of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwin_animation);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.modify_dialog_layout, null);
        txtTitle = (TextView) view.findViewById(R.id.modify_dialog_title);
        txtMiddle = (TextView) view.findViewById(R.id.modify_dialog_middle);
        txtBottom = (TextView) view.findViewById(R.id.modify_dialog_bottom);
        txtCancel = (TextView) view.findViewById(R.id.modify_dialog_cancel);
        txtMiddle.setOnClickListener(this);
        txtBottom.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        // The width comes from DeviceUtil.mWidth, so the sheet spans the full screen width in
        // pixels while its height wraps the rows.
        setContentView(view, new ViewGroup.LayoutParams(DeviceUtil.mWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        // This call is needed because updateType or setTel may have run before onCreate, when
        // showContent returned early.
        showContent();
    }

    /**
     * May be called before or after show().
     */
    public void updateType(int type) {
        mType = type;
        showContent();
    }

    public void setTel(String tel, String email) {
        mTel = tel;
        mEmail = email;
        showContent();
    }

    public void setDialogClickListener(IDialogClickListener listener) {
        mListener = listener;
    }

    private void showContent() {
        // txtTitle is set only in onCreate. Until then the values wait in the fields, and onCreate
        // calls back here to apply them.
        if (txtTitle == null) {
            return;
        }
        Context ctx = getContext();
        if (mType == TYPE_KF) {
            txtTitle.setText(ctx.getString(R.string.modify_dialog_kf_title));
            String call = ctx.getString(R.string.modify_dialog_kf_call);
            String mail = ctx.getString(R.string.modify_dialog_kf_mail);
            // An empty or null number leaves just the label. For example, label "Call" with mTel
            // "400123" gives "Call 400123".
            txtMiddle.setText(TextUtils.isEmpty(mTel) ? call : call + " " + mTel);
            txtBottom.setText(TextUtils.isEmpty(mEmail) ? mail : mail + " " + mEmail);
            // The row is made visible again because the logout branch hides it, so switching types
            // in either order shows the right rows.
            txtBottom.setVisibility(View.VISIBLE);
        } else {
            txtTitle.setText(ctx.getString(R.string.modify_dialog_logout_title));
            txtMiddle.setText(ctx.getString(R.string.modify_dialog_logout));
            txtBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap still dismisses. A tap on txtCancel matches neither branch
        // and only dismisses.
        if (mListener != null) {
            if (v == txtMiddle) {
                mListener.itemMiddleClick();
            } else if (v == txtBottom) {
                mListener.itemBottomClick();
            }
        }
        dismiss();
    }
}
