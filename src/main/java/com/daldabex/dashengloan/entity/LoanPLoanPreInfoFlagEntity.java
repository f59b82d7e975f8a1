package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 从接口得值：规划简易模式还是一般模式。
 */
public class LoanPLoanPreInfoFlagEntity implements Serializable {
    /**
     * 是否简易信息?
     */
    public boolean simple;
}
