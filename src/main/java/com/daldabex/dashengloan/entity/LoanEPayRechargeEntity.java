/*
 * Recharge result holding a trade number and an amount in fen.
 */
package com.daldabex.dashengloan.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class LoanEPayRechargeEntity implements Serializable {

    public String tradeNo;
    public int moneyFen; //单位为分

    /**
     * True when tradeNo is neither null nor empty; the amount is not checked.
     */
    public boolean isSucc() {
        return !TextUtils.isEmpty(tradeNo);
    }
}
