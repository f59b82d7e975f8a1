/*
 * Caches one loan-information JSON string in RMD_LOAN_DATA under a single key. saveLoanInfo
 * overwrites it, and loanLoanInfo returns it, or an empty string when nothing has been saved.
 */
package com.daldabex.dashengloan.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.daldabex.dashengloan.common.Global;

/**
 * 借款信息
 */
public class SharePreLoanData {

    private final String FILE_NAME = "RMD_LOAN_DATA";

    private final String KEY_DATA = "key_data";

    /**
     * The string is stored exactly as given, with no parsing or validation.
     */
    public void saveLoanInfo(String json) {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        Editor editor = sharedPrefs.edit();
        editor.putString(KEY_DATA, json);
        editor.commit();
    }

    public String loanLoanInfo() {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedPrefs.getString(KEY_DATA, "");
    }
}
