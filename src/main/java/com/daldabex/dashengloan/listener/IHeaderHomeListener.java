/*
 * Home header callbacks for the scan click, the search click with a source string, and the phone
 * click.
 */
package com.daldabex.dashengloan.listener;

public interface IHeaderHomeListener {
    void onImgScanClick();

    void onSearchClick(String source);

    void onImgPhoneClick();
}
