/*
 * Builds the request for /app/apploan/repayres, a path outside the /app/v1 prefix used by most
 * neighbouring requests, and passes all four fields as given.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqEPayReportEntity extends BaseRequestEntity {

    /**
     * A Java int caps the value at 2147483647. Both moneyFen and result go into the map as boxed
     * Integers, 0 when unset.
     */
    public int moneyFen;
    public String tradeNo;
    public int result;
    public String message;

    @Override
    public String getReqUrl() {
        return "/app/apploan/repayres";
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> data = new HashMap<>();
        data.put("moneyFen", moneyFen);
        data.put("tradeNo", tradeNo);
        data.put("result", result);
        data.put("message", message);
        return data;
    }
}
