/*
 * Minimal user record: uid and phone number.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class LoanPLoanPreInfoUserEntity implements Serializable {

    public String uid;
    /**
     * 手机号
     */
    public String phone;
}
