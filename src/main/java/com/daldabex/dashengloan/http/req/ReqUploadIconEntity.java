/*
 * Builds the icon-upload request by pairing the file entity under "icon" with the tp tag, which is
 * "icon" unless a caller overwrites it.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqUploadIconEntity extends ReqBaseEntity {
    public ReqFileEntity mEntity;
    public String tp = "icon";

    @Override
    public String getReqUrl() {
        return "/profile/Uploadicon";
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> mPairs = new HashMap<String, Object>();
        // The file entity goes in as an object, so the map holds more than plain strings.
        mPairs.put("icon", mEntity);
        mPairs.put("tp", tp);
        return mPairs;
    }
}
