/*
 * Loan bill request for one loan, identified by lid.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqMyLoanEntity extends BaseRequestEntity {


    public String lid;
    @Override
    public Map<String, Object> getReqData() {
        Map<String,Object>  map=new HashMap<String,Object>();
        // Put unconditionally, so a null lid becomes a key mapped to null rather than being left
        // out.
        map.put("lid", lid);
        return map;
    }

    @Override
    public String getReqUrl() {
        return "/app/v1/loan/loanbill";
    }
}
