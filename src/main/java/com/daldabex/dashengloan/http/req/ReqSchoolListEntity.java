/*
 * List request with optional sort, category, location, distance and paging filters, each added
 * only when set.
 */
package com.daldabex.dashengloan.http.req;

import android.text.TextUtils;

import com.daldabex.dashengloan.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqSchoolListEntity extends ReqBaseEntity {

    public String sort;

    /**
     * cateid, p and ps count as set only above 0; the string fields count as set when they are
     * non-empty.
     */
    public int cateid;

    public String lng;

    public String lat;

    public String dist;

    public int p;

    public int ps;

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<String, Object>();

        if (!TextUtils.isEmpty(sort)) {
            map.put("sort", sort);
        }

        if (cateid > 0) {
            map.put("cateid", cateid);
        }

        // lng and lat are checked separately, so one can be sent without the other.
        if (!TextUtils.isEmpty(lng)) {
            map.put("lng", lng);
        }

        if (!TextUtils.isEmpty(lat)) {
            map.put("lat", lat);
        }

        if (!TextUtils.isEmpty(dist)) {
            map.put("dist", dist);
        }

        // With p = 2 and ps = 0 the map gets "p" -> 2 and no "ps" key.
        if (p > 0) {
            map.put("p", p);
        }

        if (ps > 0) {
            map.put("ps", ps);
        }
        return map;
    }

    @Override
    public String getReqUrl() {
        return "/app/v1/index/index";
    }
}
