/*
 * Puts a LoadingView into a dialog of the given theme, centred in its window. setMyTips hands the
 * tip text to that view, which shows it and starts turning.
 */
package com.daldabex.dashengloan.component;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

/**
 * Loading dialog: a LoadingView (turning image and a tip) in the middle of the screen.
 */
public class MLoadingDialog extends Dialog {

    private LoadingView mLoadingView;

    public MLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        mLoadingView = new LoadingView(getContext());
        setContentView(mLoadingView);
        // Gravity is set on the dialog's window after the content, so the whole view sits in the
        // middle of the screen.
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Shows tips under the turning image and starts the turning.
     */
    public void setMyTips(String tips) {
        mLoadingView.showLoading(tips);
    }
}
