/*
 * Carries the outcome of a payment: success flag, failure reason, time, amount and payment
 * channel.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class LoanVPayResultEntity implements Serializable {
    public boolean isSucc;
    public String strReason;
    public long time;
    public String money;
    public String payType;
    public boolean isWeChat;
}
