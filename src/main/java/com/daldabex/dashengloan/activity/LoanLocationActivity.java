/*
 * Shows where the user was located and how far that is from an organization, then sends the user
 * on to the next step. On creation it reads the request code, id and resource from the intent,
 * hides the content behind a loading empty view, and starts a location lookup. The lookup asks for
 * any missing permissions, resets the location options, registers a listener that updates la and
 * lo, and at once sends a server request with the current la and lo. A good reply fills the
 * content, while a failure shows an error state with a retry. The next button either finishes the
 * screen or opens the contacts screen or the apply screen, depending on the request code and a
 * config flag.
 */
package com.daldabex.dashengloan.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.daldabex.common.common.ReqNoCommon;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.base.LoanBaseLoanNewActivity;
import com.daldabex.dashengloan.common.MConfiger;
import com.daldabex.dashengloan.component.BlankEmptyView;
import com.daldabex.dashengloan.component.DaShengHeaderView;
import com.daldabex.dashengloan.controller.LBSController;
import com.daldabex.dashengloan.dialog.LoanDialogConfirm;
import com.daldabex.dashengloan.entity.LoanLocationEntity;
import com.daldabex.dashengloan.entity.VLoc;
import com.daldabex.dashengloan.http.HttpRequestManager;
import com.daldabex.dashengloan.http.listener.IResponseCallBack;
import com.daldabex.dashengloan.http.req.ReqLocateCity;
import com.daldabex.dashengloan.http.rsp.LoanRspLocation;
import com.daldabex.dashengloan.listener.IDialogButtonListener;
import com.daldabex.dashengloan.listener.LoanILocListener;
import com.daldabex.dashengloan.util.IntentUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 定位页面
 */
public class LoanLocationActivity extends LoanBaseLoanNewActivity implements View.OnClickListener, IResponseCallBack {

    /**
     * The request code for the contacts screen; an OK result with this code finishes this screen.
     */
    public static final int LOCATION_REQUEST = 1007;

    private String mCid;
    /**
     * Stays -1 when the intent lacks it. It is compared with DATA_CHECK_LOCATION_REQUEST to choose
     * the button text and what a click does.
     */
    private int mRequestCode;
    private String mResource;
    // View
    private LinearLayout mLlLocation;
    private TextView mTvLocationPosition;
    private TextView mTvAddress;
    private TextView mTvSchoolHint;
    private Button btnOk;
    /**
     * Starts from the controller's last values and is overwritten by the listener. The request
     * uses whatever values are present when it is sent, so a location that arrives later only
     * affects the next lookup.
     */
    private String la = LBSController.getInstance().getLa();
    private String lo = LBSController.getInstance().getLo();
    private BlankEmptyView mEmptyView;
    private LoanDialogConfirm mDialogPer;

