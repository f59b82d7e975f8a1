/*
 * Fetches one bank card's details and forwards to the add-card screen. When launched with
 * "key_request_code" and a nonzero "bank_id", it requests the card info, and getResponse picks add
 * mode or alter mode from what comes back. If the response has no entity, or the request throws,
 * it hides the loading dialog, shows the message and finishes 2500 ms later through the handler.
 */
package com.daldabex.dashengloan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.daldabex.common.common.ReqNoCommon;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.base.BaseActivity;
import com.daldabex.dashengloan.http.HttpRequestManager;
import com.daldabex.dashengloan.http.listener.IResponseCallBack;
import com.daldabex.dashengloan.http.req.LoanReqBankCardInfo;
import com.daldabex.dashengloan.http.rsp.LoanRepBankCardInfoEntity;
import com.daldabex.dashengloan.util.IntentUtils;

import org.json.JSONObject;

public class LoanApplyTranferAvtivity extends BaseActivity implements IResponseCallBack{

    /**
     * 0 means no card id was given, and then no request is sent.
     */
    private int bank_id;


    /**
     * Finishes the activity on any message. It only receives the delayed message posted after an
     * error, so the toast shows before the screen closes.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            finish();
            return false;
        }
    });
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_apply_tranfer_avtivity);
        initExtras();
    }

    private void initExtras() {
        Intent intent = getIntent();
        // Both extras are needed. Without "key_request_code", or with bank_id 0, nothing is
        // requested and the screen stays on its layout.
        if (intent != null && intent.hasExtra("key_request_code")){
            bank_id= intent.getIntExtra("bank_id",0);
            if (bank_id != 0){
                requestBankCardInfo(bank_id);
            }
        }
    }

    private void requestBankCardInfo(int bankid) {
        showLoading(getResources().getString(R.string.loan_common_req));
        LoanReqBankCardInfo entity = new LoanReqBankCardInfo();
        entity.bank_id = String.valueOf(bankid);
        // This activity is both the context and the callback, so the result comes back through
        // getResponse or getException.
        HttpRequestManager.getInstance().request(ReqNoCommon.BANK_CARD_INFO_REQ_NO, this, entity, this);
    }

    @Override
    public void getResponse(int reqNo, JSONObject responseInfo) {
        if (reqNo == ReqNoCommon.BANK_CARD_INFO_REQ_NO) {
            LoanRepBankCardInfoEntity mRspInfo = new LoanRepBankCardInfoEntity(responseInfo, reqNo);
            if (mRspInfo.mEntity != null) {
                // A card with no bank name or no full account number opens the add screen with
                // only the user name. A complete card opens the alter screen with the whole
                // entity.
                if (TextUtils.isEmpty(mRspInfo.mEntity.bank_name) || TextUtils.isEmpty(mRspInfo.mEntity.bank_account_full)) {
                    IntentUtils.startAddBankCardActivity(null, null, this, mRspInfo.mEntity.user_name, LoanBankCardManagerActivity.REQ_CODE_ADDBANKCARD);
                }else {
                    IntentUtils.startAddBankCardActivity(this, null,null,null, mRspInfo.mEntity, LoanBankCardManagerActivity.REQ_CODE_ALTERBANKCARD);
                }
            } else {
                hideLoadingDialog();
                showToast(mRspInfo.msg);
                // The same 2500 ms delayed close is used for both response errors and exceptions.
                handler.sendEmptyMessageDelayed(0, 2500);
            }
        }
    }

    @Override
    public void getException(int reqNo, String msg) {
        hideLoadingDialog();
        showToast(msg);
        handler.sendEmptyMessageDelayed(0, 2500);
    }
}
