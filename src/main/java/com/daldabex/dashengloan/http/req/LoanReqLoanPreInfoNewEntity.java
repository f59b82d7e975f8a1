/*
 * Builds the request for /app/v1/loan/config. The cid field is always sent under the key oid, even
 * when null, and resource is added only when it is non-empty.
 */
package com.daldabex.dashengloan.http.req;

import android.text.TextUtils;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqLoanPreInfoNewEntity extends BaseRequestEntity {

    public String cid;
    public String resource;

    @Override
    public String getReqUrl() {
        return "/app/v1/loan/config";
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> data = new HashMap<>();
        data.put("oid", cid);
        if(!TextUtils.isEmpty(resource)){
            data.put("resource", resource);
        }
        return data;
    }

}
