/*
 * Registers the push id by sending whatever Global.JPUSH_ID holds at the moment getReqData runs.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqPushIdEntity extends BaseRequestEntity {

    @Override
    public Map<String, Object> getReqData() {
        Map<String,Object>  map=new HashMap<String,Object>();
        // Read from shared static state, so it must be set before this map is built; no emptiness
        // check is made.
        map.put("pushid", Global.JPUSH_ID);
        return map;
    }

    @Override
    public String getReqUrl() {
        return "/app/v1/login/pushid";
    }
}
