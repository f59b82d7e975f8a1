/*
 * Collects a loan applicant's form data for /loan/check and turns it into a sparse parameter map.
 * Unlike most requests here, it extends ReqBaseEntity and uses a path without the /app/v1 prefix.
 * getReqData adds a key only when its field holds text, because TextUtils.isEmpty rejects both
 * null and "". It adds part only when part is positive. Each value except part is sent as the
 * String it was set to, with no format checks.
 */
package com.daldabex.dashengloan.http.req;

import android.text.TextUtils;

import com.daldabex.dashengloan.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqLoanCheckEntity extends ReqBaseEntity {

    /**
     * Every String field follows one rule in getReqData: null or empty means the key is absent,
     * and it is never sent as an empty value.
     */
    public String cid;
    public String money_apply;
    public String money_self_pay;
    public String loan_type;
    public String idcard_name;
    public String idcard;
    public String phone;
    public String co;
    /**
     * Starts as "" rather than null. isEmpty treats both alike, so the default still leaves wechat
     * out of the map.
     */
    public String wechat = "";
    public String qq;
    public String email;
    public String bank_id;
    public String bank_account;
    /**
     * Sent under the key class, which is a Java keyword and cannot be used as a field name.
     */
    public String clazz;
    public String entry_date;
    public String work_phone;
    public String contact1;
    public String contact1_relation;
    public String contact1_phone;
    public String contact2;
    public String contact2_relation;
    public String contact2_phone;
    /**
     * Date-like fields such as idcard_expire and idcard_start are plain strings, and no format is
     * enforced on them here.
     */
    public String idcard_expire;
    public String work_desc;
    public String degree;
    public String second_idcard_name;
    public String second_idcard;
    public String second_idcard_expire;
    public String course_open_time;
    public String course_period;
    public String second_idcard_start;
    public String alipay;
    public String jd_id;
    public String tmall_id;
    public String university;
    public String graduation_time;
    public String marriage_status;
    public String house_status;
    public String home_province;
    public String home_city;
    public String home_area;
    public String home_address;
    public String work_province;
    public String work_city;
    public String work_area;
    public String work_address;
    /**
     * Only values above 0 are sent, so the default 0 and any negative value are dropped.
     */
    public int part;
    public String monthly_income;
    public String idcard_start;
    public String position;
    public String work_name;
    public String work_type;
    public String university_id;
    public String university_campus;
    public String university_campus_id;
    public String university_province;
    public String university_city;
    public String university_address;
    public String university_contact;
    public String entrance_time;
    public String train;
    public String train_address;
    public String train_contact;
    public String major;
    public String education_system;
    /**
     * A single String, unlike the picture lists of the submit request, and sent as is.
     */
    public String pic_education;


    @Override
    public String getReqUrl() {
        return "/loan/check";
    }

    @Override
    public Map<String, Object> getReqData() {
        // A fresh HashMap is built on each call, so it reflects field values at call time, and
        // later field changes do not reach a map already returned.
        Map<String, Object> reqData = new HashMap<>();
        // part is checked separately because an int cannot be empty. For example, part = 2 sends
        // part=2, while part = 0 sends nothing.
        if (part > 0) {
            reqData.put("part", part);
        }
        if (!TextUtils.isEmpty(cid)) {
            reqData.put("cid", cid);
        }
        if (!TextUtils.isEmpty(money_apply)) {
            reqData.put("money_apply", money_apply);
        }
        if (!TextUtils.isEmpty(money_self_pay)) {
            reqData.put("money_self_pay", money_self_pay);
        }
        if (!TextUtils.isEmpty(loan_type)) {
            reqData.put("loan_type", loan_type);
        }
        if (!TextUtils.isEmpty(idcard_name)) {
            reqData.put("idcard_name", idcard_name);
        }
        if (!TextUtils.isEmpty(idcard)) {
            reqData.put("idcard", idcard);
        }
        if (!TextUtils.isEmpty(phone)) {
            reqData.put("phone", phone);
        }
        if (!TextUtils.isEmpty(co)) {
            reqData.put("co", co);
        }
        if (!TextUtils.isEmpty(wechat)) {
            reqData.put("wechat", wechat);
        }
        if (!TextUtils.isEmpty(jd_id)) {
            reqData.put("jd_id", jd_id);
        }
        if (!TextUtils.isEmpty(tmall_id)) {
            reqData.put("tmall_id", tmall_id);
        }
        if (!TextUtils.isEmpty(qq)) {
            reqData.put("qq", qq);
        }
        if (!TextUtils.isEmpty(email)) {
            reqData.put("email", email);
        }
        if (!TextUtils.isEmpty(bank_account)) {
            reqData.put("bank_account", bank_account);
        }
        if (!TextUtils.isEmpty(bank_id)) {
            reqData.put("bank_id", bank_id);
        }

        // The field clazz is written under the key class.
        if (!TextUtils.isEmpty(clazz)) {
            reqData.put("class", clazz);
        }

        if (!TextUtils.isEmpty(work_type)) {
            reqData.put("work_type", work_type);
        }
        if (!TextUtils.isEmpty(work_name)) {
            reqData.put("work_name", work_name);
        }
        if (!TextUtils.isEmpty(work_address)) {
            reqData.put("work_address", work_address);
        }
        if (!TextUtils.isEmpty(work_phone)) {
            reqData.put("work_phone", work_phone);
        }
        // Each contact's name, relation and phone are checked independently, so a contact can be
        // sent partly filled.
        if (!TextUtils.isEmpty(contact1)) {
            reqData.put("contact1", contact1);
        }

        if (!TextUtils.isEmpty(contact1_relation)) {
            reqData.put("contact1_relation", contact1_relation);
        }

        if (!TextUtils.isEmpty(contact1_phone)) {
            reqData.put("contact1_phone", contact1_phone);
        }

        if (!TextUtils.isEmpty(contact2)) {
            reqData.put("contact2", contact2);
        }

        if (!TextUtils.isEmpty(contact2_relation)) {
            reqData.put("contact2_relation", contact2_relation);
        }

        if (!TextUtils.isEmpty(contact2_phone)) {
            reqData.put("contact2_phone", contact2_phone);
        }

        if (!TextUtils.isEmpty(idcard_expire)) {
            reqData.put("idcard_expire", idcard_expire);
        }

        if (!TextUtils.isEmpty(work_desc)) {
            reqData.put("work_desc", work_desc);
        }

        if (!TextUtils.isEmpty(degree)) {
            reqData.put("degree", degree);
        }

        // The second ID card fields are sent independently of the first set, and nothing here ties
        // them to idcard.
        if (!TextUtils.isEmpty(second_idcard_name)) {
            reqData.put("second_idcard_name", second_idcard_name);
        }

        if (!TextUtils.isEmpty(second_idcard)) {
            reqData.put("second_idcard", second_idcard);
        }

        if (!TextUtils.isEmpty(second_idcard_expire)) {
            reqData.put("second_idcard_expire", second_idcard_expire);
        }

        if (!TextUtils.isEmpty(course_open_time)) {
            reqData.put("course_open_time", course_open_time);
        }

        if (!TextUtils.isEmpty(course_period)) {
            reqData.put("course_period", course_period);
        }

        if (!TextUtils.isEmpty(second_idcard_start)) {
            reqData.put("second_idcard_start", second_idcard_start);
        }

        if (!TextUtils.isEmpty(alipay)) {
            reqData.put("alipay", alipay);
        }

        if (!TextUtils.isEmpty(university)) {
            reqData.put("university", university);
        }

        if (!TextUtils.isEmpty(graduation_time)) {
            reqData.put("graduation_time", graduation_time);
        }

        if (!TextUtils.isEmpty(marriage_status)) {
            reqData.put("marriage_status", marriage_status);
        }

        if (!TextUtils.isEmpty(house_status)) {
            reqData.put("house_status", house_status);
        }

        // Home and work locations are split into province, city, area and free-text address, and
        // each part is sent on its own.
        if (!TextUtils.isEmpty(home_province)) {
            reqData.put("home_province", home_province);
        }

        if (!TextUtils.isEmpty(home_city)) {
            reqData.put("home_city", home_city);
        }

        if (!TextUtils.isEmpty(home_area)) {
            reqData.put("home_area", home_area);
        }

        if (!TextUtils.isEmpty(home_address)) {
            reqData.put("home_address", home_address);
        }

        if (!TextUtils.isEmpty(work_province)) {
            reqData.put("work_province", work_province);
        }

        if (!TextUtils.isEmpty(work_city)) {
            reqData.put("work_city", work_city);
        }

        if (!TextUtils.isEmpty(work_area)) {
            reqData.put("work_area", work_area);
        }

        if (!TextUtils.isEmpty(work_address)) {
            reqData.put("work_address", work_address);
        }

        if (!TextUtils.isEmpty(monthly_income)) {
            reqData.put("monthly_income", monthly_income);
        }

        if (!TextUtils.isEmpty(idcard_start)) {
            reqData.put("idcard_start", idcard_start);
        }

        if (!TextUtils.isEmpty(position)) {
            reqData.put("position", position);
        }

        // University fields, including the id and the campus id, are passed as the stored strings
        // with no lookup.
        if (!TextUtils.isEmpty(university_id)) {
            reqData.put("university_id", university_id);
        }

        if (!TextUtils.isEmpty(university_campus)) {
            reqData.put("university_campus", university_campus);
        }

        if (!TextUtils.isEmpty(university_campus_id)) {
            reqData.put("university_campus_id", university_campus_id);
        }

        if (!TextUtils.isEmpty(university_province)) {
            reqData.put("university_province", university_province);
        }

        if (!TextUtils.isEmpty(university_city)) {
            reqData.put("university_city", university_city);
        }

        if (!TextUtils.isEmpty(university_address)) {
            reqData.put("university_address", university_address);
        }

        if (!TextUtils.isEmpty(university_contact)) {
            reqData.put("university_contact", university_contact);
        }

        if (!TextUtils.isEmpty(entrance_time)) {
            reqData.put("entrance_time", entrance_time);
        }

        if (!TextUtils.isEmpty(train)) {
            reqData.put("train", train);
        }

        if (!TextUtils.isEmpty(train_address)) {
            reqData.put("train_address", train_address);
        }

        if (!TextUtils.isEmpty(train_contact)) {
            reqData.put("train_contact", train_contact);
        }

        // entry_date is declared among the work fields but put here. The order of puts does not
        // affect the result, since HashMap keeps no key order.
        if (!TextUtils.isEmpty(entry_date)) {
            reqData.put("entry_date", entry_date);
        }

        if (!TextUtils.isEmpty(major)) {
            reqData.put("major", major);
        }

        if (!TextUtils.isEmpty(education_system)) {
            reqData.put("education_system", education_system);
        }

        if (!TextUtils.isEmpty(pic_education)) {
            reqData.put("pic_education", pic_education);
        }

        // An applicant with only cid = "5" and part = 1 set yields exactly {cid=5, part=1},
        // because the "" default of wechat and every null field are skipped.
        return reqData;
    }
}
