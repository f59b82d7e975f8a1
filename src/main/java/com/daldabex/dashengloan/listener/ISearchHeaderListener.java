/*
 * Search header callbacks, empty by default, for search, text changed and text cancel.
 */
package com.daldabex.dashengloan.listener;

/**
 * 搜索
 */
public abstract class ISearchHeaderListener {

    public void onSearch(String keyWord) {

    }

    public void onAfterTxtChanged(String txt) {

    }

    public void onTxtCancle() {

    }
}
