/*
 * Runs a repayment for one loan on a transparent screen, with lists and results shown in dialogs,
 * toasts and a result page. On creation it reads the loan id from the intent and sends a
 * calculation request. A good reply fills a bank-list dialog, with an "add bank card" row added at
 * the end. Confirming in that dialog sends a pay request, and its reply opens the result page and
 * finishes. A separate path, reached through request code 1001 with result code 1002, sends a
 * report request, and its reply finishes with a toast. All three replies come back to getResponse,
 * which tells them apart by request id and reads the shared fields money, mName, isPaySucc and
 * mSDKErrorMsg.
 */
package com.daldabex.dashengloan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.daldabex.common.common.ReqNoCommon;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.base.LoanBaseTaskActivity;
import com.daldabex.dashengloan.component.LoanDialogBankList;
import com.daldabex.dashengloan.dialog.LoanDialogConfirmV2;
import com.daldabex.dashengloan.entity.LoanEPayRechargeEntity;
import com.daldabex.dashengloan.entity.LoanEPayRechargeParaEntity;
import com.daldabex.dashengloan.entity.LoanPBankEntity;
import com.daldabex.dashengloan.entity.LoanPCalcEntity;
import com.daldabex.dashengloan.entity.LoanVPayResultEntity;
import com.daldabex.dashengloan.http.HttpRequestManager;
import com.daldabex.dashengloan.http.listener.IResponseCallBack;
import com.daldabex.dashengloan.http.req.LoanReqEPayReportEntity;
import com.daldabex.dashengloan.http.req.LoanReqPCalcEntity;
import com.daldabex.dashengloan.http.req.LoanReqRopPayEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspCalcEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspEPayReportEntity;
import com.daldabex.dashengloan.listener.IDialogButtonListener;
import com.daldabex.dashengloan.util.IntentUtils;
import com.daldabex.dashengloan.util.LoanStrUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Function：支付充值
 */

public class LoanEPayRechargeActivity extends LoanBaseTaskActivity implements IResponseCallBack {
    /**
     * Message id that is removed from mHandler when the 1001/1002 result arrives.
     */
    private static final int FLAG_TIMEOUT = 16;

    private LoanEPayRechargeEntity pEntity;
    private LoanEPayRechargeParaEntity mEPayParaEntity;
    /**
     * Set in onActivityResult from the returned code and read in the report reply to choose
     * between the success toast and the error toast.
     */
    private boolean isPaySucc;
    /**
     * The message from a non-"1" result; when it is non-empty it is put in brackets in front of
     * the error toast.
     */
    private String mSDKErrorMsg;
    private int resourceType;
    private static final String KEY_DATA = "key_data";

    /**
     * Used as the request code for the add-card screen and also as the result code when the
     * dialog's button 1 closes this screen.
     */
    private static final int REQ_CODE_ADDBANKCARD = 10;
    private static final int REQ_CODE_ADDBANKCARD_CFG = 11;

