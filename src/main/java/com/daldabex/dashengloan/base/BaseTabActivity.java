/*
 * Lets tab pages show a customer-service contact dialog, a ModifyDialog in TYPE_KF mode. Its
 * middle item dials the phone number and its bottom item opens an email client. Only one dialog
 * exists at a time. onDestroy tears it down together with the city-list popup hook.
 */
package com.daldabex.dashengloan.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.daldabex.common.dialog.ModifyDialog;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.listener.IDialogClickListener;
import com.daldabex.dashengloan.util.IntentUtils;

public class BaseTabActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // hideCityListPopWin does nothing in this class; subclasses that own such a popup override
        // it so it closes on destroy.
        hideCityListPopWin();
        hideKFTelDialog();
    }
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     *  隐藏城市列表弹出框
     */
    protected void hideCityListPopWin(){

    }

    /**
     * 显示客服电话
     */
    protected void showKFTelDialog(final String tel, final String email) {
        // Closes any open dialog first, so repeated calls never stack dialogs.
        hideKFTelDialog();
        mDialogKF = new ModifyDialog(this, R.style.MyDialogBg);
        // setTel is called only when both the phone number and the email are non-empty; otherwise
        // the dialog is left without them.
        if (!TextUtils.isEmpty(tel) && !TextUtils.isEmpty(email)) {
            mDialogKF.setTel(tel, email);
        }
        mDialogKF.updateType(ModifyDialog.TYPE_KF);
        mDialogKF.setDialogClickListener(new IDialogClickListener() {
            @Override
            public void itemMiddleClick() {
                IntentUtils.startCall(BaseTabActivity.this, tel);
            }

            @Override
            public void itemBottomClick() {
                // If startEmailActivity reports that no email screen could be opened, a toast with
                // finance_no_email_tips is shown instead.
                boolean isSucc = IntentUtils.startEmailActivity(BaseTabActivity.this, email);
                if (!isSucc) {
                    String tips = getResources().getString(R.string.finance_no_email_tips);
                    showToast(tips);
                }
            }
        });
        mDialogKF.show();
    }
    private ModifyDialog mDialogKF;

    /**
     * Dismisses and nulls the dialog; safe to call when no dialog is showing.
     */
    private void hideKFTelDialog() {
        if (mDialogKF != null) {
            mDialogKF.dismiss();
            mDialogKF = null;
        }
    }
}
