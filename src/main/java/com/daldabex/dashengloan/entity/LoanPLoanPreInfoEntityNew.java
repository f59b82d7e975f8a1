/*
 * Slimmer pre-application data: user, a simple-mode flag, one course, training authorisation,
 * carrier level, review times, loan types, course period and default course date.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoanPLoanPreInfoEntityNew implements Serializable {
    /**
     * The LEVEL constants run from 1 (normal) to 3 (high); no code in this class uses them.
     */
    public static final int LEVEL_NORMAL = 1;
    public static final int LEVEL_MIDDLE = 2;
    public static final int LEVEL_HIGH = 3;

    public LoanPLoanPreInfoUserEntity user;
    // 是否简易信息?
    public boolean simple;

    public LoanPLoanPreInfoCourseEntity course;
    /**
     * 0未授权 1已授权
     */
    public boolean train;

    /**
     * 运营商认证级别
     */
    public int carrier_level;
    /**
     * 是否需要上传学信网
     */
    public boolean statement_pic;

    /**
     * 审核时间
     */
    public List<String> reviewTime;


    public ArrayList<LoanPLoanTypeEntity> loanTypes;

    /**
     * 　课程周期
     */
    public String course_period_type;


    /**
     * 课程缴费日期
     */
    public String courseOpenDefaultTime;

}
