/*
 * Integer result of a verification-code request.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class LoanPGetCodeEntity implements Serializable {
    /**
     * 是否获取验证码成功
     */
    public int result;
}
