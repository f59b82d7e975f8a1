/*
 * Phone check request that sends tel and tp unconditionally.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqTelLegalEntity extends ReqBaseEntity {
    public String tel = "";
    /**
     * tp defaults to the string shown. Both fields start non-null, so unless a caller sets one to
     * null the map never holds null values.
     */
    public String tp = "ckte";

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("tel", tel);
        map.put("tp", tp);
        return map;
    }

    @Override
    public String getReqUrl() {
        return "/app/v1/index/index";
    }
}
