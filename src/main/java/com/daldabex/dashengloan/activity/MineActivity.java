/*
 * Shows the account screen: a header with a message icon, a login and nickname area, and a list of
 * entries. Which entries appear depends on MainActivity.ISAUDIT and on whether LoginController
 * reports a logged-in user. Taps on the list views go to onClick, which either opens a screen
 * through IntentUtils or, when no user is logged in, opens login with a request code that
 * onActivityResult later checks. Logout and account cancellation first show a confirmation dialog,
 * then send an HTTP request whose reply comes back to getResponse or getException; on success the
 * stored login is cleared and refreshView rebuilds the views. Five taps on the login area open a
 * developer selection dialog.
 */
package com.daldabex.dashengloan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.daldabex.common.common.ReqNoCommon;
import com.daldabex.common.dialog.ModifyDialog;
import com.daldabex.common.util.DeviceUtil;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.base.BaseActivity;
import com.daldabex.dashengloan.component.DaShengHeaderView;
import com.daldabex.dashengloan.controller.LoginController;
import com.daldabex.dashengloan.dialog.DialogConfirm;
import com.daldabex.dashengloan.dialog.DialogDevSelect;
import com.daldabex.dashengloan.http.HttpRequestManager;
import com.daldabex.dashengloan.http.listener.IResponseCallBack;
import com.daldabex.dashengloan.http.req.ReqLogoutEntity;
import com.daldabex.dashengloan.http.req.ReqUnRegisterEntity;
import com.daldabex.dashengloan.http.rsp.RspLogoutEntity;
import com.daldabex.dashengloan.interfaces.ImgClickListener;
import com.daldabex.dashengloan.listener.IDialogButtonListener;
import com.daldabex.dashengloan.listener.IDialogClickListener;
import com.daldabex.dashengloan.util.IntentUtils;
import com.daldabex.dashengloan.util.Logger;

import org.json.JSONObject;

/**
 * The activity is its own click listener for the list views, its own header image listener and its
 * own HTTP response callback, so both requests sent from here report back to getResponse or
 * getException below.
 */
public class MineActivity extends BaseActivity implements View.OnClickListener, ImgClickListener, IResponseCallBack {
    private DaShengHeaderView mHeader;

    /**
     * mTvLogin and mTvPhoneNo are never visible together: the login prompt shows when logged out,
     * and the formatted nickname shows when logged in.
     */
    private TextView mTvPhoneNo,mTvLogin;

    private ImageView mIvIcon,mIvIconBg;

    /***
     * 账户管理项
     */
    private TextView mTvMyInfo,mTvBankManage,mTvCollection,mTvCancelUser;

    /***
     * 修改密码
     */
    private TextView mTvModifyPwd;

    /***
     * 常见问题
     */
    private TextView mTvNormalQa;

    /***
     * 关于我们
     */
    private TextView mTvAboutUs;

    /***
     * 退出
     */
    private TextView mTvLogout;

    private TextView mTvVersionName;
    private View lineCancelUser;

    /**
     * Holds the logout confirmation dialog so it can be dismissed before another confirmation
     * opens and in onDestroy; it is null when no such dialog is held.
     */
    private ModifyDialog mExistCfDialog;
    private RelativeLayout mRlLogin;

    public static final int BANKLIST = 10016;
    public static final int EDIT_BANK = 10017;

    /**
     * These codes are handed to IntentUtils when opening other screens. onActivityResult tells
     * them apart only for result code 0, where LOGIN_SUCCESS, LOGIN_MODIFY_PWD and UNREGISTER
     * trigger an update of the login views.
     */
    private static final int LOGIN_SUCCESS = 10010;
    private static final int LOGIN_MODIFY_PWD = 10011;

    public static final int MINE_REQUEST = 10012;
    public static final int MINE_COLLECTED = 10013;
    public static final int MINE_MSG = 10014;
    public static final int UNREGISTER = 10018;

