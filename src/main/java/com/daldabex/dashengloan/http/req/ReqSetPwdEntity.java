/*
 * Password update request that sends all three values unconditionally.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqSetPwdEntity extends ReqBaseEntity {

    public long uid;
    public String tk;
    public String pwd;

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<String, Object>();
        // uid goes in as a Long and tk and pwd as given, so a default uid of 0 or null strings are
        // still sent.
        map.put("uid", uid);
        map.put("tk", tk);
        map.put("pwd", pwd);
        return map;
    }

    @Override
    public String getReqUrl() {
        return "/app/appuser/updatepass";
    }
}
