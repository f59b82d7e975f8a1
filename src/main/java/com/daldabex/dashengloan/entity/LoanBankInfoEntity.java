/*
 * Two public strings, the account number and the bank name, both null when the reply leaves them
 * out.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * The card a submitted loan is paid to (LoanPApplyEntity.bank_info).
 */
public class LoanBankInfoEntity implements Serializable {
    public String bank_account;
    public String bank_name;
}
