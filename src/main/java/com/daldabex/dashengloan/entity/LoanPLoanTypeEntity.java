/*
 * One loan product choice: channel, type, resource, two rates with their periods, a discount
 * period, description, display name and a selection flag. isDiscount is derived from loan_type.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class LoanPLoanTypeEntity implements Serializable {
    private static final long serialVersionUID = 4474825355498544452L;

    public String loan_product;
    /**
     * 贷款渠道类型
     */
    public int loan_channel;
    public int loan_type;
    public String resource_company;
    public int resource;
    public String rate_y;
    public String rate_x;

    public int rate_time_x;

    public int rate_time_y;

    /**
     * 折扣有效期。
     */
    public int rate_time;
    public String desp;

    /**
     * 列表显示用到得名称
     */
    public String name;

    /**
     * 是否折扣？loan_type 不为 1 时为折扣
     */
    public boolean isDiscount() {
        // For example, loan_type 2 gives true, 1 gives false, and an unset field (0) gives true.
        return this.loan_type != 1;
    }

    public boolean vIsSelect;
}
