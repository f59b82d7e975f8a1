/*
 * Question list request for category cid, paged by p, sent to an absolute URL.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqQuestionListEntity extends BaseRequestEntity {

    public String cid;

    public int p;

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<String, Object>();
        // cid is always present, even if null; p is added only when positive, so a call with p
        // left at 0 omits it.
        map.put("cid", cid);
        if (p > 0) {
            map.put("p", p);
        }
        return map;
    }

    @Override
    public String getReqUrl() {
        return "http://api2.service-host.example/app/apiv20/question";
    }
}
