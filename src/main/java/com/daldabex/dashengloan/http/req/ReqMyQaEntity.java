/*
 * Paged request whose only parameter is the page number p.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqMyQaEntity extends ReqBaseEntity {

    public int p;

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<String, Object>();
        // p at its default of 0 is omitted; p = 3 sends "p" -> 3 as an Integer.
        if (p > 0) {
            map.put("p", p);
        }
        return map;
    }


    @Override
    public String getReqUrl() {
        return "/app/v1/index/index";
    }
}
