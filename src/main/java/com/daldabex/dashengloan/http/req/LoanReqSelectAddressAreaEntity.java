/*
 * Unlike most requests here, it extends ReqBaseEntity, so it also carries the seqNo, cache and
 * cookie settings. Its only form field is city, which is null if unset.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists the areas of one city for address entry.
 */
public class LoanReqSelectAddressAreaEntity extends ReqBaseEntity {

    public String city;

    @Override
    public String getReqUrl() {
        return "/app/v1/area/area";
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> reqData = new HashMap<>();
        reqData.put("city", city);
        return reqData;
    }
}
