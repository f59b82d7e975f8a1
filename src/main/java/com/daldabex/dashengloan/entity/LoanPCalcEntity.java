/*
 * Calculator response: loan amount, one bill, the bank cards and a real-name record.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.List;

public class LoanPCalcEntity implements Serializable {

    /**
     * 贷款金额
     */
    public String amount;
    /**
     * 收费列表
     */
    public LoanPBillEntity bill;
    /**
     * 银行列表
     */
    public List<LoanPBankEntity> banks;

    public LoanPRealEntity real;
}
