package com.daldabex.dashengloan.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daldabex.common.common.ReqNoCommon;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.base.LoanBaseLoanNewActivity;
import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.component.DaShengHeaderView;
import com.daldabex.dashengloan.dialog.LoanDialogConfirmSingle;
import com.daldabex.dashengloan.entity.LoanPhoneUserEntity;
import com.daldabex.dashengloan.http.HttpRequestManager;
import com.daldabex.dashengloan.http.listener.IResponseCallBack;
import com.daldabex.dashengloan.http.req.LoanReqUploadContactEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspUploadContactEntity;
import com.daldabex.dashengloan.listener.IDialogButtonListener;
import com.daldabex.dashengloan.util.IntentUtils;
import com.daldabex.dashengloan.util.LoanPhoneUtil;
import com.daldabex.dashengloan.util.LoanStrUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Phonebook step: reads the phone's contacts and uploads them. Extras: key_lid, resource,
 * key_request_code (10010 = edit from the checklist: the upload just closes the screen; any other
 * code goes on to the apply screen).
 */
public class SupplyContactActivity extends LoanBaseLoanNewActivity implements View.OnClickListener, IResponseCallBack {

    private static final int REQ_CODE_PERMISSION = 25;
    private static final int APPLY_REQUEST = 1008;
    private final int FLAG_CONTACTS_READ = 1;

    private final String[] perContact = new String[]{Manifest.permission.READ_CONTACTS};

    private String mCid;
    private String mResource;
    private int mRequestCode;

    private TextView mTxtCount;
    private Button btnOk;
    private LoanDialogConfirmSingle mDialogCfg;

    private List<LoanPhoneUserEntity> mContacts;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == FLAG_CONTACTS_READ) {
                @SuppressWarnings("unchecked")
                List<LoanPhoneUserEntity> list = (List<LoanPhoneUserEntity>) msg.obj;
                mContacts = list;
                mTxtCount.setText(getResources().getString(R.string.loan_supply_contact_count, list.size()));
                if (list.isEmpty()) {
                    showDialogCfg();
                }
            }
        }
    };

    /**
     * Reads the contacts off the main thread and hands them to mHandler.
     */
    private Runnable rReadContacts = new Runnable() {
        @Override
        public void run() {
            Message msg = Message.obtain();
            msg.what = FLAG_CONTACTS_READ;
            msg.obj = LoanPhoneUtil.listAllPhoneUserV2(SupplyContactActivity.this);
            mHandler.sendMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_activity_supply_contact_layout);
        initExtras();
        initLayout();
        readContacts();
    }

    private void initExtras() {
        Intent intent = getIntent();
        mCid = intent.getStringExtra("key_lid");
        mResource = intent.getStringExtra("resource");
        mRequestCode = intent.getIntExtra("key_request_code", -1);
    }

    private void initLayout() {
        DaShengHeaderView header = (DaShengHeaderView) findViewById(R.id.header);
        header.updateType(1);
        header.setTitle(getResources().getString(R.string.loan_supply_contact_title));
        header.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                finish();
            }
        });
        mTxtCount = (TextView) findViewById(R.id.txt_contact_count);
        btnOk = (Button) findViewById(R.id.btn_ok);
        if (mRequestCode == LoanDataCheckActivity.DATA_CHECK_REQUEST) {
            btnOk.setText(getResources().getString(R.string.submit));
        } else {
            btnOk.setText(getResources().getString(R.string.next));
        }
        btnOk.setOnClickListener(this);
    }

    /**
     * Asks for READ_CONTACTS when it is missing, otherwise reads the contacts.
     */
    private void readContacts() {
        List<String> denied = checkPermission(perContact);
        if (denied != null && denied.size() > 0) {
            requestPer(denied, REQ_CODE_PERMISSION);
        } else {
            Global.removeDelay(rReadContacts);
            Global.postDelay(rReadContacts);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_CODE_PERMISSION) {
            if (isAllPerGranted(perContact)) {
                Global.removeDelay(rReadContacts);
                Global.postDelay(rReadContacts);
            } else {
                showDialogCfg();
            }
        }
    }

    /**
     * Contacts refused or none found: the step cannot go on.
     */
    private void showDialogCfg() {
        hideDialogCfg();
        mDialogCfg = new LoanDialogConfirmSingle(this, R.style.MyDialogBg);
        mDialogCfg.show();
        mDialogCfg.updateType(LoanDialogConfirmSingle.TYPE_PER_CONTACT);
        mDialogCfg.setIBtnListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object data, int tag) {
                hideDialogCfg();
            }
        });
    }

    private void hideDialogCfg() {
        if (mDialogCfg != null) {
            mDialogCfg.dismiss();
            mDialogCfg = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnOk) {
            if (mContacts == null || mContacts.isEmpty()) {
                // Not read yet (no permission) or nothing to upload.
                if (mContacts == null) {
                    readContacts();
                } else {
                    showDialogCfg();
                }
                return;
            }
            uploadContacts();
        }
    }

    /**
     * Sends every contact as {"name", "phones"} in the phonebook field.
     */
    private void uploadContacts() {
        JSONArray array = new JSONArray();
        try {
            for (LoanPhoneUserEntity user : mContacts) {
                JSONObject item = new JSONObject();
                item.put("name", user.FirstName + user.LastName);
                item.put("phones", new JSONArray(user.Phones));
                array.put(item);
            }
        } catch (Exception e) {
            showToast(e.getMessage());
            return;
        }
        showLoading(getResources().getString(R.string.loan_common_req));
        LoanReqUploadContactEntity req = new LoanReqUploadContactEntity();
        req.phonebook = array.toString();
        HttpRequestManager.getInstance().request(ReqNoCommon.UPLOAD_CONTACT_REQ_NO, this, req, this);
    }

    @Override
    public void getResponse(int reqNo, JSONObject resp) {
        hideLoadingDialog();
        if (reqNo == ReqNoCommon.UPLOAD_CONTACT_REQ_NO) {
            LoanRspUploadContactEntity rsp = new LoanRspUploadContactEntity(resp, reqNo);
            if (rsp.isSucc) {
                if (mRequestCode == LoanDataCheckActivity.DATA_CHECK_REQUEST) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    IntentUtils.startLoanApplyActivity(mCid, mResource, this, APPLY_REQUEST);
                }
            } else {
                String tips = LoanStrUtil.getErrorTipsByCode(rsp.code);
                if (!TextUtils.isEmpty(rsp.msg)) {
                    tips = rsp.msg;
                }
                showToast(tips);
            }
        }
    }

    @Override
    public void getException(int reqNo, String msg) {
        hideLoadingDialog();
        showToast(msg);
    }

    /**
     * Like the other steps: a finished chain (flag 512) is passed up, an OK from the apply screen
     * or any other result closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            onCheck2FinishPage(data);
        }
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Global.removeDelay(rReadContacts);
        hideDialogCfg();
    }
}
