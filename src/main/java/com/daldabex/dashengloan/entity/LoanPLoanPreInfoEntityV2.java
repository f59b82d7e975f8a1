/*
 * Pre-application data tied to one organisation and its course list. Switches decide whether the
 * ID photo, school photo, course date and relation picture pages are shown. It also carries the
 * loan products to offer and the training and statement flags.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class LoanPLoanPreInfoEntityV2 implements Serializable {
    public LoanOrgEntity org;


    public ArrayList<LoanPLoanPreInfoCourseEntity> course;
    /**
     * 身份证人像页面是否显示？
     */
    public boolean idcard_person_pic_switch;
    /**
     * 学校照片页面是否显示？
     */
    public boolean school_pic_switch;

    /**
     * 课程缴费日期
     */
    public String courseOpenDefaultTime;
    /**
     * 课程缴费日期是否显示。
     */
    public boolean course_open_time_switch;


    /**
     * Level constants from 1 to 3; this class does not reference them.
     */
    public static final int LEVEL_NORMAL = 1;
    public static final int LEVEL_MIDDLE = 2;
    public static final int LEVEL_HIGH = 3;

    /**
     * 0未授权 1已授权
     */
    public boolean train;

    public boolean statement_pic;

    public boolean k12_relation_pic_switch;

    public ArrayList<LoanPLoanTypeEntity> loanProducts;


    /**
     * Prints loanProducts first, then the other fields in its own order. The lists and org use
     * their own toString. LoanOrgEntity and LoanPLoanTypeEntity do not override toString, so they
     * print as default object text.
     */
    @Override
    public String toString() {
        return "LoanPLoanPreInfoEntityV2{" +
                "loanProducts=" + loanProducts +
                ", course=" + course +
                ", org=" + org +
                ", courseOpenDefaultTime='" + courseOpenDefaultTime + '\'' +
                ", statement_pic=" + statement_pic +
                ", train=" + train +
                ", idcard_person_pic_switch=" + idcard_person_pic_switch +
                ", school_pic_switch=" + school_pic_switch +
                ", course_open_time_switch=" + course_open_time_switch +
                ", k12_relation_pic_switch=" + k12_relation_pic_switch +
                '}';
    }
}
