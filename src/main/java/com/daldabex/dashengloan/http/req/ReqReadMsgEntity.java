/*
 * Always sends exactly one field, "id", even when it is null; the map is built new on each call.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Marks one message read: form field "id" (MsgEntity.id).
 */
public class ReqReadMsgEntity extends BaseRequestEntity {

    public String id;

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        return map;
    }

    @Override
    public String getReqUrl() {
        return "/app/v1/msg/read";
    }
}
