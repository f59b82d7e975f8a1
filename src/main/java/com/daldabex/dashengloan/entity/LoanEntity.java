/*
 * One loan order for display: amount and date due, status with text and two icon densities, an
 * overdue flag, order buttons, a remark and the school.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.List;

public class LoanEntity implements Serializable {


    /**
     * 待还款金额
     */
    public String repay_money;
    /**
     * 待还款日期
     */
    public String repay_date;
    /**
     * 订单状态
     */
    public String status;
    /**
     * 订单状态描述信息。
     */
    public String status_desp;
    /**
     * 订单状态图标(2x)
     */
    public String status_img_2x;
    /**
     * 订单状态图标(3x)
     */
    public String status_img_3x;
    /**
     * 是否逾期
     */
    public String is_overdue;
    /**
     * 订单按钮
     */
    public List<ButtonsEntity> buttons;

    public String remark;

    public String school_name;
    public String school_id;


}
