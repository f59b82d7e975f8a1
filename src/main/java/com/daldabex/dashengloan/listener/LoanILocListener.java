/*
 * Location callbacks, empty by default: success passes a VLoc, failure a type and a message.
 */
package com.daldabex.dashengloan.listener;

import com.daldabex.dashengloan.entity.VLoc;

/**
 * APP注册获取定位
 */
public abstract class LoanILocListener {

    public void onLocSucc(VLoc loc) {
    }

    public void onLocFailure(int failureMessageType, String msg) {
    }

}
