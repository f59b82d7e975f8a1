/*
 * Stores and restores the apply form through SharedPreferences. saveVEntity writes the entity as
 * Gson JSON under a key built from the current uid, the cid and a caller key, and loadVEntity
 * reads it back from the same key. Because the uid is read on every call, a form saved under one
 * login is not found after another user logs in. clearFile wipes the whole file at once.
 */
package com.daldabex.dashengloan.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.controller.LoanController;
import com.daldabex.dashengloan.entity.LoanVApplyEntity;
import com.daldabex.dashengloan.file.listener.LoanISharePre;
import com.daldabex.dashengloan.util.MyLog;

/**
 * 借款申请
 * The loan apply form of the current user for one course/organisation (cid), kept as JSON so it survives
 * the process. Keys carry the uid, like LoanSharePreUnEmployee, so users do not see each other's forms.
 */
public class LoanSharePreApply implements LoanISharePre {

    private final String TAG = "LoanSharePreApply";
    private final String FILE_NAME = "RMS_LOAN_APPLY";
    private final String KEY_APPLY = "key_apply_";

    public void saveVEntity(String cid, String key, LoanVApplyEntity entity) {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sharedPrefs.edit();
        editor.putString(buildKey(cid, key), new Gson().toJson(entity));
        // commit writes to disk before it returns, so the form is stored even if the process ends
        // right after.
        editor.commit();
    }

    /**
     * Returns null when nothing is stored for cid and key, or the stored text cannot be read.
     */
    public LoanVApplyEntity loadVEntity(String cid, String key) {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String json = sharedPrefs.getString(buildKey(cid, key), "");
        // A missing entry comes back as the getString default, which means nothing was saved under
        // this key.
        if (json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, LoanVApplyEntity.class);
        } catch (RuntimeException e) {
            MyLog.error(TAG, e);
            return null;
        }
    }

    private String buildKey(String cid, String key) {
        // For example, uid 42, cid "7" and key "draft" give "key_apply_42_7_draft". A null cid or
        // key becomes the text "null" inside the key.
        return KEY_APPLY + LoanController.getInstance().getUid() + "_" + cid + "_" + key;
    }

    @Override
    public void clearFile() {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sharedPrefs.edit();
        // Removes every stored form, for all users and all cids, not only the current user's.
        editor.clear();
        editor.commit();
    }
}
