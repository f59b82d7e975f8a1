/*
 * Password login screen: the phone and password fields drive the login button's state, the clear
 * icons and the visibility toggle through afterTextChanged and changeBtn. A tap on the enabled
 * button checks both fields, then sends LOGIN_WITH_PWD_REQ_NO through HttpRequestManager with this
 * activity as the callback. On success getResponse stores the login through LoginController. Then,
 * depending on the "key_request_code" the screen was started with, it opens the page the user was
 * heading to or returns result 1001, and it sends the push id. Result 1001 from a child screen
 * also closes this one, so a chain of login screens closes together.
 */
package com.daldabex.dashengloan.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldabex.common.common.ReqNoCommon;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.base.BaseActivity;
import com.daldabex.dashengloan.controller.LoginController;
import com.daldabex.dashengloan.dialog.DialogDevSelect;
import com.daldabex.dashengloan.entity.LoginEntity;
import com.daldabex.dashengloan.http.HttpRequestManager;
import com.daldabex.dashengloan.http.listener.IResponseCallBack;
import com.daldabex.dashengloan.http.req.ReqLoginEntity;
import com.daldabex.dashengloan.http.req.ReqPushIdEntity;
import com.daldabex.dashengloan.http.rsp.RspLoginEntity;
import com.daldabex.dashengloan.util.IntentUtils;
import com.daldabex.dashengloan.util.StrUtil;

import org.json.JSONObject;

