/*
 * Application response: loan id, bank info, repayment calculator data and resource company.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class LoanPApplyEntity implements Serializable {


    public int lid;
    public LoanBankInfoEntity bank_info;
    public LoanCalCulatorEntity repay_info;
    public String resource_company;

}
