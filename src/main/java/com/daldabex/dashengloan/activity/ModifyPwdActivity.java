/*
 * Lets a user change an existing password or, when LoginController reports no password yet, set a
 * first one. initView reads that flag once into isModify, which decides the title, whether the
 * old-password field is shown, the checks in checkPwd and the handling of success. The header's
 * save button reads both fields and passes them to checkPwd, which calls requestModify only when
 * they pass; the reply returns to getResponse or getException. On success the screen returns
 * result 1001, which MineActivity's onActivityResult uses to update its login views.
 */
package com.daldabex.dashengloan.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.daldabex.common.common.ReqNoCommon;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.base.BaseActivity;
import com.daldabex.dashengloan.component.DaShengHeaderView;
import com.daldabex.dashengloan.component.ExtendEditText;
import com.daldabex.dashengloan.controller.LoginController;
import com.daldabex.dashengloan.entity.RspModifyEntity;
import com.daldabex.dashengloan.http.HttpRequestManager;
import com.daldabex.dashengloan.http.listener.IResponseCallBack;
import com.daldabex.dashengloan.http.req.ReqModifyEntity;
import com.daldabex.dashengloan.listener.ITextListener;

import org.json.JSONObject;

public class ModifyPwdActivity extends BaseActivity implements ITextListener, IResponseCallBack{

    private ExtendEditText editPwd;
    private ExtendEditText editNewPwd;

    /**
     * This default is overwritten in initView before any click can read it.
     */
    private boolean isModify = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);

        initView();
    }

    private void initView() {
        // Read only once here, so the mode stays fixed for the life of this screen.
        isModify = LoginController.getInstance().getIsPwd();

        DaShengHeaderView header = (DaShengHeaderView) findViewById(R.id.header_modify_pwd);
        header.updateType(9);
        header.setRightText(getResources().getString(R.string.save));
        header.setRightTextColor(getResources().getColor(R.color.color_white));
        if (isModify) {
            header.setTitle(R.string.modifyPwd_title);
        } else {
            header.setTitle(R.string.setPwd_title);
        }

        editPwd = (ExtendEditText)findViewById(R.id.editText_pwd);
        View lineEditPwd = findViewById(R.id.editText_pwd_line);
        if (isModify){
            editPwd.setHint(getResources().getString(R.string.modifyPwd_pwdHint));
            editPwd.setVisibility(View.VISIBLE);
            lineEditPwd.setVisibility(View.VISIBLE);
        }else{
            editPwd.setVisibility(View.GONE);
            lineEditPwd.setVisibility(View.GONE);
            editPwd.setHint(getResources().getString(R.string.set_pwdHint));
        }
        editPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        editPwd.updateType(ExtendEditText.TYPE_PWD);
        editPwd.setTxtChangeListener(this);

        editNewPwd = (ExtendEditText)findViewById(R.id.editText_new_pwd);
        editNewPwd.setHint(getResources().getString(R.string.modifyPwd_newPwdHint));
        editNewPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        editNewPwd.updateType(ExtendEditText.TYPE_PWD);
        editNewPwd.setTxtChangeListener(this);

        header.setBtnClickListener(new DaShengHeaderView.BtnClickListener(){
            @Override
            public void btnRightClick() {
                super.btnRightClick();
                // Both fields are read even in set mode, where the old-password field is hidden.
                String pwd = editPwd.getText();
                String newPwd = editNewPwd.getText();
                checkPwd(pwd, newPwd);
            }

            @Override
            public void btnLeftClick() {
                super.btnLeftClick();
                finish();
            }
        });
    }

    /**
     * Modify mode needs both fields non-empty and each at least 8 characters; for example, an old
     * password of 8 characters with a new one of 7 is rejected with the length message. Set mode
     * checks only the new password and sends whatever the hidden old field holds.
     */
    private void checkPwd(String pwd, String newPwd) {
        if (isModify){
            if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(newPwd)){
                showToast(getResources().getString(R.string.set_pwdHint));
                return;
            }
            if (pwd.length() < 8 || newPwd.length() < 8){
                showToast(getResources().getString(R.string.modifyPwd_length));
                return;
            }
            requestModify(pwd, newPwd);
        }else {
            if (TextUtils.isEmpty(newPwd)){
                showToast(getResources().getString(R.string.set_pwdHint));
            }else if (newPwd.length() < 8){
                showToast(getResources().getString(R.string.modifyPwd_length));
            }else {
                requestModify(pwd, newPwd);
            }
        }
    }

    private void requestModify(String pwd, String newPwd) {
        // The loading indicator is hidden again in both getResponse and getException.
        showLoading();

        ReqModifyEntity request = new ReqModifyEntity();
        request.new_password = newPwd;
        request.old_password = pwd;
        HttpRequestManager.getInstance().request(ReqNoCommon.MODIFY_PWD_REQ_NO, this, request, this);
    }

    @Override
    public void onTxtState(boolean isEmpty) {
        if (isEmpty) {
            showToast(getResources().getString(R.string.modifyPwd_length));
        }
    }

    @Override
    public void getResponse(int requestNo, JSONObject rspPacage) {
        hideLoadingDialog();

        // Replies to both the set and modify request numbers are handled the same way.
        if (requestNo == ReqNoCommon.SET_PWD_REQ_NO || requestNo == ReqNoCommon.MODIFY_PWD_REQ_NO){
            RspModifyEntity response = new RspModifyEntity(rspPacage, requestNo);
            if (response.isSucc){
                if (isModify) {
                    setResult(1001);
                    showToast(getResources().getString(R.string.modifyPwd_succ));
                } else {
                    // Set mode also passes the response entity to loginSucc, so the stored login
                    // is updated from the reply.
                    setResult(1001);
                    LoginController.getInstance().loginSucc(response.mEntity);
                    showToast(getResources().getString(R.string.modifyPwd_set_succ));
                }
                // The screen closes only on success. On failure it stays open and shows the server
                // message, or modify_err when that message is empty.
                finish();
            }else {
                String msg = response.msg;
                showToast(TextUtils.isEmpty(msg) ? getResources().getString(R.string.modify_err):msg);
            }
        }
    }

    @Override
    public void getException(int code, String msg) {
        // Hides the loading indicator and shows the error text; the fields keep their input so the
        // user can retry.
        hideLoadingDialog();
        showToast(msg);
    }
}
