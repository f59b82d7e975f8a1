/*
 * Payment data: code, card holder name, bank info and phone.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class LoanPRopPayEntity implements Serializable {
    public String code;
    public String idcard_name;
    public LoanPBankInfoEntity bank_info;
    public String phone;
}