    //这里进行一个开发者模式的选择
    private DialogDevSelect mDialogDev;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        // initView must run before setListener, because setListener dereferences the view fields
        // that initView assigns.
        initView();
        setListener();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Re-reads the login state on every resume, so a login or logout done in another screen
        // shows up here even when no result is delivered.
        refreshView();

    }

    /**
     * Drives the login-dependent views from LoginController. Logged in shows the nickname, logout,
     * cancel-account and modify-password entries; logged out shows only the login prompt. Logout
     * is made INVISIBLE rather than GONE, so it keeps its layout space. When the nickname is
     * empty, the previous nickname text is left as it was.
     */
    private void refreshView(){
        if (LoginController.getInstance().isLogin()) {
            String phoneNo = LoginController.getInstance().getNickName();
            mTvLogin.setVisibility(View.GONE);
            mTvLogout.setVisibility(View.VISIBLE);
            mTvPhoneNo.setVisibility(View.VISIBLE);

            mTvCancelUser.setVisibility(View.VISIBLE);
            mTvModifyPwd.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(phoneNo)) {
                mTvPhoneNo.setText(String.format(getResources().getString(R.string.mine_username), phoneNo));
            }
        }else {
            mTvLogin.setVisibility(View.VISIBLE);
            mTvPhoneNo.setVisibility(View.GONE);
            mTvLogout.setVisibility(View.INVISIBLE);
            mTvCancelUser.setVisibility(View.GONE);
            mTvModifyPwd.setVisibility(View.GONE);
        }
    }
    /****
     * 绑定控件
     */
    private void initView(){
        mHeader = (DaShengHeaderView)findViewById(R.id.header_mine) ;
        mHeader.updateType(11);
        String mTitle = getResources().getString(R.string.my_user_info);
        mHeader.setTitle(mTitle);
        mHeader.setRightImage(R.drawable.mine_msg);
        mTvPhoneNo = (TextView) findViewById(R.id.tv_login_phone);
        mTvLogin = (TextView) findViewById(R.id.tv_login_btn);
        mIvIconBg = (ImageView) findViewById(R.id.iv_mine_icon_bg);
        mIvIcon = (ImageView) findViewById(R.id.iv_mine_icon);
        mTvMyInfo = (TextView) findViewById(R.id.tv_mine_info);
        mTvBankManage = (TextView) findViewById(R.id.tv_mine_bank_card_manage);
        mTvModifyPwd = (TextView) findViewById(R.id.tv_modify_pwd);
        mTvNormalQa = (TextView) findViewById(R.id.tv_normal_qa) ;
        mTvAboutUs = (TextView) findViewById(R.id.tv_about_us) ;
        mTvLogout = (TextView) findViewById(R.id.tv_logout) ;
        mTvVersionName = (TextView) findViewById(R.id.tv_version_name);
        mRlLogin = (RelativeLayout) findViewById(R.id.rl_login);
        mTvCancelUser = (TextView) findViewById(R.id.tv_cancel_user);
        // The version label is "v" followed by DeviceUtil's version name; for example, a version
        // name of 1.2.0 shows as v1.2.0.
        String versionName = DeviceUtil.getVersionName();
        mTvVersionName.setText("v"+versionName);
        View lineNewMsg = findViewById(R.id.line_sys_msg);
        View lineFqa = findViewById(R.id.line_normal_qa);
        View lineMineInfo =findViewById(R.id.line_mine_info);
        View lineLollection =findViewById(R.id.line_my_collection);
        lineCancelUser =findViewById(R.id.line_cancel_user);
        mTvCollection = (TextView) findViewById(R.id.tv_my_collection);
        // When ISAUDIT is set, the collection entry is shown and the personal info, bank card and
        // FAQ entries are hidden along with their divider lines; otherwise the reverse. This runs
        // only from onCreate, so a later change to the flag shows only once the activity is
        // recreated.
        if(MainActivity.ISAUDIT){
            mTvCollection.setVisibility(View.VISIBLE);
            lineLollection.setVisibility(View.VISIBLE);
            mTvMyInfo.setVisibility(View.GONE);
            mTvBankManage.setVisibility(View.GONE);
            mTvNormalQa.setVisibility(View.GONE);
            lineFqa.setVisibility(View.GONE);
            lineNewMsg.setVisibility(View.GONE);
            lineMineInfo.setVisibility(View.GONE);
        }else{
            mTvCollection.setVisibility(View.GONE);
            lineLollection.setVisibility(View.GONE);
            mTvMyInfo.setVisibility(View.VISIBLE);
            mTvBankManage.setVisibility(View.VISIBLE);
            mTvNormalQa.setVisibility(View.VISIBLE);
            lineFqa.setVisibility(View.VISIBLE);
            lineNewMsg.setVisibility(View.VISIBLE);
            lineMineInfo.setVisibility(View.VISIBLE);
        }

    }

    private void setListener(){
      // All list views share this activity as listener, and onClick tells them apart by view id.
      mHeader.setImgClickListener(this);
      mTvLogin.setOnClickListener(this);
      mIvIconBg.setOnClickListener(this);
      mIvIcon.setOnClickListener(this);
      mTvMyInfo.setOnClickListener(this);
      mTvBankManage.setOnClickListener(this);
      mTvModifyPwd.setOnClickListener(this);
      mTvNormalQa.setOnClickListener(this);
      mTvAboutUs.setOnClickListener(this);
      mTvLogout.setOnClickListener(this);
      mTvCollection.setOnClickListener(this);
      mTvCancelUser.setOnClickListener(this);
      mRlLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            /***
             * 调式模型选择
             */
            case R.id.rl_login:
                // count is a field, so it keeps its value between taps, and it resets to 0 once it
                // reaches 5. Taps one to four only increment it, and the fifth opens the developer
                // dialog.
                count++;
                if(count>=5){
                    showDialogDev();
                    count =0;
                }
                break;
            case R.id.tv_login_btn:
                IntentUtils.startLoginAndRegisterActivity(MineActivity.this,LOGIN_SUCCESS);
                break;
            case R.id.tv_mine_info:
                // Entries that need an account check LoginController first; when logged out they
                // open login with a request code instead of the target screen.
                if(LoginController.getInstance().isLogin()){
                    try {
                        // Any exception thrown while opening the screen is printed and otherwise
                        // swallowed, leaving the user on this screen.
                        IntentUtils.startLoanDataModifyActivity("", "", "", "", true, this, null, MINE_REQUEST);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }else{
                    IntentUtils.startLoginAndRegisterActivity(MineActivity.this,MINE_REQUEST);
                }
                break;
            case R.id.tv_mine_bank_card_manage:
                if(LoginController.getInstance().isLogin()){
                    try {
                        IntentUtils.startLoanBankCardManagerActivity("", null, this, LoginController.getInstance().getNickName(), -1, MINE_REQUEST);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }else{
                    IntentUtils.startLoginAndRegisterActivity(MineActivity.this,LOGIN_SUCCESS);
                }
                break;
            case R.id.tv_modify_pwd:
                if(LoginController.getInstance().isLogin()){
                    IntentUtils.startModifyPwdActivity(MineActivity.this,LOGIN_MODIFY_PWD);
                }else{
                    IntentUtils.startLoginAndRegisterActivity(MineActivity.this,LOGIN_MODIFY_PWD);
                }
                break;
            case R.id.tv_normal_qa:
                // The FAQ and about entries open a web view without any login check.
                IntentUtils.startWebViewActivity(MineActivity.this, "http://www.loanapp.example/web/app/question.html", getResources().getString(R.string.mine_normal_qa));
                break;
            case R.id.tv_about_us:
                IntentUtils.startWebViewActivity(MineActivity.this, "http://www.loanapp.example/web/app/about.html", getResources().getString(R.string.mine_about_us));
                break;
            case R.id.tv_logout:
                // Logout is not sent here; it is sent only after the user confirms in the dialog.
                showDialogExit();
                break;
            case R.id.tv_my_collection:
                if(LoginController.getInstance().isLogin()){
                    IntentUtils.startCollectionActivity(MineActivity.this,-1);
                }else{
                    IntentUtils.startLoginAndRegisterActivity(MineActivity.this,MINE_COLLECTED);
                }

                break;
            case R.id.tv_cancel_user:
                if(LoginController.getInstance().isLogin()){
                    // Cancelling the account also goes through a confirmation dialog, and only its
                    // OK button sends the unregister request.
                    showDialogCfgPer();
                }else{
                    IntentUtils.startLoginAndRegisterActivity(MineActivity.this,UNREGISTER);
                }

                break;
        }
    }


    /***
     * 注销
     */
    private void showDialogCfgPer(){
        // Dismisses any logout dialog first, so the two confirmation dialogs do not stack on
        // screen.
        hideExistCfDialog();
        mDialog = new DialogConfirm(this, R.style.MyDialogBg);
        mDialog.show();
        mDialog.updateType(DialogConfirm.TYPE_UNREGISTER);
        mDialog.setIBtnListener(new IDialogButtonListener() {
            @Override
            public void btnCancle() {

            }

            @Override
            public void btnOk(Object tag, int type) {
                // The tag and type passed by the dialog are ignored; confirming always sends the
                // unregister request.
                requestUnRegister();
            }
        });
    }
    private DialogConfirm mDialog;
    /***
     * 退出确认窗口
     */
    private void showDialogExit(){
        hideExistCfDialog();
        // Each call dismisses the earlier dialog and creates a new one, so mExistCfDialog refers
        // to the latest dialog shown.
        mExistCfDialog = new ModifyDialog(this,R.style.MyDialogBg);
        mExistCfDialog.updateType(ModifyDialog.TYPE_LOGOUT);
        mExistCfDialog.show();
        mExistCfDialog.setDialogClickListener(new IDialogClickListener() {
            @Override
            public void itemMiddleClick() {
                // Only the middle item of the dialog triggers logout.
                requestLogout();
            }
        });
    }

    private void requestLogout(){
        // The loading indicator shown here is hidden by both getResponse and getException, so
        // every reply path clears it.
        showLoading(getResources().getString(R.string.setting_exiting));
        ReqLogoutEntity entity = new ReqLogoutEntity();
        // The activity is passed both as context and as the response callback, and the reply is
        // matched by LOGOUT_REQ_NO in getResponse.
        HttpRequestManager.getInstance().request(ReqNoCommon.LOGOUT_REQ_NO,this,entity,this);
    }
    private void requestUnRegister(){
        showLoading(getResources().getString(R.string.setting_unregister));
        ReqUnRegisterEntity entity = new ReqUnRegisterEntity();
        HttpRequestManager.getInstance().request(ReqNoCommon.UNREGISTER_REQ_NO,this,entity,this);
    }
    /**
     * Does nothing when no dialog is held. After dismissing, the field is nulled, so later calls
     * and onDestroy skip it.
     */
    private void hideExistCfDialog(){
        if (mExistCfDialog != null) {
            mExistCfDialog.dismiss();
            mExistCfDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String phoneNo;
        // Switches on the result code, not the request code. A result of 0, the value of
        // RESULT_CANCELED, updates the views only for the three login-related request codes. A
        // result of 1001, which ModifyPwdActivity sets after success, updates them for any request
        // code. Other results are handled by the refreshView call in onPostResume, which runs
        // after this method.
        switch (resultCode){
            case 0:
                if (requestCode == LOGIN_SUCCESS
                        ||requestCode == LOGIN_MODIFY_PWD
                        ||requestCode == UNREGISTER ) {
                    // This branch and the 1001 branch update only the login prompt, nickname and
                    // logout views. The cancel-account and modify-password entries are left to
                    // refreshView.
                    if (LoginController.getInstance().isLogin()) {
                        phoneNo = LoginController.getInstance().getNickName();
                        mTvLogin.setVisibility(View.GONE);
                        mTvPhoneNo.setVisibility(View.VISIBLE);
                        mTvLogout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(phoneNo)) {
                            mTvPhoneNo.setText(String.format(getResources().getString(R.string.mine_username),phoneNo));
                        }
                    }else {
                        mTvLogin.setVisibility(View.VISIBLE);
                        mTvPhoneNo.setVisibility(View.GONE);
                        mTvLogout.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case 1001:
                if(LoginController.getInstance().isLogin()){
                    phoneNo = LoginController.getInstance().getNickName();
                    mTvLogin.setVisibility(View.GONE);
                    mTvPhoneNo.setVisibility(View.VISIBLE);
                    mTvLogout.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(phoneNo)){
                        mTvPhoneNo.setText(String.format(getResources().getString(R.string.mine_username),phoneNo));
                    }
                }else {
                    mTvLogin.setVisibility(View.VISIBLE);
                    mTvPhoneNo.setVisibility(View.GONE);
                    mTvLogout.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }
    /**
     * Tap counter for the developer dialog. It survives between onClick calls but not a recreation
     * of the activity.
     */
    private int count = 0;
    private void hideDialogDev() {
        if (mDialogDev != null) {
            mDialogDev.dismiss();
            mDialogDev = null;
        }
    }
    /**
     * Dismisses any earlier developer dialog first, so at most one tracked instance is on screen.
     */
    private void showDialogDev() {
        hideDialogDev();
        mDialogDev = new DialogDevSelect(this,R.style.MyDialogBg);
        mDialogDev.show();
    }
    @Override
    protected void onDestroy() {
        // Both tracked dialogs are dismissed before super.onDestroy, so neither stays attached to
        // the destroyed window.
        hideDialogDev();
        hideExistCfDialog();
        super.onDestroy();
    }

    /***
     * 消息列表
     * @param isTrue
     */
    @Override
    public void clicked(boolean isTrue) {
        // Callback for the header's right image; the isTrue argument is not used. Logged-out users
        // are sent to login with MINE_MSG, a code onActivityResult does not single out.
        Logger.d(" 点击消息图标了",TAG);
        if (LoginController.getInstance().isLogin()) {
            IntentUtils.startMsgActivity(MineActivity.this);
        }else{
            IntentUtils.startLoginAndRegisterActivity(MineActivity.this,MINE_MSG);
        }
    }

    @Override
    public void getResponse(int requestNo, JSONObject obj) {
        // Every reply first hides the loading indicator. A logout reply is parsed by
        // RspLogoutEntity: on success the login info is cleared, logout listeners are notified and
        // the views are rebuilt; on failure the server message is shown. An unregister reply is
        // treated as success whenever the body is non-null, without parsing it. Replies with any
        // other request number are ignored.
        hideLoadingDialog();
        if(requestNo == ReqNoCommon.LOGOUT_REQ_NO){
            RspLogoutEntity rspLogoutEntity = new RspLogoutEntity(obj,requestNo);
            if(rspLogoutEntity.isSucc){
                LoginController.getInstance().clearLoginInfo();
                LoginController.getInstance().notifyLogout();
                refreshView();
            }else{
                showToast(rspLogoutEntity.msg);
            }
        }else if(requestNo == ReqNoCommon.UNREGISTER_REQ_NO){
            if(obj != null){
                showToast("注销成功");
                LoginController.getInstance().clearLoginInfo();
                LoginController.getInstance().notifyLogout();
                refreshView();
            }
        }
    }

    @Override
    public void getException(int code, String msg) {
        // Errors from either request end here. The login state is left unchanged and msg is shown
        // as given.
        hideLoadingDialog();
        showToast(msg);
    }
}
