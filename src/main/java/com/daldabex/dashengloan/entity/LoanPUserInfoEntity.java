/*
 * A flat holder of the real-name reply: the identity fields, the two ID picture pairs and the
 * school fields. Every field is a string except user_real.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * data of /app/v1/user/getuserrealinfo: the user's real-name info (user_real 2 or 3 = verified)
 * and the school details the student form can be filled from.
 */
public class LoanPUserInfoEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An int, so it reads 0 when the reply has no user_real, and 0 is neither of the verified
     * values.
     */
    public int user_real;
    public String full_name;
    public String identity_number;
    public String nationality;
    public String issuing_authority;
    public String address;
    public String start_date;
    public String end_date;
    /**
     * Upload paths (sent back on submit) and the urls that show them.
     */
    public String idcard_information_pic;
    public String idcard_information_pic_url;
    public String idcard_national_pic;
    public String idcard_national_pic_url;

    /**
     * The school fields stay null when the reply has none, so code that fills the form from them
     * must allow for missing values.
     */
    public String university;
    public String university_province;
    public String university_campus;
    public String university_address;
    public String university_contact;
    public String entrance_time;
    public String major;
    public String education_system;
    public String monthly_income;
    public String pic_education;
}
