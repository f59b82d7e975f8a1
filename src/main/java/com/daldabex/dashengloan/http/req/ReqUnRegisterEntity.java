/*
 * Unregister request with no parameters of its own: getReqData returns null and the path names the
 * call.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.Map;

public class ReqUnRegisterEntity extends BaseRequestEntity {

    @Override
    public Map<String, Object> getReqData() {
        return null;
    }

    @Override
    public String getReqUrl() {
        return "/app/v1/unregister";
    }
}
