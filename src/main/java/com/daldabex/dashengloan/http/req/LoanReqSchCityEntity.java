/*
 * Builds the request for /app/v1/area/city from the chosen province, which is sent even when null.
 * It shares this path and body with LoanReqSelectAddressCityEntity.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqSchCityEntity extends ReqBaseEntity {

    public String province;

    @Override
    public String getReqUrl() {
        return "/app/v1/area/city";
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> reqData = new HashMap<>();
        reqData.put("province", province);
        return reqData;
    }
}
