/*
 * Course information nested in a class detail: categories, school, pricing, age range, class
 * length and timing, type, status and timestamps.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class PClassDetailCourseInfo implements Serializable {
    public String cate3;
    public int status;
    public String school;
    public String cate2;
    public String photos;
    public String label;
    public String month;
    /**
     * A numeric audit status kept apart from status; both are ints while most other fields are
     * text.
     */
    public int audit_status;
    public String cate1;
    public String outline;
    public String class_minutes;
    public String tuition;
    public String maxage;
    public String utime;
    public int type;
    public String class_period;
    public String id;
    public String unit_price;
    public String desc;
    public String sid;
    public String signed;
    public String logo;
    public int class_type;
    public String minage;
    public String left;
    public String ctime;
    public String name;

}
