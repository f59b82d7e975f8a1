/*
 * Data loaded before a loan application. It holds the user, the school and tuition, and the
 * authorisation flags. It also holds a carrier verification level from 1 (normal) to 3 (forced),
 * review times, and option lists for relations, degrees, marriage, housing, work and positions.
 * The rest is bank cards, loan types, the course period, and the default course date and course
 * id.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoanPLoanPreInfoEntity implements Serializable {
    /**
     * A fixed serial version keeps serialized instances readable across compatible changes.
     */
    private static final long serialVersionUID = -3734891131935234651L;

    //学校的，普通的
    public static final int CARRIER_LEVEL_NORMAL = 1;
    //运营商认证
    public static final int CARRIER_LEVEL_NEED = 2;
    //强制运营商认证
    public static final int CARRIER_LEVEL_FORCE = 3;

    public LoanPUserEntity user;

    public long sid;
    /**
     * Tuition is a long, unlike the string amounts used in most other entities.
     */
    public long tuition;
    /**
     * 0未授权 1已授权
     */
    public boolean train;
    public boolean card;

    /**
     * 运营商认证级别
     */
    public int carrier_level;
    /**
     * 是否需要上传学信网
     */
    public boolean statement_pic;

    /**
     * 是否强制运营商认证。
     */
    public boolean need_auth;

    /**
     * 审核时间
     */
    public List<String> reviewTime;
    /**
     * 已经申请过的贷款的种类。
     */
    public int isReApply;
    /**
     * 联系人关系
     */
    public ArrayList<String> relation;
    public ArrayList<String> relation1;
    /**
     * 支付方式
     */
    public ArrayList<LoanPBankEntity> banks;

    public ArrayList<LoanPLoanTypeEntity> loanTypes;

    /**
     * 　课程周期
     */
    public String course_period_type;

    /**
     * 最高学历
     */
    public ArrayList<String> degree;
    /**
     * 婚姻状态
     */
    public ArrayList<String> marriage_status;
    /**
     * 房产情况
     */
    public ArrayList<String> house_status;

    public ArrayList<String> workDesc;
    public List<String> position;

    /**
     * 课程缴费日期
     */
    public String courseOpenDefaultTime;
    /**
     * 课程id
     */
    public String cid;
}
