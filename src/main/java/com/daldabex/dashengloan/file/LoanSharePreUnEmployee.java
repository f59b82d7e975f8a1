/*
 * Persists three training-related text fields of a loan entity in the RMS_LOAN_UNEMPLOYEE
 * preferences file. Each key is made per user by appending the uid taken from LoanController.
 * saveInfo writes the fields, and loadInfo copies them back into an entity the caller supplies.
 * clearFile wipes the whole file, which removes the saved data of every user at once, not just the
 * current one.
 */
package com.daldabex.dashengloan.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.controller.LoanController;
import com.daldabex.dashengloan.entity.LoanCLoanSecondEntity;
import com.daldabex.dashengloan.file.listener.LoanISharePre;

/**
 * 非工薪贷
 * 按用户保存培训信息、地址和联系方式
 */
public class LoanSharePreUnEmployee implements LoanISharePre {

    private final String FILE_NAME = "RMS_LOAN_UNEMPLOYEE";
    private final String KEY_TRAIN_NAME = "key_train";
    private final String KEY_TRAIN_ADDR = "key_addr";
    private final String KEY_TRAIN_CONTACT = "key_contact";

    /**
     * The uid is read at call time, so saving and loading only match while the same user is
     * current; with uid 42, the training name goes under key_train42. The entity must be non-null
     * here, because its fields are read without a check.
     */
    public void saveInfo(LoanCLoanSecondEntity entity) {
        String uid = LoanController.getInstance().getUid();

        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        Editor editor = sharedPrefs.edit();

        editor.putString(KEY_TRAIN_NAME + uid, entity.train);
        editor.putString(KEY_TRAIN_ADDR + uid, entity.train_address);
        editor.putString(KEY_TRAIN_CONTACT + uid, entity.train_contact);

        editor.commit();
    }

    /**
     * A null entity is ignored. Missing keys come back as empty strings, so for a user with
     * nothing saved, all three fields are overwritten with "" rather than left as they were.
     */
    public void loadInfo(LoanCLoanSecondEntity entity) {
        if (entity == null) {
            return;
        }

        String uid = LoanController.getInstance().getUid();
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        String train = sharedPrefs.getString(KEY_TRAIN_NAME + uid, "");
        String addr = sharedPrefs.getString(KEY_TRAIN_ADDR + uid, "");
        String contact = sharedPrefs.getString(KEY_TRAIN_CONTACT + uid, "");

        entity.train = train;
        entity.train_address = addr;
        entity.train_contact = contact;
    }

    @Override
    public void clearFile() {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sharedPrefs.edit();
        editor.clear();
        editor.commit();
    }
}
