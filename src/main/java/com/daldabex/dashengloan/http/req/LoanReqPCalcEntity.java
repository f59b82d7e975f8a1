/*
 * Builds the request for /app/v1/repay/calc, sending the single lid field, which goes in as null
 * when unset.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqPCalcEntity extends BaseRequestEntity {
    public String lid;

    @Override
    public String getReqUrl() {
        return "/app/v1/repay/calc";
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> data = new HashMap<>();
        data.put("lid", lid);
        return data;
    }
}
