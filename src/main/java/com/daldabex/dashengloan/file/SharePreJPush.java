/*
 * Keeps push settings in RMS_JPUSH: an overall on/off flag, a push id string, and voice and shock
 * toggles. Each setter writes one key and commits it right away. Each boolean getter defaults to
 * true, so a feature reads as switched on until a value has been saved for it.
 */
package com.daldabex.dashengloan.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.daldabex.dashengloan.common.Global;

/**
 * 推送设置：开关、推送ID、声音和震动
 */
public class SharePreJPush {

    private final String FILE_NAME = "RMS_JPUSH";

    /**
     * This generic key name holds the overall on/off flag, which saveOpenFlag writes and
     * isOpenFlag reads.
     */
    private final String KEY = "key_flag";
    private final String KEY_JPUSH_ID = "key_id_jpush";
    private final String KEY_VOICE = "key_voice";
    private final String KEY_SHOCK = "key_shock";

    public void saveOpenFlag(boolean flag) {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sharedPrefs.edit();
        editor.putBoolean(KEY, flag);
        // commit() writes to storage synchronously before returning, so a read right after this
        // call sees the new value.
        editor.commit();
    }

    public boolean isOpenFlag() {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedPrefs.getBoolean(KEY, true);
    }

    public void saveJPushID(String id) {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sharedPrefs.edit();
        editor.putString(KEY_JPUSH_ID, id);
        editor.commit();
    }

    /**
     * Returns an empty string until saveJPushID has been called.
     */
    public String loadJPushID() {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedPrefs.getString(KEY_JPUSH_ID, "");
    }

    public void saveOpenVoice(boolean flag) {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sharedPrefs.edit();
        editor.putBoolean(KEY_VOICE, flag);
        editor.commit();
    }

    public boolean isOpenVoice() {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedPrefs.getBoolean(KEY_VOICE, true);
    }

    public void saveOpenShock(boolean flag) {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sharedPrefs.edit();
        editor.putBoolean(KEY_SHOCK, flag);
        editor.commit();
    }

    public boolean isOpenShock() {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedPrefs.getBoolean(KEY_SHOCK, true);
    }
}
