/*
 * Pairs a title with two calculator blocks, each holding an amount and its text.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 计算器
 */
public class LoanCalCulatorEntity implements Serializable {

    public String title;
    public LoanCalculateContentEntity content_one;
    public LoanCalculateContentEntity content_two;
}
