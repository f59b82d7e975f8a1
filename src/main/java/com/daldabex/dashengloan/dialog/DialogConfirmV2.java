/*
 * Adds the permission question to DialogConfirm's types and lets callers replace the message text.
 */
package com.daldabex.dashengloan.dialog;

import android.content.Context;

import com.daldabex.dashengloan.R;

/**
 * DialogConfirm whose text the caller sets (setTxtViewContents). TYPE_PERMISSION (110) asks for
 * the app's permissions: OK grants, cancel leaves.
 */
public class DialogConfirmV2 extends DialogConfirm {

    public static final int TYPE_PERMISSION = 110;

    public DialogConfirmV2(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void updateType(int type) {
        // The parent runs first and records the type, so OK reports TYPE_PERMISSION while the
        // texts set here override any the parent set.
        super.updateType(type);
        if (type == TYPE_PERMISSION) {
            setTexts(R.string.confirm_permission_title, R.string.splash_permission_tips,
                    R.string.confirm_permission_ok, R.string.confirm_permission_exit);
        }
    }

    /**
     * Must come after show(), which builds the views.
     */
    public void setTxtViewContents(String contents) {
        txtContent.setText(contents);
    }
}
