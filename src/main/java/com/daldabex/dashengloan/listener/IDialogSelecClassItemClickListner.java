/*
 * Callback giving the selected item's key, value and list position.
 */
package com.daldabex.dashengloan.listener;

public interface IDialogSelecClassItemClickListner {
    void itemClick(String key, String value, int pos);
}
