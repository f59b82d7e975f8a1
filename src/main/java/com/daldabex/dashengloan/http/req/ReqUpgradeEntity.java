/*
 * Builds a request for the same /app/update path on the BaseRequestEntity base, sending the os
 * field as its one parameter.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqUpgradeEntity extends BaseRequestEntity {
    public String os;

    @Override
    public String getReqUrl() {
        return "/app/update";
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> mPairs = new HashMap<String, Object>();
        // Unlike ReqUpgrade, os is put even when null, so the key is always present.
        mPairs.put("os", os);

        return mPairs;
    }
}