    private static final String KEY_BANK_ENTITY = "key_bank_entity";
    private static final String KEY_BANK_LIST = "key_bank_list";
    private static final String KEY_MONEY = "key_money";

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private LoanDialogConfirmV2 mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_activity_transparent_layout);
        // initExtras sets mEPayParaEntity only if KEY_DATA is present, and the lid check below
        // reads it.
        filterIntentInfo(getIntent());
        initExtras(getIntent());

        showLoading(getResources().getString(R.string.loan_common_req),false);
        // An empty lid never reaches the server: the loading dialog is hidden and an error dialog
        // is shown instead.
        if(!TextUtils.isEmpty(mEPayParaEntity.lid)){
            requestCalc(mEPayParaEntity.lid);
        }else{
            hideLoadingDialog();
            showCFDialogExist(getResources().getString(R.string.loan_epay_recharge_lid_error_tips));
        }
    }

    private void initExtras(Intent intent){
        // Defaults to -1 when the caller passes no "key_type".
        resourceType = intent.getIntExtra("key_type", -1);
        if(intent.hasExtra(KEY_DATA)){
            mEPayParaEntity = (LoanEPayRechargeParaEntity) intent.getSerializableExtra(KEY_DATA);
        }
    }


    /**
     * This activity is both the context and the callback, so the reply arrives in getResponse
     * under PAY_CALC_REQ_NO.
     */
    private void requestCalc(String lid){
        showLoading();
        LoanReqPCalcEntity reqPCalcEntity = new LoanReqPCalcEntity();
        reqPCalcEntity.lid = lid;
        HttpRequestManager.getInstance().request(ReqNoCommon.PAY_CALC_REQ_NO,LoanEPayRechargeActivity.this,reqPCalcEntity,LoanEPayRechargeActivity.this);
    }

    /**
     * Sends the loan id with the chosen card's account and id; the reply arrives in getResponse
     * under PAY_REQ_NO.
     */
    private void requestRepay(String lid, String bank_account, int bank_id) {
        showLoading(getResources().getString(R.string.loan_common_req));
        LoanReqRopPayEntity reqPayEntity = new LoanReqRopPayEntity();
        reqPayEntity.lid = lid;
        reqPayEntity.bank_account = bank_account;
        reqPayEntity.bank_id = bank_id;
        reqPayEntity.lid = lid;
        HttpRequestManager.getInstance().request(ReqNoCommon.PAY_REQ_NO,LoanEPayRechargeActivity.this,reqPayEntity,LoanEPayRechargeActivity.this);
    }
    private LoanDialogBankList mDialogBankList;

    private LoanPCalcEntity mRopBankEntity;
    private ArrayList<LoanPBankEntity> bankList;
    private String money;
    private String mName;

    /**
     * Dismisses any earlier dialog first, so a second call replaces the open list rather than
     * stacking another on it. The list must be non-empty because entry 0 is marked selected;
     * getResponse calls this only when at least one bank came back, and it has already added the
     * add-card row.
     */
    private void showDialogBankList(final LoanPCalcEntity ropBankEntity, final ArrayList<LoanPBankEntity> bankList, final String money) {
        hideDialogBankList();
        bankList.get(0).vIsSelected = true;
        mDialogBankList = new LoanDialogBankList(this,R.style.MyDialogBg, 1);
        mDialogBankList.show();
        mDialogBankList.updateType(1);

        mDialogBankList.setIItemListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object object, int btnIndex) {
                // Button 1 closes the screen with result code REQ_CODE_ADDBANKCARD.
                if(btnIndex == 1){
                    hideDialogBankList();
                    setResult(REQ_CODE_ADDBANKCARD);
                    LoanEPayRechargeActivity.this.finish();
                }else if(btnIndex == 2){
                    if(mEPayParaEntity!=null && !TextUtils.isEmpty(mEPayParaEntity.lid)){
                        int tempBankId;
                        String tempAccount;

                        if(mDialogBankList.getSelectBankEntity()!=null){
                            tempBankId = mDialogBankList.getSelectBankEntity().bank_id;
                            tempAccount = mDialogBankList.getSelectBankEntity().bank_account;
                        }else{
                            tempBankId = ropBankEntity.banks.get(0).bank_id;
                            tempAccount = ropBankEntity.banks.get(0).bank_account;
                        }

                        requestRepay(mEPayParaEntity.lid,tempAccount,tempBankId);
                    }else{
                        String temp = getResources().getString(R.string.loan_epay_recharge_lid_error_tips);
                        showToast(temp);
                    }
                }else if(btnIndex == 3){
                    if(object instanceof LoanPBankEntity){
                        LoanPBankEntity entity = (LoanPBankEntity) object;
                        // The add-card row opens the add-card screen with the user's name from the
                        // calculation reply; onActivityResult then recalculates, so the new card
                        // shows up in a fresh list.
                        if(entity.mType == 1){//添加银行卡
                            mEPayParaEntity.idCardName = ropBankEntity.banks.get(0).bank_name;
                            IntentUtils.startAddBankCardActivity(mEPayParaEntity.lid,null,LoanEPayRechargeActivity.this,mName,REQ_CODE_ADDBANKCARD);
                            hideDialogBankList();
                        }else{
                            // Clears the previous selection before flagging the tapped row, so
                            // only one row stays selected when the dialog redraws.
                            mEntitySelect = mDialogBankList.getSelectBankEntity();
                            if(mEntitySelect!=null){
                                mEntitySelect.vIsSelected = false;
                            }
                            entity.vIsSelected = true;
                            if(mDialogBankList!=null){
                                mDialogBankList.notifyDataChange();
                            }
                        }
                    }
                }
            }
        });
        mDialogBankList.setInfo(bankList, money);
    }

    private LoanPBankEntity mEntitySelect;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the dialog and finishes with result 0, and returns true so the
        // default back handling does not run.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            hideDialogBankList();
            setResult(0);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void hideDialogBankList() {
        if (mDialogBankList != null) {
            mDialogBankList.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the add-card screen repeats the calculation with any result code.
        if(requestCode == REQ_CODE_ADDBANKCARD){
            if(!TextUtils.isEmpty(mEPayParaEntity.lid)){
                requestCalc(mEPayParaEntity.lid);
            }else{
                hideLoadingDialog();
                showCFDialogExist(getResources().getString(R.string.loan_epay_recharge_lid_error_tips));
            }
        }else if(requestCode == REQ_CODE_ADDBANKCARD_CFG){
            // Reopens the list from the cached calculation, list and amount, but only when all
            // three are set.
            if (mRopBankEntity != null && bankList != null && money != null) {
                showDialogBankList(mRopBankEntity, bankList, money);
            }
        }else if(requestCode == 1001){
            // The codes map as follows: "1" is success and is reported as result 1; "-1" is a
            // cancel and is reported as 3; any other code is reported as 2. For example, code "10"
            // is reported as 2, yet isPaySucc is true, so once the report is accepted the user
            // still sees the success toast.
            if(resultCode == 1002){
                mHandler.removeMessages(FLAG_TIMEOUT);
                if(data!=null){
                    String code = data.getStringExtra("code");
                    String message = data.getStringExtra("message");
                    Log.d(TAG,"[onActivityResult] code:" + code + " msg:" + message);
                    if (code.equals("1")) {
                        isPaySucc = true;
                        requestEpay(pEntity,true,false,message);
                    } else {
                        isPaySucc = false;
                        boolean isCancel = false;
                        if ("-1".equals(code)) {
                            isCancel = true;
                        }else if ("10".equals(code)) {
                            isPaySucc = true;
                        }
                        mSDKErrorMsg = message;
                        requestEpay(pEntity,false,isCancel,message);
                    }
                }
            }
        }
    }

    /**
     * The server result is 1 for success, 3 for cancel and 2 otherwise; isSucc is checked first,
     * so success wins if both flags are set.
     */
    private void requestEpay(LoanEPayRechargeEntity entity,boolean isSucc,boolean isCancel,String msg){
        showLoading(getResources().getString(R.string.loan_common_req),false);
        LoanReqEPayReportEntity reportEntity = new LoanReqEPayReportEntity();
        reportEntity.moneyFen = entity.moneyFen;
        reportEntity.tradeNo = entity.tradeNo;
        reportEntity.message = msg;

        if(isSucc){
            reportEntity.result = 1;
        }else if(isCancel){
            reportEntity.result = 3;
        }else{
            reportEntity.result = 2;
        }
        HttpRequestManager.getInstance().request(ReqNoCommon.EPAY_REQ_NO,LoanEPayRechargeActivity.this,reportEntity,LoanEPayRechargeActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Passing 0,0 turns off the window transition; finish and onPause do the same, so this
        // screen closes with no animation.
        overridePendingTransition(0,0);
        super.onDestroy();
        hideDialogBankList();
    }

    @Override
    public void finish() {
        overridePendingTransition(0,0);
        super.finish();
    }

    @Override
    protected void onPause() {
        overridePendingTransition(0,0);
        super.onPause();
    }

    @Override
    public void getResponse(int requestId, JSONObject result) {
        // The loading dialog is hidden for every reply before it is dispatched.
        hideLoadingDialog();
        if(requestId == ReqNoCommon.PAY_CALC_REQ_NO){
            LoanRspCalcEntity rspCalcEntity = new LoanRspCalcEntity(result,ReqNoCommon.PAY_CALC_REQ_NO);
            LoanPCalcEntity mEntity = rspCalcEntity.mEntity;
            if(rspCalcEntity.isSucc && mEntity!=null){
                if(mEntity.real!=null){
                    // Kept so that the add-card screen can be started with this name later.
                    mName = mEntity.real.full_name;
                }
                money = mEntity.amount;
                if(mEntity.banks !=null && mEntity.banks.size()>0){
                    // The add-card row goes last, so the real banks keep their order and the first
                    // real bank is the one preselected.
                    LoanPBankEntity addEntity = LoanPBankEntity.getAddBankCardEntity();
                    mEntity.banks.add(addEntity);
                    // The cast needs the reply's banks list to be an ArrayList.
                    showDialogBankList(mEntity, (ArrayList<LoanPBankEntity>) mEntity.banks, mEntity.amount);
                }else{
                    showCFDialogExist(getResources().getString(R.string.loan_epay_recharge_banklist_empty));
                }
            }else{
                showCFDialogExist(rspCalcEntity.msg);
            }
        }else if(requestId == ReqNoCommon.PAY_REQ_NO){
            // RESULT_OK and the reply's message are returned to the caller whether or not the pay
            // request succeeded; the success flag only reaches the result page.
            LoanRspEPayReportEntity rspRopPayEntity = new LoanRspEPayReportEntity(result,ReqNoCommon.PAY_REQ_NO);
            Intent intent = new Intent();
            intent.putExtra("pay_result",rspRopPayEntity.msg);
            setResult(RESULT_OK,intent);
            // The payment ends here: the result page shows its outcome over the caller.
            LoanVPayResultEntity vEntity = new LoanVPayResultEntity();
            vEntity.isSucc = rspRopPayEntity.isSucc;
            vEntity.strReason = rspRopPayEntity.msg;
            vEntity.time = System.currentTimeMillis();
            vEntity.money = money;
            startActivity(new Intent(this, LoanPayResultActivity.class).putExtra("key_public", vEntity));
            finish();
        }else if(requestId == ReqNoCommon.EPAY_REQ_NO){
            LoanRspEPayReportEntity rspEPayReportEntity = new LoanRspEPayReportEntity(result,requestId);
            // If the report is accepted, the toast follows the outcome kept in isPaySucc. If it is
            // rejected, the text comes from the reply code. In every case the screen finishes.
            if(rspEPayReportEntity.isSucc){
                hideLoadingDialog();
                if(isPaySucc){
                    String temp = getResources().getString(R.string.loan_epay_recharge_succ);
                    showToast(temp);
                    setResult(RESULT_OK);
                    finish();
                }else{
                    String msg = getResources().getString(R.string.loan_pay_detail_result_err);
                    // For example, with mSDKErrorMsg "timeout" the toast reads "[timeout]"
                    // followed by the error text; with an empty message only the text is shown.
                    msg = !TextUtils.isEmpty(mSDKErrorMsg)?"[" + mSDKErrorMsg + "]" + msg:msg;
                    showToast(msg);
                    setResult(0);
                    finish();
                }
            }else{
                hideLoadingDialog();
                String msg = LoanStrUtil.getErrorTipsByCode(rspEPayReportEntity.code);
                msg = !TextUtils.isEmpty(mSDKErrorMsg)?"[" + mSDKErrorMsg + "]" + msg:msg;
                showToast(msg);
                setResult(0);
                finish();
            }
        }
    }

    @Override
    public void getException(int requestId, String msg) {
        // Hides the loading dialog and shows the message; the screen stays open.
        hideLoadingDialog();
        showToast(msg);
    }
}
