/*
 * Holds a session cookie string, an area id, and a latitude and longitude pair in the RMD_COOKIE
 * preferences file. Each value has its own key, and every load method returns an empty string when
 * its key is missing. clearCookie clears the entire file, so it also drops the saved area id and
 * location, not only the cookie.
 */
package com.daldabex.dashengloan.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.daldabex.dashengloan.common.Global;

/**
 * 各种cookie
 */
public class SharePreCookie {
    public static String COOKIE_KEY = "dw8zh_daldabex_user";
    public static String SET_COOKIE = "Set-Cookie";
    private final String FILE_NAME = "RMD_COOKIE";
    private final String KEY_COOKIE = "key_cookie";
    private final String KEY_LA = "key_la";
    private final String KEY_LO = "key_lo";
    private final String KEY_AREAID = "key_areaid";

    public final void saveCookie(String cookie) {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        Editor editor = sharedPrefs.edit();
        editor.putString(KEY_COOKIE, cookie);
        editor.commit();
    }

    /**
     * 清除cookie
     */
    public final void clearCookie() {
        SharedPreferences preferences = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    public final String loadCookie() {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedPrefs.getString(KEY_COOKIE, "");
    }

    /**
     * Overwrites any earlier area id. Passing null to putString acts as a remove, so loadAreaId
     * then returns its empty default.
     */
    public final void saveAreaId(String areaId) {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        Editor editor = sharedPrefs.edit();
        editor.putString(KEY_AREAID, areaId);
        editor.commit();
    }

    public String loadAreaId() {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedPrefs.getString(KEY_AREAID, "");
    }

    /**
     * Latitude and longitude are stored as strings in one commit, so they are written together.
     * loadLBSLa and loadLBSLo read them back separately, each defaulting to an empty string.
     */
    public final void saveLBSInfo(String la, String lo) {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        Editor editor = sharedPrefs.edit();
        editor.putString(KEY_LA, la);
        editor.putString(KEY_LO, lo);
        editor.commit();
    }

    public final String loadLBSLa() {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedPrefs.getString(KEY_LA, "");
    }

    public final String loadLBSLo() {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedPrefs.getString(KEY_LO, "");
    }
}
