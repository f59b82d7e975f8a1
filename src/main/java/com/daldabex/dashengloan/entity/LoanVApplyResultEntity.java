/*
 * Carries everything the result screen needs in one Serializable object; action stays 0 unless a
 * caller sets it, as the back button does with 3.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * What the apply result screen shows: the amount, the product name, the new order id and the
 * submit reply. action 3 marks a result passed back by the header's back button.
 */
public class LoanVApplyResultEntity implements Serializable {
    public String money;
    public String loanProduct;
    public String orderId;
    public LoanPApplyEntity vEntity;
    public int action;
}
