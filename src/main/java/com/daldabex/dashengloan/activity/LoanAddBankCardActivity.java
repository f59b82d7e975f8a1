/*
 * Collects a bank, card number and phone number, gets an SMS code from the server, then submits
 * them all to bind the card. On creation it reads the intent extras, requests the user config
 * whose bank_list feeds the bank picker, and builds the form; in edit mode the bank and card
 * number come from the passed entity and are greyed out. Every server call goes through
 * HttpRequestManager with this activity as the callback, and getResponse dispatches on the request
 * number. The SMS reply's serial number is required before submitting and survives recreation
 * through the saved-state bundle. A card photo from camera or gallery returns through
 * onActivityResult, is uploaded for recognition, and the recognized bank and number replace the
 * current selection.
 */
package com.daldabex.dashengloan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import com.daldabex.common.common.ReqNoCommon;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.base.LoanBaseTaskActivity;
import com.daldabex.dashengloan.component.BlankEmptyView;
import com.daldabex.dashengloan.component.DaShengHeaderView;
import com.daldabex.dashengloan.component.LoanBindCardTips;
import com.daldabex.dashengloan.component.LoanDialogBankList;
import com.daldabex.dashengloan.component.LoanItemView;
import com.daldabex.dashengloan.dialog.LoanDialog;
import com.daldabex.dashengloan.entity.BankPicEntity;
import com.daldabex.dashengloan.entity.LoanBankItemEntity;
import com.daldabex.dashengloan.entity.LoanPBankEntity;
import com.daldabex.dashengloan.entity.LoanPRopPayEntity;
import com.daldabex.dashengloan.entity.LoanPSignSmsEntity;
import com.daldabex.dashengloan.entity.LoanPicEntity;
import com.daldabex.dashengloan.http.HttpRequestManager;
import com.daldabex.dashengloan.http.listener.IResponseCallBack;
import com.daldabex.dashengloan.http.req.LoanReqRopBankEntity;
import com.daldabex.dashengloan.http.req.LoanReqSignSmsEntity;
import com.daldabex.dashengloan.http.req.LoanReqUserCfgEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspRopBankEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspSignSmsEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspUserCfgEntity;
import com.daldabex.dashengloan.http.rsp.RspBankPicEntity;
import com.daldabex.dashengloan.listener.IDialogButtonListener;
import com.daldabex.dashengloan.util.IntentUtils;
import com.daldabex.dashengloan.util.KeyBoardUtils;
import com.daldabex.dashengloan.util.LoanFileUtil;
import com.daldabex.dashengloan.util.LoanStrUtil;
import com.daldabex.dashengloan.util.MyLog;
import com.daldabex.dashengloan.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LoanAddBankCardActivity extends LoanBaseTaskActivity implements View.OnClickListener, IResponseCallBack {

    /**
     * Bundle key under which onSaveInstanceState stores the SMS result and initExtras reads it
     * back.
     */
    private final String KEY = "key";
    /**
     * initExtras only ever sets this to true, when the intent carries "key_loan_bank_alter"; being
     * static, the value is shared by every instance of this activity.
     */
    public static boolean ISALTER;
    private String mName;
    /**
     * Loan id and resource read from the intent and handed to the contact screen that opens after
     * a successful bind outside the submit-only flows.
     */
    private String mCid, mResource;

    private BlankEmptyView mEmptyView;
    private ScrollView mScrollView;
    private LoanItemView itemViewBank;
    private LoanItemView itemViewBankNo;
    private DaShengHeaderView mHeader;
    private LoanBindCardTips mBindCardTips;
    private Button btnOk;
    private LoanDialogBankList mDialogBankList;
    /**
     * Stays null until the user-config response succeeds; until then both picker triggers show the
     * empty-list toast instead of a dialog.
     */
    private List<LoanBankItemEntity> mBankList = null;
    /**
     * Current bank choice, set from the edit extra, the picker or a recognized card photo. Its
     * bank_code goes into both the SMS and the bind request, so both refuse to proceed while it is
     * null.
     */
    private LoanPBankEntity mEntitySelect;
    private LoanItemView mItemViewSmsVerify;
    private LoanItemView mItemViewPhone;
    /**
     * Set only by a successful SMS response or restored state; onBtnOk will not submit without it
     * because its serialnumber goes into the bind request.
     */
    private LoanPSignSmsEntity mSignSmsEntity;
    private List<Integer> mReqList = new ArrayList<>();
    private LoanPRopPayEntity mRopBankEntity;
    private LoanDialog mDialogPic;
    /**
     * Camera output path, stored when the camera is launched and passed with the result intent to
     * Utils.onPicCammerResult.
     */
    private String mCammerImgPath;
    /**
     * Request code for the contact screen; a RESULT_OK reply under it finishes this activity.
     */
    public static final int ADDCARD_REQUEST = 1004;
    /**
     * Request code for camera and gallery launches from the card-number field; a RESULT_OK result
     * under it starts the photo upload.
     */
    public static final int ADDCARD_BANK_REQUEST = 1006;
    public static final int SRC_BANKCARDMANAGER = 0;
    public static final int SRC_APPLY = 1;
    private int src = SRC_BANKCARDMANAGER;
    /**
     * Caller's request code from "key_request_code", -1 when absent; it picks the button label and
     * what follows a successful bind.
     */
    private int mRequestCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_activity_addbankcard_layout);
        // Keeps the keyboard closed when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must run before initLayout, which reads mName, ISALTER, mEntitySelect and mRequestCode
        // to decide how the form is built.
        initExtras(savedInstanceState);
        // Sent before the views exist; the response only fills mBankList or shows a dialog.
        reqBankList();
        initLayout();
    }

    private void reqBankList() {
        requestUserCfg();
    }

    private void requestUserCfg() {
        showLoading(getResources().getString(R.string.loan_common_req));
        LoanReqUserCfgEntity req = new LoanReqUserCfgEntity();
        req.part = 2;
        HttpRequestManager.getInstance().request(ReqNoCommon.USER_CFG_REQ_NO, this, req , this);
    }

    /**
     * Intent extras are reread on every creation; the saved bundle contributes only the SMS
     * result, so the form's selection is rebuilt from the intent after recreation.
     */
    private void initExtras(Bundle savedInstanceState){
        Intent mIntent = getIntent();
        if(mIntent != null){
            if(mIntent.hasExtra("key_bank")){
                mRopBankEntity = (LoanPRopPayEntity) mIntent.getSerializableExtra("key_bank");
            }
            if(savedInstanceState != null && savedInstanceState.containsKey(KEY)){
                mSignSmsEntity = (LoanPSignSmsEntity) savedInstanceState.getSerializable(KEY);
            }
            if(mIntent.hasExtra("sname")){
                mName = mIntent.getStringExtra("sname");
            }
            // Read after "sname", so in edit mode the entity's user_name replaces any name passed
            // separately.
            if(mIntent.hasExtra("key_loan_bank_alter")){
                ISALTER = true;
                mEntitySelect = (LoanPBankEntity) mIntent.getSerializableExtra("key_loan_bank_alter");
                mName = mEntitySelect.user_name;
            }
            src = mIntent.getIntExtra("key_src", SRC_BANKCARDMANAGER);
            // Stays -1 when the extra is missing, which matches none of the submit-flow codes and
            // so yields the "next" behaviour.
            mRequestCode = mIntent.getIntExtra("key_request_code",-1);
            mCid = mIntent.getStringExtra("key_lid");
            mResource = mIntent.getStringExtra("resource");
        }
    }

    private void initLayout() {
        mHeader = (DaShengHeaderView) findViewById(R.id.add_header);
        mHeader.updateType(9);
        // The header's left button cancels like the back key; the right button runs the same
        // validation and submit as the bottom button.
        mHeader.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void btnRightClick() {
                onBtnOk();
            }
        });
        String sTitle = getResources().getString(R.string.loan_bankcard_manager_title);
        mHeader.setTitle(sTitle);
        String sBtn = getResources().getString(R.string.complete);
        mHeader.setRightText(sBtn);

        mBindCardTips = (LoanBindCardTips) findViewById(R.id.bindcard_view);
        if(!TextUtils.isEmpty(mName)) {
            mBindCardTips.setNickName(mName);
        }

        itemViewBank = (LoanItemView) findViewById(R.id.itemview_bankcard);
        itemViewBank.setEditAble(false);
        String stitleBank = getResources().getString(R.string.loan_rebind_card_bankcard_title);
        itemViewBank.setTitle(stitleBank);

        itemViewBankNo = (LoanItemView) findViewById(R.id.itemview_bankcardno);
        KeyBoardUtils.hideSoftKeyBroad(this, itemViewBankNo.getEditTxt());
        String titleNo = getResources().getString(R.string.loan_rebind_card_bankno_title) ;
        itemViewBankNo.setTitle(titleNo);

        mItemViewPhone = (LoanItemView) findViewById(R.id.loanitem_phone);
        String titlePhone = getResources().getString(R.string.loan_contactway_title_phone);
        mItemViewPhone.setTitle(titlePhone);

        // Edit mode shows the passed bank and full account number, greyed and not editable; only
        // the phone and code fields stay open for input.
        if(ISALTER && mEntitySelect != null){ //如果是修改需要设置文本
            itemViewBank.setEditTxt(mEntitySelect.bank_name);
            itemViewBank.setTextColor(getResources().getColor(R.color.color_999999));
            itemViewBankNo.setEditAble(false);
            itemViewBankNo.setEditTxt(mEntitySelect.bank_account_full);
            itemViewBankNo.setTextColor(getResources().getColor(R.color.color_999999));
            mItemViewPhone.setEditTxt(mEntitySelect.phone);
        }else{
            //银行卡信息选择
            String hintBank = getResources().getString(R.string.loan_rebind_card_bankcard_hint);
            // Both the arrow image and a tap on the text open the picker. Each tap builds a fresh
            // list carrying only name, code and logo, so selection flags from earlier picks are
            // not shown.
            itemViewBank.setImgClickListener(new IDialogButtonListener() {
                @Override
                public void btnOk(Object result, int from) {
                    super.btnOk(result, from);
                    if(mBankList != null && mBankList.size()>0) { //避免没有数据崩溃
                        List<LoanPBankEntity> mList = new ArrayList<>();
                        for(int i=0; i<mBankList.size(); i++){
                            LoanPBankEntity loanPBankEntity = new LoanPBankEntity();
                            loanPBankEntity.bank_name = mBankList.get(i).bankname;
                            loanPBankEntity.bank_code = mBankList.get(i).bank_code;
                            loanPBankEntity.logo = mBankList.get(i).logo;
                            mList.add(loanPBankEntity);
                        }
                        showDialogBankList(mList);
                    }else{
                        String tips = getResources().getString(R.string.loan_addbanckcard_banklist_empty);
                        showToast(tips);
                    }
                }
            });
            itemViewBank.setEditTxtBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyLog.debug(TAG, "[onClick]...");
                    if(mBankList != null && mBankList.size()>0) { //避免没有数据崩溃
                        List<LoanPBankEntity> mList = new ArrayList<>();
                        for(int i=0; i<mBankList.size(); i++){
                            LoanPBankEntity loanPBankEntity = new LoanPBankEntity();
                            loanPBankEntity.bank_name = mBankList.get(i).bankname;
                            loanPBankEntity.bank_code = mBankList.get(i).bank_code;
                            loanPBankEntity.logo = mBankList.get(i).logo;
                            mList.add(loanPBankEntity);
                        }
                        showDialogBankList(mList);
                    }else{
                        String tips = getResources().getString(R.string.loan_addbanckcard_banklist_empty);
                        showToast(tips);
                    }
                }
            });
            itemViewBank.showArrow();
            itemViewBank.setHint(hintBank);

            //银行卡号输入
            String hintNo = getResources().getString(R.string.loan_rebind_card_bankno_hint);
            itemViewBankNo.setLeftTxtWidthType(3);
            itemViewBankNo.setInputTypeNumber(2);
            itemViewBankNo.setType(6);
            itemViewBankNo.updateBitmap(R.drawable.icon_camara);
            // The camera icon opens the photo-source dialog with ADDCARD_BANK_REQUEST, so
            // whichever source is chosen, the result reaches the upload branch in
            // onActivityResult.
            itemViewBankNo.setImgClickListener(new IDialogButtonListener() {
                @Override
                public void btnOk(Object result, int from) {
                    super.btnOk(result, from);
                    showPicSelectDialog(ADDCARD_BANK_REQUEST);
                }
            });
            itemViewBankNo.setEditAble(true);
            itemViewBankNo.setHint(hintNo);

            String phoneHint = getResources().getString(R.string.loan_addbankcard_hint_phone);
            mItemViewPhone.setInputTypeNumber(1);
            mItemViewPhone.setLeftTxtWidthType(3);
            mItemViewPhone.setHint(phoneHint);
        }

        itemViewBank.showStar();
        itemViewBankNo.showStar();
        mItemViewPhone.showStar();
        mItemViewPhone.setEditAble(true);

        mItemViewSmsVerify = (LoanItemView) findViewById(R.id.loanitem_phone_verifycode);
        mItemViewSmsVerify.setType(1);
        String smsTitle = getResources().getString(R.string.loan_second_verify);
        mItemViewSmsVerify.setTitle(smsTitle);
        String smsHint = getResources().getString(R.string.loan_second_verify_hint);
        mItemViewSmsVerify.setHint(smsHint);
        mItemViewSmsVerify.setType(1);
        mItemViewSmsVerify.setInputTypeNumber(1);
        mItemViewSmsVerify.setEditAble(true);
        // Send-code button checks the bank, then the card number, then the phone, and toasts the
        // first one missing. The values are read at tap time, so edits made afterwards are not
        // sent unless the code is requested again.
        mItemViewSmsVerify.setBtnListener(new IDialogButtonListener(){
            @Override
            public void btnOk(Object result, int from) {
                if(mEntitySelect != null) {
                    String bankNo = itemViewBankNo.getInputTxt();
                    if(!TextUtils.isEmpty(bankNo)) {
                        String phone = mItemViewPhone.getInputTxt();
                        if(!TextUtils.isEmpty(phone)) {
                            requestSmsCode("" + mEntitySelect.bank_code, bankNo, phone);
                        }else {
                            String tips = getResources().getString(R.string.loan_addbankcard_bank_phone_hint);
                            showToast(tips);
                        }
                    }else {
                        String tips = getResources().getString(R.string.loan_rebind_card_bankno_hint);
                        showToast(tips);
                    }
                }else{
                    String tips = getResources().getString(R.string.loan_rebind_card_bankcard_hint);
                    showToast(tips);
                }
            }
        });

        mItemViewSmsVerify.showStar();
        mItemViewSmsVerify.setLeftTxtWidthType(3);

        btnOk = (Button) findViewById(R.id.btn_ok);
        // Callers from the data-check screen or the card-manager add/alter flows get a "submit"
        // label and, after success, a RESULT_OK return; every other caller sees "next" and is sent
        // on to the contact screen.
        if (mRequestCode == LoanDataCheckActivity.DATA_CHECK_REQUEST||mRequestCode==LoanBankCardManagerActivity.REQ_CODE_ADDBANKCARD||mRequestCode==LoanBankCardManagerActivity.REQ_CODE_ALTERBANKCARD) {
            btnOk.setText(getResources().getString(R.string.submit));
        } else {
            btnOk.setText(getResources().getString(R.string.next));
        }
        btnOk.setOnClickListener(this);
        mScrollView = (ScrollView) findViewById(R.id.scrollview);
        mEmptyView = (BlankEmptyView) findViewById(R.id.emptyview);
    }

    /*
        申请验证码
     */
    private void requestSmsCode(String bank_id,String bank_account, String phone){
        showLoading(getResources().getString(R.string.loan_findPwd_tips_loading), false);
        // The countdown starts before the server answers. On a failed response or request
        // getResponse or getException calls reSetTimer so the user can request again.
        mItemViewSmsVerify.startTimerDown();
        // The request's bank_id field receives the bank code string built by the caller from
        // mEntitySelect.bank_code.
        LoanReqSignSmsEntity bodyEntity = new LoanReqSignSmsEntity();
        bodyEntity.bank_account = bank_account;
        bodyEntity.bank_id = bank_id;
        bodyEntity.phone = phone;
        HttpRequestManager.getInstance().request(ReqNoCommon.SIGN_SMS_REQ_NO, this, bodyEntity, this);
    }

    /**
     * Any open picker is dismissed first so only one exists. The listener's from value decides the
     * action: 1 closes the dialog, 3 with a LoanPBankEntity makes it the selection after clearing
     * the old one's flag, and 2 does nothing.
     */
    private void showDialogBankList(List<LoanPBankEntity> lists){
        hideDialogBankList();
        mDialogBankList = new LoanDialogBankList(this, R.style.MyDialogBg);
        mDialogBankList.show();
        mDialogBankList.updateType(0);
        mDialogBankList.setIItemListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object result, int from) {
                if (from == 1) {
                    hideDialogBankList();
                } else if (from == 2) {

                } else if (from == 3) {
                    if (result instanceof LoanPBankEntity) {
                        LoanPBankEntity mPBankEntity = (LoanPBankEntity) result;
                        if (mEntitySelect != null) {
                            mEntitySelect.vIsSelected = false;
                        }
                        mPBankEntity.vIsSelected = true;
                        mEntitySelect = mPBankEntity;
                        hideDialogBankList();
                        updateItemView(mPBankEntity);
                    }

                }
            }
        });
        // The list is set after show() and after the listener is attached.
        mDialogBankList.setInfo(lists);
    }

    private void hideDialogBankList(){
        if(mDialogBankList != null){
            mDialogBankList.dismiss();
            mDialogBankList = null;
        }
    }

    /**
     * A null entity leaves the field untouched; an empty bank name clears the text but keeps
     * whatever tag was set before.
     */
    private void updateItemView(LoanPBankEntity entity){
        if(entity != null) {
            String bankName = entity.bank_name;
            if (!TextUtils.isEmpty(bankName)) {
                itemViewBank.setEditTxt(bankName);
                itemViewBank.setTag(entity);
            } else {
                itemViewBank.setEditTxt("");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialogs so they are not left attached to a destroyed activity.
        hideDialogBankList();
        hidePicSelectDialog();
    }

    /**
     * Checks run in order: bank, card number, SMS serial, phone, code; the first failure shows its
     * toast and nothing is sent. For example a filled form whose code was never requested stops at
     * the serial check.
     */
    private void onBtnOk(){
        if(mEntitySelect != null) {
            String bankNo = itemViewBankNo.getInputTxt();
            if(!TextUtils.isEmpty(bankNo)) {
                if(mSignSmsEntity != null) {
                    String serialnumber = mSignSmsEntity.serialnumber;
                    String phone = mItemViewPhone.getInputTxt();
                    if (!TextUtils.isEmpty(phone)) {
                        String code = mItemViewSmsVerify.getInputTxt();
                        if(!TextUtils.isEmpty(code)){
                            // The int bank_code becomes a string by concatenation, while bank_id
                            // is passed as a number.
                            requestBankCard(mEntitySelect.bank_code + "", bankNo, phone, serialnumber, code, mEntitySelect.bank_id);
                        }else{
                            String tip=getResources().getString(R.string.loan_second_verify_hint);
                            showToast(tip);
                        }
                    } else {
                        String tips = getResources().getString(R.string.loan_addbankcard_bank_phone_hint);
                        showToast(tips);
                    }
                }else{
                    String tips=getResources().getString(R.string.loan_addbankcard_tips_req_seri);
                    showToast(tips);
                }
            }else{
                String tips=getResources().getString(R.string.loan_rebind_card_bankno_hint);
                showToast(tips);
            }
        }else{
            String tips=getResources().getString(R.string.loan_rebind_card_bankcard_hint);
            showToast(tips);
        }
    }

    private void requestBankCard(String bankCode, String bankno, String phone, String serialNumber, String vcode, int bankId) {
        showLoading(getResources().getString(R.string.loan_common_req));
        LoanReqRopBankEntity bodyEntity = new LoanReqRopBankEntity();
        bodyEntity.bank_code = bankCode;
        bodyEntity.bank_account = bankno;
        bodyEntity.phone = phone;
        bodyEntity.serialnumber = serialNumber;
        bodyEntity.vcode = vcode;
        bodyEntity.bank_id = bankId;
        HttpRequestManager.getInstance().request(ReqNoCommon.ADD_BANK_REQ_NO, this, bodyEntity, this);
    }

    @Override
    public void onClick(View v) {
        if(v == btnOk){
            onBtnOk();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the SMS result is kept, so after recreation the user can still submit without
        // requesting a new code.
        if(mSignSmsEntity != null){
            outState.putSerializable(KEY, mSignSmsEntity);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels and finishes this screen, and the default key handling still runs
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            if (data != null) {
                // A reply whose key_result_flag is 512 is passed up to this activity's caller with
                // RESULT_OK; the request-code checks below still run afterwards.
                int type = data.getIntExtra("key_result_flag", -1);
                if (type == 512) {
                    Intent intent = new Intent();
                    intent.putExtra("key_result_flag", 512);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
            if(requestCode == ADDCARD_REQUEST){
                finish();
            }else if(requestCode == ADDCARD_BANK_REQUEST){
                // Resolves the image from the returned intent, falling back on the stored camera
                // path as that helper decides.
                String photoUrl = Utils.onPicCammerResult(this, data, mCammerImgPath).path;
                LoanPicEntity entity = LoanPicEntity.buildPicEntityByApplyType(photoUrl, ADDCARD_BANK_REQUEST);
                entity.src = requestCode;
                // Only a non-empty path is uploaded; otherwise the user gets the picture-error
                // toast and the form is unchanged.
                if(entity != null && !TextUtils.isEmpty(photoUrl)) {
                    showLoading(getResources().getString(R.string.loan_modify_pic_loading), false);
                    HttpRequestManager.getInstance().request(ReqNoCommon.BANKCARD_PIC_REQ_NO, "/app/v1/bank/ocr", this, entity, this);
                }else{
                    showToast(getResources().getString(R.string.loan_common_find_pic_error));
                }
            }
        }else{
            // A cancelled photo pick keeps the form open; a cancel under any other request code,
            // including the contact screen, closes this activity.
            if(requestCode == ADDCARD_BANK_REQUEST){

            }else{
                finish();
            }
        }
    }

    @Override
    public void getResponse(int reqNo, JSONObject json) {
        // The loading dialog is cleared for every response before branching on the request number.
        hideLoadingDialog();
        if(reqNo == ReqNoCommon.BANKCARD_PIC_REQ_NO) {
            RspBankPicEntity rspEntity = new RspBankPicEntity(json, reqNo);
            if (rspEntity.isSucc) {
                BankPicEntity entity = rspEntity.mEntity;
                // A recognized photo fills the card number and replaces the selection with a new
                // entity built from the recognized code, name and account, clearing the old
                // entity's flag first.
                itemViewBankNo.setEditTxt(entity.bank_account);
                if(mEntitySelect != null){
                    mEntitySelect.vIsSelected = false;
                }
                mEntitySelect = new LoanPBankEntity();
                mEntitySelect.bank_code = entity.bank_code;
                mEntitySelect.bank_name = entity.bank_name;
                mEntitySelect.bank_account = entity.bank_account;
                mEntitySelect.vIsSelected = true;
                updateItemView(mEntitySelect);
            } else {
                showToast(rspEntity.msg);
            }
        }else if(reqNo == ReqNoCommon.SIGN_SMS_REQ_NO){
            LoanRspSignSmsEntity rspEntity = new LoanRspSignSmsEntity(json, reqNo);
            if(rspEntity.isSucc){
                // On success the countdown started in requestSmsCode keeps running; on failure it
                // is reset so a new code can be requested at once.
                mSignSmsEntity = rspEntity.mEntity;
            }else{
                String errorInfo = LoanStrUtil.getErrorTips(rspEntity, rspEntity.code);
                showToast(errorInfo);
                mItemViewSmsVerify.reSetTimer();
            }
        }else if(reqNo == ReqNoCommon.ADD_BANK_REQ_NO){
            LoanRspRopBankEntity rspEntity = new LoanRspRopBankEntity(json, reqNo);
            if(rspEntity.isSucc){
                // Same request-code test as the button label in initLayout, so the label always
                // matches what happens here.
                if (mRequestCode == LoanDataCheckActivity.DATA_CHECK_REQUEST||mRequestCode==LoanBankCardManagerActivity.REQ_CODE_ADDBANKCARD||mRequestCode==LoanBankCardManagerActivity.REQ_CODE_ALTERBANKCARD) {
                    showToast("修改成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // For other callers the flow continues to the contact screen; its RESULT_OK
                    // reply under ADDCARD_REQUEST then finishes this activity.
                    IntentUtils.startContactActivity(mCid, mResource, LoanAddBankCardActivity.this, ADDCARD_REQUEST);
                }
            } else {
                String errorInfo = LoanStrUtil.getErrorTips(rspEntity, rspEntity.code);
                showToast(errorInfo);
            }
        }else if(reqNo == ReqNoCommon.USER_CFG_REQ_NO){
            LoanRspUserCfgEntity rspEntity = new LoanRspUserCfgEntity(json, reqNo);
            // A failed config or an empty payload leaves mBankList as it was and shows the error
            // through showCFDialogExist.
            if(rspEntity.isSucc && rspEntity.mEntity != null){
                mBankList = rspEntity.mEntity.bank_list;
            }else{
                String errorInfo = LoanStrUtil.getErrorTips(rspEntity, rspEntity.code);
                showCFDialogExist(errorInfo);
            }
        }
    }

    /**
     * Any open source dialog is dismissed first. Camera and gallery both launch with reqCode, so
     * their results arrive in the same onActivityResult branch; the bottom item does nothing.
     */
    private void showPicSelectDialog(final int reqCode){
        hidePicSelectDialog();
        mDialogPic = new LoanDialog(this, R.style.MyDialogBg);
        mDialogPic.show();
        mDialogPic.setListener(new LoanDialog.DialogClickListener() {
            @Override
            public void ItemTopClick() {
                // A new camera path is made for each shot and stored before launch, because
                // onActivityResult needs it to find the image.
                String mPath = LoanFileUtil.getCammeraImgPath();
                mCammerImgPath = mPath;
                IntentUtils.startSysCammera(LoanAddBankCardActivity.this, reqCode, mPath);
            }

            @Override
            public void ItemMiddleClick() {
                IntentUtils.startSysGallery(LoanAddBankCardActivity.this, reqCode, 1, null);
            }

            @Override
            public void ItemBottomClick() {

            }
        });
    }

    private void hidePicSelectDialog(){
        if(mDialogPic != null){
            mDialogPic.dismiss();
            mDialogPic = null;
        }
    }

    /**
     * On a failed request the loading dialog closes and the message is shown; only the SMS request
     * also resets the countdown.
     */
    @Override
    public void getException(int reqNo, String msg) {
        hideLoadingDialog();
        showToast(msg);
        if(reqNo == ReqNoCommon.SIGN_SMS_REQ_NO){
            mItemViewSmsVerify.reSetTimer();
        }
    }
}
