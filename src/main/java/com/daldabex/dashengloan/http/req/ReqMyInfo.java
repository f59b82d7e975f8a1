/*
 * Request with no parameters: getReqData returns null and getReqUrl supplies the fixed relative
 * path.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.base.ReqBaseEntity;

import java.util.Map;

public class ReqMyInfo extends ReqBaseEntity {

    @Override
    public Map<String, Object> getReqData() {
        return null;
    }

    @Override
    public String getReqUrl() {
        return "/app/appuser/register";
    }
}
