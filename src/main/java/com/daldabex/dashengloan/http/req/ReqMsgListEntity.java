/*
 * Both ints are 0 when not set, and 0 is sent as given, while pages start at 1. The values are
 * boxed into the map as Integer.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of the user's messages: form fields "page" (1-based) and "pagesize".
 */
public class ReqMsgListEntity extends BaseRequestEntity {

    public int page;
    public int pageSize;

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", page);
        map.put("pagesize", pageSize);
        return map;
    }

    @Override
    public String getReqUrl() {
        return "/app/v1/msg/list";
    }
}
