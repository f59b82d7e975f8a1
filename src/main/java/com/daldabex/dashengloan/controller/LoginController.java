/*
 * Keeps the current login in memory, loading it from SharePreLoginInfo the first time any query
 * needs it and writing it back when a user logs in or out. Every query goes through isLogin, which
 * triggers that first load. After loginSucc or clearLoginInfo, storage is not read again. The
 * logout event is sent by notifyLogout, separately from clearing the data.
 */
package com.daldabex.dashengloan.controller;

import android.text.TextUtils;

import com.daldabex.dashengloan.entity.LoginEntity;
import com.daldabex.dashengloan.file.SharePreCookie;
import com.daldabex.dashengloan.file.SharePreLoginInfo;
import com.daldabex.dashengloan.file.SharePreLoginTime;

/**
 * The logged-in user. The login is stored by SharePreLoginInfo and its cookie by SharePreCookie; this
 * keeps the current state in memory.
 */
public class LoginController {

    /**
     * EventController event sent when the user has logged out.
     */
    public static final int EVENT_LOGOUT = 224;

    private static LoginController instance;

    /**
     * Null when logged out. The entity's own isLogin flag must also be true for the user to count
     * as logged in.
     */
    private LoginEntity mLoginEntity;
    /**
     * Set once storage has been read or overwritten and never cleared, so loadUserInfo reads
     * storage at most once per process.
     */
    private boolean mLoaded;

    public static synchronized LoginController getInstance() {
        if (instance == null) {
            instance = new LoginController();
        }
        return instance;
    }

    /**
     * Reads the stored login, unless the login state is already known.
     */
    public synchronized void loadUserInfo() {
        if (mLoaded) {
            return;
        }
        mLoginEntity = new SharePreLoginInfo().loadLoginInfo();
        mLoaded = true;
    }

    public synchronized boolean isLogin() {
        loadUserInfo();
        return mLoginEntity != null && mLoginEntity.isLogin;
    }

    /**
     * Takes the user of a successful login and stores it (the login cookie has already been stored from
     * the reply's headers).
     */
    public void loginSucc(LoginEntity entity) {
        if (entity == null) {
            return;
        }
        // Memory is updated under the lock before the write to storage, so queries made right
        // after already see the new user.
        synchronized (this) {
            entity.isLogin = true;
            mLoginEntity = entity;
            mLoaded = true;
        }
        new SharePreLoginInfo().saveLoginInfo(entity);
    }

    /**
     * Forgets the login and its cookie.
     */
    public void clearLoginInfo() {
        synchronized (this) {
            mLoginEntity = null;
            // Kept true so the next query does not reload the stored login that the following
            // lines clear.
            mLoaded = true;
        }
        new SharePreLoginInfo().clearLoginInfo();
        new SharePreCookie().saveCookie("");
    }

    public void notifyLogout() {
        // Only sends the event; it clears nothing itself.
        EventController.getInstance().sendMsg(EVENT_LOGOUT, 0, null);
    }

    /**
     * The name to show for the user: the account name, else the phone number; "" when logged out.
     */
    public synchronized String getNickName() {
        if (!isLogin()) {
            return "";
        }
        // An empty or null name falls back to the phone, and a null phone falls back to "".
        return !TextUtils.isEmpty(mLoginEntity.name) ? mLoginEntity.name
                : (mLoginEntity.phone == null ? "" : mLoginEntity.phone);
    }

    /**
     * The logged-in user, null when logged out.
     */
    public synchronized LoginEntity getLoginInfo() {
        return isLogin() ? mLoginEntity : null;
    }

    /**
     * True when uid is the logged-in user's id.
     */
    public synchronized boolean isSelf(String uid) {
        // Compared as text, so a numeric id 42 matches only the string "42", and a null uid never
        // matches.
        return isLogin() && String.valueOf(mLoginEntity.uid).equals(uid);
    }

    /**
     * True when the logged-in user has set a password.
     */
    public synchronized boolean getIsPwd() {
        // Only the value 1 counts as having a password.
        return isLogin() && mLoginEntity.has_password == 1;
    }

    public String getLoanCookie() {
        return new SharePreCookie().loadCookie();
    }

    /**
     * Keeps the server time of the latest reply (ms); 0 means the reply carried none.
     */
    public void updateMillseconds(long serverTime) {
        // Zero or negative times are ignored, so the last stored time is kept.
        if (serverTime > 0) {
            new SharePreLoginTime().saveTime(serverTime);
        }
    }
}
