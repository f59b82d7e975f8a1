/*
 * Callback with one method for each of the top, middle and bottom items.
 */
package com.daldabex.dashengloan.listener;

public interface DialogBankManagerItemListener {


    void top();
    void middle();
    void buttom();




}