/**
 * Describe:登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,TextWatcher, IResponseCallBack {

    /**
     * Request code this screen passes when it opens the SMS login screen.
     */
    public static final int FLAG_LOGIN_SUCCESS = 10000;

    /**
     * Counts taps on the page background; the fifth tap opens the developer selection dialog and
     * starts the count again.
     */
    private int count;
    private ConstraintLayout mCl;
    private ImageView mIvLoginClosePage;
    private Button mBtnPwdLogin;
    private EditText mEtLoginPhone,mEtLoginPwd;
    private ImageView mIvLoginDeletePhone,mIvShowPwd,mIvDeletePwd;
    private TextView mTvLoginWithPwd,mTvLoginContract;
    /**
     * Whether the password is currently shown as plain text; toggled by the eye icon.
     */
    private boolean mIsShow = false;
    private String mLid = "";
    /**
     * Taken from "key_request_code" (default -1) and used in getResponse to choose where to go
     * after login.
     */
    private int mRequestCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_with_pwd);
        initData();
        initView();
        setListener();
    }

    private void initData() {
        Intent intent = getIntent();
        if(intent != null){
            mRequestCode = intent.getIntExtra("key_request_code",-1);
            mLid = intent.getStringExtra("key_lid");
        }
    }

    private void initView() {
        mIvLoginClosePage = (ImageView) findViewById(R.id.iv_pwd_left_close);
        mCl = (ConstraintLayout) findViewById(R.id.linearLayout_pwd);
        mTvLoginWithPwd = (TextView) findViewById(R.id.tv_login_with_smsCode);
        mEtLoginPhone = (EditText) findViewById(R.id.et_pwd_login_phone);
        mIvLoginDeletePhone = (ImageView) findViewById(R.id.iv_pwd_phone_delete);

        mEtLoginPwd = (EditText) findViewById(R.id.et_pwd_login_pwd);
        // The field starts masked, matching mIsShow = false.
        mEtLoginPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        mIvShowPwd = (ImageView) findViewById(R.id.iv_pwd_show);
        mIvDeletePwd = (ImageView) findViewById(R.id.iv_pwd_delete);

        mBtnPwdLogin = (Button) findViewById(R.id.btn_pwd_login_regist);
        // The button starts unclickable and has no listener until changeBtn sees both fields
        // filled.
        mBtnPwdLogin.setClickable(false);
        mTvLoginContract = (TextView) findViewById(R.id.tv_pwd_login_contract);
    }

    private void setListener() {
        mCl.setOnClickListener(this);
        mIvLoginClosePage.setOnClickListener(this);
        mTvLoginWithPwd.setOnClickListener(this);
        mIvLoginDeletePhone.setOnClickListener(this);
        mIvShowPwd.setOnClickListener(this);
        mIvDeletePwd.setOnClickListener(this);
        mTvLoginContract.setOnClickListener(this);
        mEtLoginPhone.addTextChangedListener(this);
        mEtLoginPwd.addTextChangedListener(this);
    }

    /**
     * The answer arrives in getResponse or getException on this activity.
     */
    private void requestLogin(String phone, String pwd) {
        ReqLoginEntity reqLoginEntity = new ReqLoginEntity();
        reqLoginEntity.phone = phone;
        reqLoginEntity.pwd = pwd;
        HttpRequestManager.getInstance().request(ReqNoCommon.LOGIN_WITH_PWD_REQ_NO,this,reqLoginEntity, this);
    }

    private DialogDevSelect mDialogDev;

    /**
     * Any open dialog is dismissed first so only one exists at a time.
     */
    private void showDialogDev() {
        hideDialogDev();
        mDialogDev = new DialogDevSelect(this, R.style.MyDialogBg);
        mDialogDev.show();
    }

    private void hideDialogDev() {
        if (mDialogDev != null) {
            mDialogDev.dismiss();
            mDialogDev = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Read for every click, though only the login button uses it.
        String phone = mEtLoginPhone.getText().toString();
        switch (v.getId()) {
            case R.id.linearLayout_pwd:
                count++;
                // Example: taps 1 to 4 only count up; the fifth shows the dialog and resets count
                // to 0.
                if (count >= 5) {
                    showDialogDev();
                    count = 0;
                }
                break;
            case R.id.iv_pwd_left_close:
            	// Result 1001 tells the caller to close as well; see onActivityResult.
            	setResult(1001);
                finish();
                break;
            case R.id.iv_pwd_phone_delete:
                mEtLoginPhone.setText("");
                mIvLoginDeletePhone.setVisibility(View.GONE);
                break;
            case R.id.iv_pwd_delete:
                mEtLoginPwd.setText("");
                mIvDeletePwd.setVisibility(View.GONE);
                break;
            case R.id.iv_pwd_show:
                if (mIsShow) {
                    mIsShow = false;
                    // setSelection keeps the cursor at the end after the input type changes.
                    mEtLoginPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mEtLoginPwd.setSelection(mEtLoginPwd.getText().length());
                    mIvShowPwd.setImageResource(R.drawable.icon_pwd_hide);
                } else {
                    mIsShow = true;
                    mEtLoginPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mEtLoginPwd.setSelection(mEtLoginPwd.getText().length());
                    mIvShowPwd.setImageResource(R.drawable.icon_pwd_show);
                }
                break;
            case R.id.btn_pwd_login_regist:
                String pwd = mEtLoginPwd.getText().toString();
                // The button state is rechecked against the current text before sending anything,
                // and the validation toasts explain why nothing is sent.
                changeBtn(phone, pwd);
                if (mBtnPwdLogin.isClickable()) {
                    if (checkPhoneNum(phone) && checkPwd(pwd)) {
                        requestLogin(phone, pwd);
                    }
                }
                break;
            case R.id.tv_login_with_smsCode:
                // When opened from the SMS screen, finishing goes back to it instead of stacking a
                // new one.
                if (mRequestCode == LoginAndRegisterActivity.FLAG_SMS_SUCCESS) {
                    finish();
                } else {
                    IntentUtils.startLoginAndRegisterActivity(this, mLid, FLAG_LOGIN_SUCCESS);
                }
                break;
            case R.id.tv_pwd_login_contract:
                IntentUtils.startWebViewActivity(this, "http://www.loanapp.example/web/contract/reg.html", "");
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // One watcher serves both fields, so each change refreshes both clear icons and the button
        // state.
        setDeleteVisible(mEtLoginPhone, mIvLoginDeletePhone);
        setDeleteVisible(mEtLoginPwd, mIvDeletePwd);
        String phone = mEtLoginPhone.getText().toString();
        String pwd = mEtLoginPwd.getText().toString();
        changeBtn(phone, pwd);
    }

    private void setDeleteVisible(EditText editText, ImageView imageView) {
        if(editText == null){
            return;
        }
        if (!TextUtils.isEmpty(editText.getText().toString()) && editText.getText().toString().length() > 0) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * An empty phone or password makes the button grey and unclickable. With both filled it turns
     * red and clickable, and this activity is attached as its click listener again. The listener
     * is never removed, so clickability alone gates the login case in onClick.
     */
    private void changeBtn(String phone,String pwd){
        if(TextUtils.isEmpty(phone)||TextUtils.isEmpty(pwd)){
            mBtnPwdLogin.setClickable(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mBtnPwdLogin.setBackground(getResources().getDrawable(R.drawable.btn_grey_bg));
            } else {
                mBtnPwdLogin.setBackgroundResource(R.drawable.btn_grey_bg);
            }
        }else{
            mBtnPwdLogin.setClickable(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mBtnPwdLogin.setBackground(getResources().getDrawable(R.drawable.btn_red_bg));
            } else {
                mBtnPwdLogin.setBackgroundResource(R.drawable.btn_red_bg);
            }
            mBtnPwdLogin.setOnClickListener(this);
        }
    }

    /**
     * Empty input and input that StrUtil.isMobile rejects show different toasts; both return
     * false.
     */
    private boolean checkPhoneNum(String str){
        if(!TextUtils.isEmpty(str)){
            if(StrUtil.isMobile(str)){
                return true;
            }else{
                showToast(getResources().getString(R.string.login_phone_error));
                return false;
            }
        }else{
            showToast(getResources().getString(R.string.login_phone_null));
            return false;
        }
    }

    private boolean checkPwd(String str){
        if(!TextUtils.isEmpty(str)){
            return true;
        }else{
            showToast(getResources().getString(R.string.login_pwd_null));
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that finished with 1001 closes this one too.
        if (resultCode == 1001) {
            finish();
        }
    }

    /**
     * 获得服务器数据
     *
     * @param jsonObj
     */
    @Override
    public void getResponse(int reqNo,JSONObject jsonObj) {
        // Also reached for the push id request, whose response only hides the loading dialog here.
        hideLoadingDialog();
        if (reqNo == ReqNoCommon.LOGIN_WITH_PWD_REQ_NO) {
            RspLoginEntity rspLoginEntity = new RspLoginEntity(jsonObj,ReqNoCommon.LOGIN_WITH_PWD_REQ_NO);
            if (rspLoginEntity.isSucc) {
                LoginEntity loginEntity = rspLoginEntity.mEntity;
                if(loginEntity!=null) {
                    loginEntity.isLogin = true;
                    LoginController.getInstance().loginSucc(loginEntity);
                    // Each known request code opens its own next screen and closes this one; any
                    // other code, such as the default -1, returns 1001 to the caller.
                    if (mRequestCode == MineActivity.MINE_REQUEST) {
                        IntentUtils.startLoanDataCheckActivity(this, mLid,"", mRequestCode);
                        finish();
                    //去验证身份信息
                    } else if(mRequestCode == HomeActivity.REQ_CODE_FACE_VERIFY){
                        IntentUtils.startLoanIDActivity(this, mLid, HomeActivity.REQ_CODE_FACE_VERIFY);
                        finish();
                    //信息收藏页面
                    }else if(mRequestCode == MineActivity.MINE_COLLECTED){
                        IntentUtils.startCollectionActivity(this,-1);
                        finish();
                    //消息页面
                    }else if(mRequestCode == MineActivity.MINE_MSG){
                        IntentUtils.startMsgActivity(this);
                        finish();
                    //银行卡管理页面
                    }else if(mRequestCode == MineActivity.BANKLIST){
                        IntentUtils.startLoanBankCardManagerActivity(this, 0, 0);
                        finish();
                    }else if(mRequestCode == MineActivity.EDIT_BANK){
                        // mLid must hold a decimal integer here, since Integer.valueOf parses it.
                        IntentUtils.startLoanApplyTranferActivity(this,Integer.valueOf(mLid), MineActivity.EDIT_BANK);
                        finish();
                    }else{
                        setResult(1001);
                        finish();
                    }
                }else{
                    showToast(getResources().getString(R.string.exception));
                }
                // Sent after any successful login response, even when the entity was missing.
                requestPushId();
            } else {
                showToast(rspLoginEntity.msg);
            }
        }
    }

    /**
     * 获得网络异常信息
     *
     * @param reqNo
     * @param err
     */
    @Override
    public void getException(int reqNo,String err) {
        // Network failures only close the loading dialog and show the error text.
        hideLoadingDialog();
        showToast(err);
    }

    /**
     * The push id request is built with no fields set here, and its reply comes back to
     * getResponse.
     */
    private void requestPushId(){
        ReqPushIdEntity reqPushIdEntity = new ReqPushIdEntity();
        HttpRequestManager.getInstance().request(ReqNoCommon.SEND_PUSH_ID_REQ_NO,this,reqPushIdEntity, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the developer dialog so it does not outlive the activity.
        hideDialogDev();
    }
}
