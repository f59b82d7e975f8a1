/*
 * Gives subclasses runtime-permission helpers, one loading dialog and one custom toast.
 * checkPermission returns only the non-empty permissions that are not yet granted, and that list
 * can be passed to requestPer, which sends one system request under the caller's request code. The
 * activity holds at most one dialog and one toast: each show call first dismisses or cancels the
 * previous one. onDestroy clears both so neither outlives the activity. Toasts are placed from the
 * top edge at a vertical offset of DeviceUtil.mHeight/4 + 20.
 */
package com.daldabex.dashengloan.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.daldabex.common.util.DeviceUtil;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.component.MLoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends FragmentActivity {
    /**
     * Taken from the runtime class, so log lines carry the concrete subclass name rather than
     * BaseActivity.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * An empty list sends no request at all. The list is copied into an array because
     * requestPermissions takes one, and tag is the request code the system hands back with the
     * result.
     */
    protected void requestPer(List<String> perList, int tag) {
        if (perList.size() > 0) {
            String[] str = new String[perList.size()];
            for (int i=0; i<perList.size(); i++) {
                str[i] = perList.get(i);
            }
            ActivityCompat.requestPermissions(BaseActivity.this, str, tag);
        }
    }
    /**
     * 检测每个权限
     * @param per
     */
    protected List<String> checkPermission(String[] per) {
        // Unlike checkAllPer, this has no null guard, so the caller must pass an array. Null or
        // empty entries are skipped so they are never requested, and the returned list is empty
        // when everything is already granted.
        List<String> lstNeedRequest = new ArrayList<>();
        for (int i = 0; i < per.length; i++) {
            String tmp = per[i];
            if (!TextUtils.isEmpty(tmp)) {
                if (ContextCompat.checkSelfPermission(BaseActivity.this, tmp)
                        != PackageManager.PERMISSION_GRANTED) {
                    lstNeedRequest.add(per[i]);
                }
            }
        }
        return lstNeedRequest;
    }
    /**
     * Returns true for a null array, an empty array, or an array whose only entries are empty. It
     * returns false as soon as one non-empty permission is denied; the loop still runs to the end,
     * but once false the flag never returns to true.
     */
    protected boolean checkAllPer(String[] per) {
        boolean flag = true;

        if (per == null) {
            return  flag;
        }
        for (int i = 0; i < per.length; i++) {
            String tmp = per[i];
            if (!TextUtils.isEmpty(tmp)) {
                if (ContextCompat.checkSelfPermission(BaseActivity.this, tmp)
                        != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                }
            }
        }

        return flag;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog and the toast from holding on to this activity after it
        // is destroyed.
        hideLoadingDialog();
        hideToast();
    }

    /**
     * 显示loading框
     * @param loadingContent
     */
    protected void showLoading(String loadingContent) {
        showLoading(loadingContent, true);
    }

    /**
     * Falls back to the default loading string and goes through the two-argument overload, so the
     * dialog can be cancelled.
     */
    protected void showLoading() {
        String content = getResources().getString(R.string.loan_msgitem_bottom_loading);
        showLoading(content);
    }
    /**
     * 显示loading框
     * @param loadingContent
     * @param isCancel
     */
    protected void showLoading(String loadingContent, boolean isBackRes, boolean isCancel) {
        // Clearing any current dialog first keeps a single instance, which is why the null check
        // below normally passes. No dialog is created once the activity is finishing.
        hideLoadingDialog();
        if(!isFinishing() && mLoadingDialog == null){
            // isBackRes picks the Loan_MyDialogMask style, otherwise MyDialogBg. The two-argument
            // overload always passes false, so only direct callers get the mask style.
            if(isBackRes){
                mLoadingDialog = new MLoadingDialog(this,
                        R.style.Loan_MyDialogMask);
            }else {
                mLoadingDialog = new MLoadingDialog(this,
                        R.style.MyDialogBg);
            }
            // A single flag controls both touch-outside and back-key cancelling.
            mLoadingDialog.setCanceledOnTouchOutside(isCancel);
            mLoadingDialog.setCancelable(isCancel);
            mLoadingDialog.show();
            String content = loadingContent;
            // A null or empty text is replaced by the default loading string, so the dialog never
            // shows a blank tip.
            if(TextUtils.isEmpty(loadingContent)) {
                content = getResources().getString(R.string.loan_msgitem_bottom_loading);
            }
            if (mLoadingDialog != null) {
                mLoadingDialog.setMyTips(content);
            }
        }
    }

    protected void showLoading(String loadingContent, boolean isCancel) {
        showLoading(loadingContent, false, isCancel);
    }

    /**
     * 隐藏loading框
     */
    protected void hideLoadingDialog() {
        // Nulling the field after dismiss lets the next showLoading create a fresh dialog, and
        // makes repeated calls harmless.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }


    /**
     * 在屏幕中上方显示Tips
     * @param msg
     */
    public void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * An empty or null message shows nothing. Any earlier toast is cancelled first, so messages
     * replace one another instead of queueing.
     */
    public void showToast(String msg, int duration) {
        if (!TextUtils.isEmpty(msg)) {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            toast = new Toast(this);
            //取得LayoutInflater
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.toast,null);
            TextView text = (TextView)layout.findViewById(R.id.text);
            text.setText(msg);
            toast.setView(layout);
            toast.setDuration(duration);
            // For example, if DeviceUtil.mHeight is 1920, the toast sits 1920/4 + 20 = 500 pixels
            // below the top edge, horizontally centred.
            toast.setGravity(Gravity.TOP, 0, DeviceUtil.mHeight/4 + 20);
            toast.show();
        }
    }


    /**
     * 隐藏Tips
     */
    protected void hideToast(){
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * 显示自定义toast
     * @param msg
     */
    public void showToast(String msg, boolean flag){
        // Builds the same layout and position as the other overloads, but always shows for
        // Toast.LENGTH_LONG. It passes the view with id toast from the current layout as the
        // inflate parent.
        if (!TextUtils.isEmpty(msg)) {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            toast =new Toast(this);
            //取得LayoutInflater
            LayoutInflater inflater=getLayoutInflater();
            View layout = inflater.inflate(R.layout.toast, (ViewGroup) findViewById(R.id.toast));
            TextView textView = (TextView)layout.findViewById(R.id.text);
            textView.setText(msg);
            toast.setView(layout);
            //设置Toast的位置
            toast.setGravity(Gravity.TOP, 0,DeviceUtil.mHeight/4 + 20);
            //设置显示的时间
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
    }
    /**
     * Shared by every showLoading and hideLoadingDialog call; it is null whenever no dialog is
     * showing.
     */
    private MLoadingDialog mLoadingDialog;
    /**
     * The only toast this activity keeps; each showToast cancels and replaces it.
     */
    private Toast toast;
}
