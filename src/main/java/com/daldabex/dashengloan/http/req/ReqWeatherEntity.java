/*
 * Builds a request from a latitude and longitude pair; unlike the other requests here, getReqUrl
 * returns a full absolute URL, not a path.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqWeatherEntity extends BaseRequestEntity {
    public String lat;
    public String lng;

    @Override
    public String getReqUrl() {
        return "https://app.lender.example/app/weather";
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> mPairs = new HashMap<String, Object>();
        // Nulls are replaced on the fields themselves, so both keys are sent as empty strings and
        // later reads of lat and lng see the blanks.
        if (lat == null) lat = "";
        if (lng == null) lng = "";
        mPairs.put("lat", lat);
        mPairs.put("lng", lng);
        return mPairs;
    }
}
