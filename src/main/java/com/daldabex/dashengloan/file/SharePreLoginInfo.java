/*
 * Persists the logged-in user's uid, login state, phone, name, password flag, user type and a
 * cookie in LoginInfo_FILE. saveLoginInfo writes the profile in one commit, while updateTel,
 * updateCookie and updateUID each change one key. loadLoginInfo rebuilds a LoginEntity only when a
 * positive uid is stored. clearLoginInfo resets uid to 0, which makes later loads return null.
 */
package com.daldabex.dashengloan.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.controller.LoginController;
import com.daldabex.dashengloan.entity.LoginEntity;
import com.daldabex.dashengloan.util.MyLog;

public class SharePreLoginInfo {
    private final String TAG = "SharePreLoginInfo";

    private final String FILE_NAME = "LoginInfo_FILE";

    private String key_isLogin = "isLogin";
    private String key_uid = "uid";
    private String key_authmobile = "authmobile";
    private String key_hasPwd = "hasPwd";
    /**
     * This cookie lives in LoginInfo_FILE, separate from the cookie kept by SharePreCookie, and
     * only updateCookie and clearLoginInfo touch it.
     */
    private String key_cookie = "cookie";
    private String key_name = "name";
    private String user_type = "user_type";

    /**
     * 清除登陆信息
     */
    public void clearLoginInfo() {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        Editor editor = sharedPrefs.edit();
        // Only uid and cookie are reset. Phone, name and the other fields stay in the file but are
        // not loaded, because loadLoginInfo requires uid > 0.
        editor.putInt(key_uid, 0);
        editor.putString(key_cookie, "");
        editor.commit();

    }

    /**
     * 更新昵称，目前不写入任何字段
     *
     * @param nickName
     */
    public void updateNickName(String nickName) {

        // A null or empty nickname skips even opening the editor.
        if (!TextUtils.isEmpty(nickName)) {
            SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME,
                    Context.MODE_PRIVATE);
            Editor editor = sharedPrefs.edit();
            editor.commit();
        }
    }

    /**
     * 更新性别，目前不写入任何字段
     *
     * @param gender
     */
    public void updateGender(int gender) {

        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        Editor editor = sharedPrefs.edit();
        editor.commit();
    }

    /**
     * 更新头像地址，目前不写入任何字段
     *
     * @param headPic
     */
    public void updateHeadPic(String headPic) {

        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        Editor editor = sharedPrefs.edit();
        editor.commit();
    }

    /**
     * 更新email，目前不写入任何字段
     *
     * @param email
     */
    public void updateEmail(String email) {

        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        Editor editor = sharedPrefs.edit();
        editor.commit();
    }

    /**
     * 更新用户手机号
     *
     * @param tel
     */
    public void updateTel(String tel) {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        Editor editor = sharedPrefs.edit();
        editor.putString(key_authmobile, tel);
        editor.commit();
    }

    //更新微信绑定，目前不写入任何字段
    public void updateWXBindInfo(boolean isBind) {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        Editor editor = sharedPrefs.edit();
        editor.commit();
    }

    /**
     * 更新cookie
     *
     * @param cookie
     */
    public void updateCookie(String cookie) {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        Editor editor = sharedPrefs.edit();
        editor.putString(key_cookie, cookie);
        editor.commit();
    }

    /**
     * 更新uid
     *
     * @param uid
     */
    public void updateUID(int uid) {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        Editor editor = sharedPrefs.edit();
        // Storing 0 or a negative uid makes loadLoginInfo return null afterwards, the same effect
        // on loading as clearLoginInfo.
        editor.putInt(key_uid, uid);
        editor.commit();
    }

    /**
     * 保存登陆信息
     *
     * @param entity
     */
    public void saveLoginInfo(LoginEntity entity) {
        if (entity == null) {
            return;
        }

        if (MyLog.isDebugable()) {
            MyLog.debug(TAG, "[saveLoginInfo] save user id:" + entity.uid);
        }

        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        Editor editor = sharedPrefs.edit();
        // The cookie is not part of this write; it changes only through updateCookie or
        // clearLoginInfo.
        editor.putInt(key_uid, entity.uid);
        // The login flag comes from LoginController's state at save time, not from the entity. If
        // the controller does not yet report a login, false is stored.
        editor.putBoolean(key_isLogin, LoginController.getInstance().isLogin());
        editor.putString(key_authmobile, entity.phone);
        editor.putString(key_name, entity.name);
        editor.putInt(key_hasPwd, entity.has_password);
        editor.putInt(user_type, entity.user_type);

        editor.commit();
    }

    /**
     * 读取登陆信息，uid 不大于 0 时返回 null
     */
    public LoginEntity loadLoginInfo() {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        LoginEntity entity = null;
        // After clearLoginInfo, uid reads 0 and null is returned. With uid 1001 stored, an entity
        // is built, and any missing key falls back to false, an empty string or 0. The cookie is
        // never loaded into the entity.
        int uid = sharedPrefs.getInt(key_uid, 0);
        if (uid > 0) {
            entity = new LoginEntity();
            entity.uid = uid;
            entity.isLogin = sharedPrefs.getBoolean(key_isLogin, false);
            entity.phone = sharedPrefs.getString(key_authmobile, "");
            entity.has_password = sharedPrefs.getInt(key_hasPwd, 0);
            entity.name = sharedPrefs.getString(key_name, "");
            entity.user_type = sharedPrefs.getInt(user_type, 0);
        }

        return entity;
    }
}
