/*
 * Confirmation data: bank info, ID card number and name, phone and an integer function_control.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class LoanPApplyCfgGetSureEntity implements Serializable {
    public LoanPBankInfoEntity bank_info;
    public String idcard;
    public String idcard_name;
    public String phone;
    public int function_control;
}
