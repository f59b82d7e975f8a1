/*
 * Recharge request parameters: two ids and the ID card holder's name.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class LoanEPayRechargeParaEntity implements Serializable {
    public String lid;
    public String cid;
    public String idCardName;
}
