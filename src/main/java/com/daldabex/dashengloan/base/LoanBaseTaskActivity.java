/*
 * Adds three helpers for task screens on top of the loan base activity. filterIntentInfo copies a
 * cookie and a la/lo pair from the intent into SharePreCookie storage. isAllPerGranted delegates
 * to checkAllPer. showCFDialogExist keeps at most one blocking dialog in mDialogExist, and its
 * button finishes the activity; onDestroy dismisses it.
 */
package com.daldabex.dashengloan.base;

import android.content.Intent;
import android.text.TextUtils;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.dialog.LoanDialogConfirmSingle;
import com.daldabex.dashengloan.file.SharePreCookie;
import com.daldabex.dashengloan.listener.IDialogButtonListener;

/**
 * Base of the loan and bank task screens: applies the login cookie and location handed over in
 * the intent, checks permissions and shows the dialog that ends a screen which cannot go on.
 */
public class LoanBaseTaskActivity extends LoanBaseLoanActivity {

    /**
     * Intent extras that carry the login cookie and the location into a task screen.
     */
    public static final String KEY_COOKIE = "key_cookie";
    public static final String KEY_LA = "key_la";
    public static final String KEY_LO = "key_lo";

    /**
     * The one open exit dialog, or null when none is showing.
     */
    private LoanDialogConfirmSingle mDialogExist;

    /**
     * A non-empty cookie replaces the stored login cookie, and a non-empty la/lo pair replaces
     * the stored location, so the requests of this screen go out as the caller's user and place.
     */
    protected void filterIntentInfo(Intent intent) {
        if (intent == null) {
            return;
        }
        SharePreCookie sharePreCookie = new SharePreCookie();
        String cookie = intent.getStringExtra(KEY_COOKIE);
        // An absent or empty extra keeps the stored cookie.
        if (!TextUtils.isEmpty(cookie)) {
            sharePreCookie.saveCookie(cookie);
        }
        String la = intent.getStringExtra(KEY_LA);
        String lo = intent.getStringExtra(KEY_LO);
        // Saved only as a pair: if either value is missing or empty, both stored values stay as
        // they were.
        if (!TextUtils.isEmpty(la) && !TextUtils.isEmpty(lo)) {
            sharePreCookie.saveLBSInfo(la, lo);
        }
    }

    /**
     * True when every non-empty permission in per is granted (or per is null or empty).
     */
    protected boolean isAllPerGranted(String[] per) {
        return checkAllPer(per);
    }

    /**
     * One-button dialog with msg (a general failure text when msg is empty); its button closes the
     * screen.
     */
    protected void showCFDialogExist(String msg) {
        // Dismissing first keeps a second call from stacking a new dialog on top of the old one.
        hideCFDialogExist();
        // A screen that is already finishing gets no dialog.
        if (isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            msg = getResources().getString(R.string.loan_task_exit_default);
        }
        mDialogExist = new LoanDialogConfirmSingle(this, R.style.MyDialogBg);
        // Not cancelable, so the back key cannot dismiss it; the button, which finishes the
        // screen, is the only way out.
        mDialogExist.setCancelable(false);
        mDialogExist.show();
        mDialogExist.setContent(msg);
        mDialogExist.setIBtnListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object data, int tag) {
                hideCFDialogExist();
                finish();
            }
        });
    }

    private void hideCFDialogExist() {
        if (mDialogExist != null) {
            mDialogExist.dismiss();
            mDialogExist = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not outlive its activity's window.
        hideCFDialogExist();
    }

    /**
     * The task screens register for no events.
     */
    @Override
    public void handleReceiveMsg(int biz, int cmd, Object msg) {
    }
}
