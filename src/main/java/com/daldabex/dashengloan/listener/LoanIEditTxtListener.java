/*
 * Callback passing an edit text's changed string to the listener.
 */
package com.daldabex.dashengloan.listener;

public interface LoanIEditTxtListener {
    public void onEditTxtChange(String editStr);
}
