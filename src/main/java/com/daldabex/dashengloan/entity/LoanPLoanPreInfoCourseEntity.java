/*
 * A course offered for a loan: id, price, name, type and duration, plus the allowed loan amount
 * range. The price and the amount limits are ints.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class LoanPLoanPreInfoCourseEntity implements Serializable {
    /**
     * 课程号
     */
    public int cid;
    /**
     * 课程总金额
     */
    public int class_price;
    /**
     * 课程名称。
     */
    public String class_name;
    /**
     * 课程类型。
     */
    public String class_type;
    /**
     * 课程周期
     */
    public String class_days;
    /**
     * 最大贷款金额。
     */
    public int money_apply_max;
    /**
     * 最小贷款金额。
     */
    public int money_apply_min;


}
