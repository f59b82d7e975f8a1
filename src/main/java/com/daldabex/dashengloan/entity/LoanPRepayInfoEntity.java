/*
 * Repayment request: loan id, amount and bill id, all strings.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class LoanPRepayInfoEntity implements Serializable {
    public String lid;
    public String amount;
    public String bill_id;
}
