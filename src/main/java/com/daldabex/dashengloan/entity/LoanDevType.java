/*
 * The two interface environments the app can target.
 */
package com.daldabex.dashengloan.entity;

/**
 * 接口环境类型
 */
public enum LoanDevType {
    OFFICIAL,
    DEV2
}
