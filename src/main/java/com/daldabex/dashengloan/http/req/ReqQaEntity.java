/*
 * Paged question list request to an absolute URL, sending only the page number.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqQaEntity extends BaseRequestEntity {

    public int p;

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<String, Object>();
        // Only a positive p is sent; at the default p = 0 the map stays empty and the page key is
        // absent.
        if (p > 0) {
            map.put("p", p);
        }
        return map;
    }

    @Override
    public String getReqUrl() {
        return "http://api2.service-host.example/app/apiv20/myquestion";
    }
}
