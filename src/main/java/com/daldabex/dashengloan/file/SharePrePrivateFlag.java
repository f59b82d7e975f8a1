/*
 * Persists a single int flag in RMS_PRIVATE. savePrivateFlag overwrites it with a synchronous
 * commit, and getPrivateFlag returns it, defaulting to 0 before any save.
 */
package com.daldabex.dashengloan.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.daldabex.dashengloan.common.Global;

public class SharePrePrivateFlag {

    private final String FILE_NAME = "RMS_PRIVATE";

    private final String KEY_FLAG = "private_flag";

    public void savePrivateFlag(int flag) {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        Editor editor = sharedPrefs.edit();
        editor.putInt(KEY_FLAG, flag);

        editor.commit();
    }

    public int getPrivateFlag() {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Any int is accepted and returned unchanged, so callers decide what nonzero values mean.
        return sharedPrefs.getInt(KEY_FLAG, 0);
    }
}
