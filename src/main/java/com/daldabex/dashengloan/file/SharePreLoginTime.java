/*
 * Stores one long timestamp in RMS_LOGINTIME. saveTime overwrites it, and getTime returns it, or 0
 * when nothing has been saved. A 0 result therefore cannot be told apart from a saved value of 0.
 */
package com.daldabex.dashengloan.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.daldabex.dashengloan.common.Global;

public class SharePreLoginTime {

    private final String TAG = "SharePreLoginTime";

    private final String FILE_NAME = "RMS_LOGINTIME";

    private final String KEY_TIME = "key_time";

    public void saveTime(long time) {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        Editor editor = sharedPrefs.edit();
        editor.putLong(KEY_TIME, time);
        editor.commit();
    }

    /**
     * The unit of the value is whatever the caller passed to saveTime; this class does not convert
     * it.
     */
    public long getTime() {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return sharedPrefs.getLong(KEY_TIME, 0L);
    }
}
