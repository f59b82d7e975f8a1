/*
 * Builds the form from lat, lng and oid on each call. A field left unset goes into the map as
 * null, and since the map is new each time, it always holds the current values.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the phone's position for an organisation and gets back the address and the distance to
 * it. lat and lng are replaced by the common fields the request manager adds.
 */
public class ReqLocateCity extends BaseRequestEntity {
    public String lat;
    public String lng;
    public String oid;

    @Override
    public String getReqUrl() {
        return "/app/v1/user/userlocation";
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<>();
        map.put("lat", lat);
        map.put("lng", lng);
        map.put("oid", oid);
        return map;
    }
}
