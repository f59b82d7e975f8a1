/*
 * Builds the parameter map for the loan check request. A caller fills the public fields, then
 * getReqData copies each string field under its own name only when TextUtils.isEmpty reports it
 * neither null nor "". The int part is copied only when it is above zero. Fields left unset never
 * appear as keys, so the server sees only what was filled, and getReqUrl supplies the fixed
 * relative path.
 */
package com.daldabex.dashengloan.http.req;

import android.text.TextUtils;

import com.daldabex.dashengloan.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqLoanCheckEntity extends ReqBaseEntity {
    public String cid;
    public String money_apply;
    public String loan_type;
    public String idcard_name;
    public String idcard;
    public String phone;
    public String co;
    /**
     * Starts as "" rather than null, which still counts as empty, so wechat is sent only if a
     * caller assigns a non-empty value.
     */
    public String wechat = "";
    public String jd_id;
    public String tmall_id;
    public String qq;
    public String email;
    public String bank_account;
    public String bank_id;
    /**
     * Holds the value sent under the key "class"; the field cannot take that name because class is
     * a Java keyword.
     */
    public String clazz;
    public String work_type;
    public String work_name;
    public String work_address;
    public String work_phone;
    public String contact1;
    public String contact1_relation;
    public String contact1_phone;
    public String contact2;
    public String contact2_relation;
    public String contact2_phone;
    public String idcard_expire;
    public String work_desc;
    public String degree;
    public String second_idcard_name;
    public String second_idcard;
    public String second_idcard_expire;
    public String course_open_time;
    public String course_period;
    /**
     * Left out of the map at its default of 0 or at any negative value; for example part = 2 adds
     * "part" -> 2 as an Integer, not a String.
     */
    public int part;

    @Override
    public Map<String, Object> getReqData() {
        // A new HashMap on each call, so it reflects the fields' current values and its iteration
        // order does not follow the order of the checks below.
        Map<String, Object> map = new HashMap<String, Object>();

        if (part > 0)
            map.put("part", part);

        // Only null and "" are dropped: a value of spaces is not empty to TextUtils.isEmpty and is
        // still sent.
        if (!TextUtils.isEmpty(cid))
            map.put("cid", cid);

        if (!TextUtils.isEmpty(money_apply))
            map.put("money_apply", money_apply);

        if (!TextUtils.isEmpty(loan_type))
            map.put("loan_type", loan_type);

        if (!TextUtils.isEmpty(idcard_name))
            map.put("idcard_name", idcard_name);

        if (!TextUtils.isEmpty(idcard))
            map.put("idcard", idcard);

        if (!TextUtils.isEmpty(phone))
            map.put("phone", phone);

        if (!TextUtils.isEmpty(co))
            map.put("co", co);

        if (!TextUtils.isEmpty(wechat))
            map.put("wechat", wechat);

        if (!TextUtils.isEmpty(jd_id))
            map.put("jd_id", jd_id);

        if (!TextUtils.isEmpty(tmall_id))
            map.put("tmall_id", tmall_id);

        if (!TextUtils.isEmpty(qq))
            map.put("qq", qq);

        if (!TextUtils.isEmpty(email))
            map.put("email", email);

        if (!TextUtils.isEmpty(bank_account))
            map.put("bank_account", bank_account);

        if (!TextUtils.isEmpty(bank_id))
            map.put("bank_id", bank_id);

        // The one key in this map that differs from its field name.
        if (!TextUtils.isEmpty(clazz))
            map.put("class", clazz);

        if (!TextUtils.isEmpty(work_type))
            map.put("work_type", work_type);

        if (!TextUtils.isEmpty(work_name))
            map.put("work_name", work_name);

        if (!TextUtils.isEmpty(work_address))
            map.put("work_address", work_address);

        if (!TextUtils.isEmpty(work_phone))
            map.put("work_phone", work_phone);

        if (!TextUtils.isEmpty(contact1))
            map.put("contact1", contact1);

        if (!TextUtils.isEmpty(contact1_relation))
            map.put("contact1_relation", contact1_relation);

        if (!TextUtils.isEmpty(contact1_phone))
            map.put("contact1_phone", contact1_phone);

        if (!TextUtils.isEmpty(contact2))
            map.put("contact2", contact2);

        if (!TextUtils.isEmpty(contact2_relation))
            map.put("contact2_relation", contact2_relation);

        if (!TextUtils.isEmpty(contact2_phone))
            map.put("contact2_phone", contact2_phone);

        if (!TextUtils.isEmpty(idcard_expire))
            map.put("idcard_expire", idcard_expire);

        if (!TextUtils.isEmpty(work_desc))
            map.put("work_desc", work_desc);

        if (!TextUtils.isEmpty(degree))
            map.put("degree", degree);

        if (!TextUtils.isEmpty(second_idcard_name))
            map.put("second_idcard_name", second_idcard_name);

        if (!TextUtils.isEmpty(second_idcard))
            map.put("second_idcard", second_idcard);

        if (!TextUtils.isEmpty(second_idcard_expire))
            map.put("second_idcard_expire", second_idcard_expire);

        if (!TextUtils.isEmpty(course_open_time)) {
            map.put("course_open_time", course_open_time);
        }

        if (!TextUtils.isEmpty(course_period)) {
            map.put("course_period", course_period);
        }

        return map;
    }

    @Override
    public String getReqUrl() {
        // A relative path, unlike the absolute addresses returned by some other requests in this
        // package.
        return "/loan/check";
    }
}
