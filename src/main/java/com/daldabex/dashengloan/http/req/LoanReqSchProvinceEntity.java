/*
 * Names /app/v1/area/province for a request with no parameters, because getReqData returns null,
 * exactly as LoanReqSelectAddressProvinceEntity does.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.base.ReqBaseEntity;

import java.util.Map;

public class LoanReqSchProvinceEntity extends ReqBaseEntity {

    @Override
    public String getReqUrl() {
        return "/app/v1/area/province";
    }

    @Override
    public Map<String, Object> getReqData() {
        return null;
    }
}
