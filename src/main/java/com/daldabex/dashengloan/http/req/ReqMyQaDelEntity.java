/*
 * getReqUrl returns a complete address with scheme and host, unlike the other requests here, which
 * return a path starting with "/".
 */
package com.daldabex.dashengloan.http.req;

import android.text.TextUtils;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Deletes one of the user's own questions or answers by its id. The reply is RspMyQaDelEntity.
 */
public class ReqMyQaDelEntity extends BaseRequestEntity {

    public String id;

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<String, Object>();
        // A null or empty id is left out, so the request then goes with no id field at all and an
        // empty form.
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        return map;
    }

    @Override
    public String getReqUrl() {
        return "http://api2.service-host.example/app/apiv20/delmyqa";
    }
}
