/*
 * Question detail request that mixes required and optional keys.
 */
package com.daldabex.dashengloan.http.req;

import android.text.TextUtils;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqQuestionDetailEntity extends BaseRequestEntity {

    public String id;

    public int p;

    public int ps;

    public String oid;

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<String, Object>();
        // id and p are always sent, so p = 0 goes out as 0 and a null id goes out as a null value.
        map.put("id", id);
        map.put("p", p);
        // oid is added only when non-empty and ps only when positive; for example ps = 20 adds
        // "ps" -> 20.
        if (!TextUtils.isEmpty(oid)) {
            map.put("oid", oid);
        }
        if (ps > 0) {
            map.put("ps", ps);
        }
        return map;
    }

    @Override
    public String getReqUrl() {
        return "http://api2.service-host.example/app/apiv20/questiondetail";
    }
}
