/*
 * Names the endpoint /app/v1/user/getusercontact for a request with no parameters, because
 * getReqData returns null rather than an empty map.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.Map;

public class LoanReqContact extends BaseRequestEntity {
    @Override
    public String getReqUrl() {
        return "/app/v1/user/getusercontact";
    }

    @Override
    public Map<String, Object> getReqData() {
        return null;
    }
}
