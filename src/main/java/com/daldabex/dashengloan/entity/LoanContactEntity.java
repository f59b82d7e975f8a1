/*
 * Carries a user's contact-page data: marital and housing status, the home address as area, city
 * and province codes with their display names, social accounts, and one contact person with phone
 * and relation.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class LoanContactEntity implements Serializable {
    public String uid;
    public String marital_status;
    public String housing_situation;
    public String home_area;
    public String home_city;
    public String home_province;
    public String home_address;
    public String home_area_name;
    public String home_city_name;
    public String home_province_name;
    public String qq;
    public String wechat;
    public String email;
    public String contact_person;
    public String contact_person_phone;
    public String contact_person_relation;
}
