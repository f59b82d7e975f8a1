/*
 * Builds the request for /app/v1/loan/surecontract, sending lid together with a sure flag derived
 * from isAgree.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqContractCfEntity extends BaseRequestEntity {

    public boolean isAgree;
    public String lid;

    @Override
    public String getReqUrl() {
        return "/app/v1/loan/surecontract";
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> reqData = new HashMap<>();
        reqData.put("lid", lid);
        // The boolean becomes the string "1" when true and "2" when false, so the key sure is
        // present on every request.
        if (isAgree) {
            reqData.put("sure", "1");
        }else {
            reqData.put("sure", "2");
        }
        return reqData;
    }
}
