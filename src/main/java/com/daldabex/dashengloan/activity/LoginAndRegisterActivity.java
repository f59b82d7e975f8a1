/*
 * Runs a sign-in screen where the user logs in with a phone number and an SMS verification code.
 * onCreate reads the launching intent, binds the views, then registers this activity as the click
 * listener, text watcher and HTTP callback for everything. The send-code and login buttons post
 * requests through HttpRequestManager, and both replies come back to getResponse, which tells them
 * apart by request number. The request code and lid taken from the intent decide where the
 * password-login link and a successful login lead next.
 */
package com.daldabex.dashengloan.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.daldabex.common.common.ReqNoCommon;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.base.BaseActivity;
import com.daldabex.dashengloan.component.TimerDownTextView;
import com.daldabex.dashengloan.controller.LoginController;
import com.daldabex.dashengloan.entity.LoginEntity;
import com.daldabex.dashengloan.http.HttpRequestManager;
import com.daldabex.dashengloan.http.listener.IResponseCallBack;
import com.daldabex.dashengloan.http.req.ReqGetCode;
import com.daldabex.dashengloan.http.req.ReqLoginWithSmsCodeEntity2;
import com.daldabex.dashengloan.http.req.ReqPushIdEntity;
import com.daldabex.dashengloan.http.rsp.RspGetCode;
import com.daldabex.dashengloan.http.rsp.RspLoginEntity;
import com.daldabex.dashengloan.jpush.MyReceiver;
import com.daldabex.dashengloan.util.IntentUtils;
import com.daldabex.dashengloan.util.Logger;
import com.daldabex.dashengloan.util.StrUtil;
import com.daldabex.dashengloan.util.Utils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginAndRegisterActivity extends BaseActivity implements View.OnClickListener, TextWatcher, IResponseCallBack {

    /**
     * View references are filled in by initView and must be set before setListener runs, because
     * setListener dereferences every one of them.
     */
    private ImageView mIvClosePage;
    private TextView mTvLoginWithPwdText;
    private EditText mEtPhone;
    private ImageView mIvDeletePhone;
    private EditText mEtSmsCode;
    private ImageView mIvDeleteSmsCode;
    private TimerDownTextView mTvSendSms;
    private Button mBtnLogin;
    private TextView mTvContract;

    /**
     * Read from the "key_request_code" extra, or -1 when the extra is absent; -1 matches no named
     * constant, so it falls through to the default branches in onClick and getResponse.
     */
    private int mRequestCode;
    /**
     * Counts successful SMS code replies per phone-field text; updated in getResponse.
     */
    private HashMap<String, Integer> mRecordMap = new HashMap<>();
    public static final String PREGISTER = "http://www.lender.example/web/contract/reg.html";
    /**
     * Request code passed when the password screen is opened from the default branch of the
     * password-login link.
     */
    public static final int FLAG_SMS_SUCCESS = 10001;
    /**
     * Replaced in initData by the "key_lid" extra, which is null when that extra is missing; the
     * EDIT_BANK branch of getResponse parses it as an integer.
     */
    private String mLid="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);

        // initData runs first so the request code is known, and initView must precede setListener,
        // which needs the bound views.
        initData();
        initView();
        setListener();
    }

    private void initData() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            mRequestCode = mIntent.getIntExtra("key_request_code", -1);
            mLid=mIntent.getStringExtra("key_lid");
        }
    }

    private void initView() {
        mIvClosePage = (ImageView) findViewById(R.id.iv_left_close);
        mTvLoginWithPwdText = (TextView) findViewById(R.id.tv_login_with_pwd);
        mEtPhone = (EditText) findViewById(R.id.et_login_phone);
        mIvDeletePhone = (ImageView) findViewById(R.id.iv_phone_delete);
        mEtSmsCode = (EditText) findViewById(R.id.et_login_smsCode);
        mIvDeleteSmsCode = (ImageView) findViewById(R.id.iv_smsCode_delete);
        mTvSendSms = (TimerDownTextView) findViewById(R.id.tv_smsCode_send);
        mBtnLogin = (Button) findViewById(R.id.btn_login_register);
        mTvContract = (TextView) findViewById(R.id.tv_login_contract);

    }


    private void setListener() {
        mIvClosePage.setOnClickListener(this);
        mTvLoginWithPwdText.setOnClickListener(this);
        mIvDeletePhone.setOnClickListener(this);
        mIvDeleteSmsCode.setOnClickListener(this);
        mTvSendSms.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mTvContract.setOnClickListener(this);
        mEtPhone.addTextChangedListener(this);
        mEtSmsCode.addTextChangedListener(this);
    }


    private void requestLoginWithCode(String phone, String code) {
        ReqLoginWithSmsCodeEntity2 mReqLoginEntityWithCode = new ReqLoginWithSmsCodeEntity2();
        mReqLoginEntityWithCode.phone = phone;
        mReqLoginEntityWithCode.vCode = code;
        // LOGIN_WITH_SMS_REQ_NO is the tag getResponse uses to recognise this reply.
        HttpRequestManager.getInstance().request(ReqNoCommon.LOGIN_WITH_SMS_REQ_NO, this, mReqLoginEntityWithCode, this);
    }

    @Override
    public void onClick(View v) {
        // Read once up front because both the send-code and login cases need the current phone
        // text.
        String mPhone = mEtPhone.getText().toString();
        switch (v.getId()) {
            case R.id.iv_left_close:
                finish();
                break;
            case R.id.tv_login_with_pwd:
                // For each named request code the same code and lid are forwarded to the password
                // screen and this screen closes, so the password screen does the post-login
                // routing; with FLAG_LOGIN_SUCCESS it just closes.
                if (mRequestCode == LoginActivity.FLAG_LOGIN_SUCCESS) {
                    finish();
                }else if (mRequestCode == MineActivity.MINE_REQUEST) {
                    IntentUtils.startLoginActivity(this, mLid,MineActivity.MINE_REQUEST);
                    finish();
                }else if (mRequestCode == HomeActivity.REQ_CODE_FACE_VERIFY || mRequestCode == SearchCityActivity.SEARCH_LOGIN) {
                    // SEARCH_LOGIN is forwarded as REQ_CODE_FACE_VERIFY, the same way the success
                    // routing in getResponse treats it.
                    IntentUtils.startLoginActivity(this, mLid,HomeActivity.REQ_CODE_FACE_VERIFY);//借款身份
                    finish();
                }else if (mRequestCode == MineActivity.MINE_COLLECTED) {
                    IntentUtils.startLoginActivity(this, mLid,MineActivity.MINE_COLLECTED);//项目收藏
                    finish();
                }else if (mRequestCode == MineActivity.MINE_MSG) {
                    IntentUtils.startLoginActivity(this, mLid,MineActivity.MINE_MSG);//消息中心
                    finish();
                }else if (mRequestCode == MineActivity.BANKLIST) {
                    IntentUtils.startLoginActivity(this, mLid,MineActivity.BANKLIST);//银行卡管理
                    finish();
                }else if (mRequestCode == MineActivity.EDIT_BANK) {
                    IntentUtils.startLoginActivity(this, mLid,MineActivity.EDIT_BANK);//借款项目提交
                    finish();
                } else {
                    // No finish here, so this screen stays underneath; onActivityResult closes it
                    // when result code 1001 comes back.
                    IntentUtils.startLoginActivity(this,mLid,FLAG_SMS_SUCCESS);//进入密码登录页面
                }
                break;
            case R.id.iv_phone_delete:
                // Clearing the text also fires afterTextChanged, which re-hides the icon and greys
                // out the login button.
                mEtPhone.setText("");
                mIvDeletePhone.setVisibility(View.GONE);
                break;
            case R.id.iv_smsCode_delete:
                mEtSmsCode.setText("");
                mIvDeleteSmsCode.setVisibility(View.GONE);
                break;
            case R.id.tv_smsCode_send:
                // The toast and countdown start as soon as the request is posted, before any
                // reply; a failed reply stops the countdown in getResponse.
                if (checkPhoneNum(mPhone)) {
                    requestSmsCode(mPhone);
                    showToast(getResources().getString(R.string.loan_code_succ));
                    mTvSendSms.startTimer();
                } else {
                    Utils.toast(getResources().getString(R.string.login_phone_error), true);
                }
                break;
            case R.id.btn_login_register:
                String mSmsCode = mEtSmsCode.getText().toString();
                // The clickable state is recomputed from the current texts first, so an empty
                // field stops the login silently. For example, phone "" makes isClickable false
                // and short-circuits before checkPhoneNum can show its toast.
                changeBtn(mPhone, mSmsCode);
                if (mBtnLogin.isClickable() && checkPhoneNum(mPhone) && checkSms(mSmsCode)) {
                    requestLoginWithCode(mPhone, mSmsCode);
                }
                break;
            case R.id.tv_login_contract:
                IntentUtils.startWebViewActivity(this, PREGISTER, "");
                break;
            default:
                break;
        }
    }

    private void requestSmsCode(String phone) {
        ReqGetCode mReqLoginEntity = new ReqGetCode();
        mReqLoginEntity.tel = phone;
        // SMS_REQ_NO routes the reply to the second branch of getResponse.
        HttpRequestManager.getInstance().request(ReqNoCommon.SMS_REQ_NO, this, mReqLoginEntity, this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // One watcher serves both fields and cannot tell which one changed, so both delete icons
        // and the button are refreshed on every edit.
        setDeleteVisible(mEtPhone, mIvDeletePhone);
        setDeleteVisible(mEtSmsCode, mIvDeleteSmsCode);
        changeBtn(mEtPhone.getText().toString(), mEtSmsCode.getText().toString());
    }

    private void setDeleteVisible(EditText mEditText, ImageView mDeleteView) {
        if (mEditText == null) return;
        if (TextUtils.isEmpty(mEditText.getText().toString()) || mEditText.getText().toString().length() <= 0) {
            mDeleteView.setVisibility(View.GONE);
        } else {
            mDeleteView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the phone text and the code text; the button becomes clickable and red only when both
     * are non-empty. Format is not checked here, that is left to checkPhoneNum.
     */
    private void changeBtn(String s1, String s2) {
        if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2)) {
            mBtnLogin.setClickable(false);
            // View.setBackground exists from API 16, and older devices fall back to the
            // resource-id setter.
            if (Build.VERSION.SDK_INT >= 16) {
                mBtnLogin.setBackground(getResources().getDrawable(R.drawable.btn_grey_bg));
            } else {
                mBtnLogin.setBackgroundResource(R.drawable.btn_grey_bg);
            }
        } else {
            mBtnLogin.setClickable(true);
            if (Build.VERSION.SDK_INT >= 16) {
                mBtnLogin.setBackground(getResources().getDrawable(R.drawable.btn_red_bg));
            } else {
                mBtnLogin.setBackgroundResource(R.drawable.btn_red_bg);
            }
        }
    }


    /**
     * Shows exactly one toast on failure: the "null" message for empty input, and the error
     * message when StrUtil.isMobile rejects the text.
     */
    private boolean checkPhoneNum(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            if (StrUtil.isMobile(phone)) {
                return true;
            } else {
                showToast(getResources().getString(R.string.login_phone_error));
                return false;
            }
        } else {
            showToast(getResources().getString(R.string.login_phone_null));
            return false;
        }
    }

    /**
     * Checks only that the code is non-empty; its length and content are left to the server.
     */
    private boolean checkSms(String sms) {
        if (!TextUtils.isEmpty(sms)) {
            return true;
        } else {
            showToast(getResources().getString(R.string.login_smsCode_null));
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any screen started from here that returns result code 1001 closes this one too; 1001 is
        // passed on to this screen's caller only when its own request code was 1002.
        if (resultCode == 1001) {
            if (mRequestCode == 1002) {
                setResult(1001);
            }
            finish();
        }
    }

    @Override
    public void getResponse(int requestNo, JSONObject objectJson) {

        // The loading dialog is hidden for every reply, including the push-id reply, which matches
        // neither branch below.
        hideLoadingDialog();
        if (requestNo == ReqNoCommon.LOGIN_WITH_SMS_REQ_NO) {
            RspLoginEntity mRspLoginEntity = new RspLoginEntity(objectJson, ReqNoCommon.LOGIN_WITH_SMS_REQ_NO);
            LoginEntity mEntity = mRspLoginEntity.mEntity;
            Logger.d("登录网络请求回来了   reqNo = %s    mEntity =  %s", requestNo, mRspLoginEntity, TAG);

            if (mRspLoginEntity.isSucc) {
                // The entity is flagged as logged in before being handed to LoginController, so
                // whatever is stored there counts as a signed-in user.
                mEntity.isLogin = true;
                LoginController.getInstance().loginSucc(mEntity);
                if (mRequestCode == HomeActivity.REQ_CODE_FACE_VERIFY || mRequestCode == SearchCityActivity.SEARCH_LOGIN) { //跳转到借款人信息
                    IntentUtils.startLoanIDActivity(this,mLid,HomeActivity.REQ_CODE_FACE_VERIFY);
                    finish();
                } else if (mRequestCode == MyReceiver.PUSH_REQUEST) {//订单详情
                    IntentUtils.startOrderDetailActivity(this,mLid, 41);
                    finish();
                } else if (mRequestCode == MineActivity.MINE_COLLECTED) {//项目收藏
                    IntentUtils.startCollectionActivity(this,-1);
                    finish();
                } else if (mRequestCode == MineActivity.MINE_MSG) {//消息中心
                    IntentUtils.startMsgActivity(this);
                    finish();
                } else if (mRequestCode == MineActivity.BANKLIST) {//银行卡管理
                    IntentUtils.startLoanBankCardManagerActivity(null, null, this, null, 0,  MineActivity.BANKLIST);
                    finish();
                } else if (mRequestCode == MineActivity.EDIT_BANK) {//借款项目申请
                    // Integer.valueOf throws NumberFormatException if mLid is null or not a whole
                    // number.
                    IntentUtils.startLoanApplyTranferActivity(this,Integer.valueOf(mLid),MineActivity.EDIT_BANK);
                    finish();
                } else {//回到借款页面
                    Logger.d("  ");
                    // Result code 1001 tells the caller the login succeeded.
                    setResult(1001);
                    finish();
                }
                Logger.d("到了", TAG);
                // finish() only schedules the close, so this push-id request is still sent after
                // every successful branch above.
                requestPushId();
            } else {
                // On failure the screen stays open and shows the server's message.
                showToast(mRspLoginEntity.msg);
            }
        } else if (requestNo == ReqNoCommon.SMS_REQ_NO) {
            Logger.d("获取验证码回来了     objectJson = %s", objectJson, TAG);
            RspGetCode mEntity = new RspGetCode(objectJson, ReqNoCommon.SMS_REQ_NO);
            if (mEntity.isSucc) {
                // Keyed by the phone field's text when the reply arrives, not the number that was
                // sent. Example: the first success for a number finds null, treats it as 0 and
                // stores 1; the next success stores 2.
                Integer mCount = mRecordMap.get(mEtPhone.getText().toString());
                if (mCount == null) {
                    mCount = 0;
                }
                mCount = mCount + 1;
                mRecordMap.put(mEtPhone.getText().toString(), mCount);
            }else {
                // Stopping the countdown lets the user ask for a code again right away.
                mTvSendSms.stopTimer();
                showToast(mEntity.msg);
            }
        }
    }

    @Override
    public void getException(int requestNo, String resultJson) {
        // Failures of any request end up here and show the raw result string; the SMS countdown is
        // not stopped on this path.
        hideLoadingDialog();
        showToast(resultJson);
    }


    private void requestPushId() {
        // Sent with a freshly built entity and no fields set here; its reply carries
        // SEND_PUSH_ID_REQ_NO, which getResponse only uses to hide the dialog.
        ReqPushIdEntity mEntity = new ReqPushIdEntity();
        HttpRequestManager.getInstance().request(ReqNoCommon.SEND_PUSH_ID_REQ_NO, this, mEntity, this);
    }
}
