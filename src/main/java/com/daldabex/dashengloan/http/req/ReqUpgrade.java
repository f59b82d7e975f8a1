/*
 * Builds the request for the /app/update path, with the version field as its only possible
 * parameter.
 */
package com.daldabex.dashengloan.http.req;

import android.text.TextUtils;

import com.daldabex.dashengloan.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqUpgrade extends ReqBaseEntity {
    public String version;

    @Override
    public String getReqUrl() {
        return "/app/update";
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> mPairs = new HashMap<>();
        // A null or empty version is left out, so the map can be empty instead of carrying a blank
        // key.
        if (!TextUtils.isEmpty(version))
            mPairs.put("version", version);
        return mPairs;
    }
}
