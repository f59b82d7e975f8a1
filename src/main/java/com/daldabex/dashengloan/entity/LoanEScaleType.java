package com.daldabex.dashengloan.entity;

/**
 * 图片显示类型
 */
public enum LoanEScaleType {
    /**
     * 等比例缩放
     */
    FIT,
    /**
     * 宽高都对齐
     */

    CROP
}
