/*
 * Carries a user's education and work details as plain strings. School and workplace locations
 * each appear twice: once as area, city and province values and once as matching *_name display
 * text, each with a street address. The last two fields hold the training and school contacts.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class LoanDegreeEntity implements Serializable {

    public String uid;
    public String highest_education;
    public String education_system;
    public String entrance_time;
    public String school_name;
    public String school_area;
    public String school_city;
    public String school_province;
    public String school_area_name;
    public String school_city_name;
    public String school_province_name;
    public String school_address;
    public String school_major;
    public String edu_pic;
    public String edu_pic_url;
    /**
     * Work status is a string here, unlike the int work_type in LoanCLoanSecondEntity.
     */
    public String working_status;

    public String profession;
    public String monthly_income;
    public String work_name;

    public String work_area;
    public String work_city;
    public String work_province;
    public String work_address;
    public String work_contact;
    public String work_area_name;
    public String work_city_name;
    public String work_province_name;
    public String work_entry_time;
    public String work_profession;

    public String train_contact;
    public String school_contact;

}
