/*
 * Loan result with lid, sid, uid and cid, plus payment type, loan type, amount and days, all
 * strings.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class LoanPResultEntity implements Serializable {
    public String lid;
    /**
     * 支付结果。
     */
    public String pay_type;
    public String loan_type;
    public String loan_money;
    public String loan_day;
    public String sid;
    public String uid;
    public String cid;
}