    //百度定位感知相关
    private static final int BAIDU_READ_PHONE_STATE = 100;
    /**
     * Checked on every lookup; only the permissions not yet granted are requested.
     */
    private String[] perArray = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_activity_location_layout);
        initData();
        initLayout();
        requestUserLocation();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mRequestCode = intent.getIntExtra("key_request_code", -1);
            mCid = intent.getStringExtra("key_lid");
            mResource = intent.getStringExtra("resource");
        }
    }

    private void requestUserLocation() {
        // The permission request does not wait: the server request below is still sent, and a
        // later grant runs this method again.
        List<String> perList = checkPermission(perArray);
        if (perList != null && perList.size() > 0) {
            //动态申请百度定位感知权限
            requestPer(perList, BAIDU_READ_PHONE_STATE);
        }
        LBSController.getInstance().reInitLocationOption();
        // Replaces the listener on every call, so only the latest lookup updates la and lo.
        LBSController.getInstance().setILocListener(new LoanILocListener() {
            @Override
            public void onLocSucc(VLoc entity) {
                super.onLocSucc(entity);
                la = entity.la;
                lo = entity.lo;
            }
        });
        ReqLocateCity reqLocateCity = new ReqLocateCity();
        reqLocateCity.lat = la;
        reqLocateCity.lng = lo;
        reqLocateCity.oid = mCid;
        HttpRequestManager.getInstance().request(ReqNoCommon.LOCATION_REQ_NO, this, reqLocateCity, this);
    }

    private void fillInVal(LoanLocationEntity mEntity) {
        mTvLocationPosition.setText(mEntity.location);
        mTvAddress.setText(mEntity.address);
        // Fills the school_distance format string with the organization name and the distance, in
        // that order.
        String schoolHint = String.format(getResources().getString(R.string.school_distance), mEntity.org_name, mEntity.distance);
        mTvSchoolHint.setText(schoolHint);
    }

    private void initLayout() {
        DaShengHeaderView headerView = (DaShengHeaderView) findViewById(R.id.location_header);
        headerView.updateType(9);
        headerView.setRightText(getResources().getString(R.string.title_right_reset));
        headerView.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                finish();
            }

            // Repeats the whole lookup under a loading dialog, which the reply or the exception
            // hides.
            @Override
            public void btnRightClick() {
                super.btnRightClick();
                showLoading();
                requestUserLocation();
            }
        });
        headerView.setTitle(getResources().getString(R.string.cash_data_check_loc_title));

        mLlLocation = (LinearLayout) findViewById(R.id.ll_location);
        mTvLocationPosition = (android.widget.TextView) findViewById(R.id.tv_location_position);
        mTvAddress = (android.widget.TextView) findViewById(R.id.tv_current_address);
        mTvSchoolHint = (android.widget.TextView) findViewById(R.id.tv_current_school_hint);
        btnOk = (android.widget.Button) findViewById(R.id.btn_location_next);
        // In the data-check flow the button reads "submit" and just finishes; otherwise it reads
        // "next".
        if (mRequestCode == LoanDataCheckActivity.DATA_CHECK_LOCATION_REQUEST) {
            btnOk.setText(getResources().getString(R.string.submit));
        } else {
            btnOk.setText(getResources().getString(R.string.next));
        }
        btnOk.setOnClickListener(this);
        mEmptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        // The content stays hidden until a good reply calls loadSucc and makes it visible.
        mLlLocation.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.showLoadingState();
    }

    private void initErrorStatus(String errMsg) {
        mEmptyView.setErrorTips(errMsg);
        mEmptyView.showErrorState();
        // Refresh repeats the location lookup.
        mEmptyView.setBlankListener(new BlankEmptyView.BlackBtnListener() {
            @Override
            public void btnRefresh() {
                mEmptyView.showLoadingState();
                requestUserLocation();
            }
        });
    }

    /**
     * 展示未打开的权限弹框
     */
    private void showDialogCfgPer() {
        // Closes any open permission dialog first, so repeated denials show only one.
        hideDialogCfgPer();
        mDialogPer = new LoanDialogConfirm(LoanLocationActivity.this, R.style.MyDialogBg);
        mDialogPer.show();
        mDialogPer.updateType(LoanDialogConfirm.TYPE_PER_LOCATION);
        // OK only closes the dialog and leaves the screen open; cancel ends the screen with
        // RESULT_CANCELED.
        mDialogPer.setIBtnListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object object, int btnIndex) {
                hideDialogCfgPer();
            }

            @Override
            public void btnCancle() {
                LoanLocationActivity.this.setResult(RESULT_CANCELED);
                LoanLocationActivity.this.finish();
            }
        });
    }

    private void hideDialogCfgPer() {
        if (mDialogPer != null) {
            mDialogPer.cancel();
            // Cleared so that a second hide does nothing.
            mDialogPer = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                // If every permission is granted, the lookup runs again; otherwise the dialog
                // explains the missing permission.
                if (isAllPerGranted(permissions)) {//如果所有的权限都授予了
                    showToast("权限成功打开");
                    requestUserLocation();
                } else {
                    showDialogCfgPer();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK finishes this screen. An OK result finishes it when the code is
        // LOCATION_REQUEST or this screen's own request code. An OK result whose data carries flag
        // 512 also passes that flag back to the caller as RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == LOCATION_REQUEST || requestCode == mRequestCode) {
                finish();
            }
            if (data != null && data.getIntExtra("key_result_flag", -1) == 512) {
                Intent intent = new Intent();
                intent.putExtra("key_result_flag", 512);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnOk) {
            if (mRequestCode == LoanDataCheckActivity.DATA_CHECK_LOCATION_REQUEST) {
                finish();
            } else {//去联系人页面
                // With the contacts page turned off, the apply screen is opened with code 1008,
                // and an OK result with that code closes this screen only when it carries flag
                // 512.
                if (MConfiger.SHOW_PHONEBOOK)
                    IntentUtils.startSupplyContactActivity(mCid, mResource, LoanLocationActivity.this, LOCATION_REQUEST);
                else {//不显示联系人页的流程
                    IntentUtils.startLoanApplyActivity(mCid, mResource, LoanLocationActivity.this, 1008);
                }
            }
        }
    }

    @Override
    public void getResponse(int requestId, JSONObject result) {
        hideLoadingDialog();
        if (requestId == ReqNoCommon.LOCATION_REQ_NO) {
            LoanRspLocation mRspLocation = new LoanRspLocation(result, requestId);
            // Both a success flag and a non-null entity are needed; anything else shows the
            // reply's message in the error state with a retry.
            if (mRspLocation.isSucc && mRspLocation.mEntity != null) {
                mLlLocation.setVisibility(View.VISIBLE);
                mEmptyView.loadSucc();
                fillInVal(mRspLocation.mEntity);
            } else {
                String errMsg = mRspLocation.msg;
                initErrorStatus(errMsg);
            }
        }
    }

    @Override
    public void getException(int requestId, String msg) {
        // A failed lookup shows the error state with its retry, as a failed reply does.
        hideLoadingDialog();
        initErrorStatus(msg);
        showToast(msg);
    }
}
