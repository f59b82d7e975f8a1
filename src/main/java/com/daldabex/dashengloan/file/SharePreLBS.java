/*
 * Hands every call to a new SharePreCookie, so it holds no state of its own and reads and writes
 * the same entries as SharePreCookie's location methods.
 */
package com.daldabex.dashengloan.file;

/**
 * 位置信息
 * The last known location. It is kept in SharePreCookie's file, where the pages that hand the location
 * over with a cookie (push pages, LoanBaseTaskActivity) store it too.
 */
public class SharePreLBS {

    public void saveLBSInfo(String la, String lo) {
        new SharePreCookie().saveLBSInfo(la, lo);
    }

    /**
     * Returns "" when nothing has been saved.
     */
    public String loadLBSLa() {
        return new SharePreCookie().loadLBSLa();
    }

    public String loadLBSLo() {
        return new SharePreCookie().loadLBSLo();
    }
}
