/*
 * Callback passing the text of an edit field as it changes.
 */
package com.daldabex.dashengloan.listener;

/**
 * editTxt输入时的监听回调
 */
public interface LoanITextChangeListener {
    void onTxtChanged(String txt);
}
