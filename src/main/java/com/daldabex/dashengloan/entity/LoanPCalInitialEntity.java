package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 初始缴纳的费用。
 */
public class LoanPCalInitialEntity implements Serializable {

    /**
     * 图标提示的点。
     */
    public double data;
    /**
     * 初始缴纳百分比。
     */
    public double vTuition;
    /**
     * 是否添加选择的比例等于初始缴纳比例。
     */
    public boolean vIsSelect;
}
