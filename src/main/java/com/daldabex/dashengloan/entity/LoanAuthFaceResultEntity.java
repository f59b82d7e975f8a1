/*
 * Holds the ID-card values as public strings and derives birthday and age from id_no on demand.
 * Both go through getBirthDigits, which turns either ID-number length into eight digits in
 * yyyyMMdd form. The other getters only return fields, so callers may read either a getter or the
 * field itself.
 */
package com.daldabex.dashengloan.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Calendar;

/**
 * The ID-card data of the identity step: the form's values (and a face verification result read
 * with the same names), as sent by ReqIdCardSupply.
 */
public class LoanAuthFaceResultEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 姓名、身份证号、民族、签发机关、住址
     */
    public String id_name;
    public String id_no;
    public String state_id;
    public String branch_issued;
    public String addr_card;
    /**
     * 有效期开始、结束日期
     */
    public String str_start;
    public String str_period;
    /**
     * 正面、反面图片的上传地址
     */
    public String idcard_pic;
    public String idcard_pic_back;
    /**
     * 认证订单号，提交时作为 udcredit_order
     */
    public String isUd;
    /**
     * 失败时的提示
     */
    public String ret_msg;
    public String result_auth;
    public int result_status;
    public String classify;
    /**
     * true once every required value is present
     */
    public boolean isSucc;

    public boolean isSucc() {
        return isSucc;
    }

    public String getIDCardStartTime() {
        return str_start;
    }

    public String getIDCardEndTime() {
        return str_period;
    }

    /**
     * Birthday taken from the ID number as yyyy-MM-dd (18 digits: positions 6-13, 15 digits:
     * yyMMdd at 6-11 in the 1900s); "" when the number has neither form.
     */
    public String getDateBirthday() {
        String birth = getBirthDigits();
        if (birth == null) {
            return "";
        }
        // Splits the eight digits 4-2-2 into yyyy-MM-dd; the digits are not checked against the
        // calendar.
        return birth.substring(0, 4) + "-" + birth.substring(4, 6) + "-" + birth.substring(6, 8);
    }

    /**
     * Age in whole years on today's date from the birthday in the ID number, or -1 if unknown.
     */
    public int getAge() {
        String birth = getBirthDigits();
        if (birth == null) {
            return -1;
        }
        int year = Integer.parseInt(birth.substring(0, 4));
        int month = Integer.parseInt(birth.substring(4, 6));
        int day = Integer.parseInt(birth.substring(6, 8));
        Calendar now = Calendar.getInstance();
        // Counts calendar years, then subtracts one if this year's birthday has not come yet.
        // Example: for a birthday on day 10 of month 6, on day 9 of month 6 the age is one less
        // than the year difference.
        int age = now.get(Calendar.YEAR) - year;
        int curMonth = now.get(Calendar.MONTH) + 1;
        if (curMonth < month || (curMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age;
    }

    private String getBirthDigits() {
        if (TextUtils.isEmpty(id_no)) {
            return null;
        }
        // Trimmed so surrounding spaces do not affect the 18- or 15-length test.
        String no = id_no.trim();
        String birth = null;
        if (no.length() == 18) {
            // An 18-digit number holds the full year at positions 6-13. A 15-digit number holds
            // only yyMMdd at positions 6-11, so "19" is prefixed to reach the same eight-digit
            // form.
            birth = no.substring(6, 14);
        } else if (no.length() == 15) {
            birth = "19" + no.substring(6, 12);
        }
        // A non-digit in the birth part yields null, so callers return "" or -1 instead of failing
        // in Integer.parseInt. A trailing X check character on an 18-digit number lies outside
        // positions 6-13 and does not matter.
        if (birth == null || !TextUtils.isDigitsOnly(birth)) {
            return null;
        }
        return birth;
    }
}
