/*
 * Scan sign-in request carrying csid, uid and classid.
 */
package com.daldabex.dashengloan.http.req;

import android.text.TextUtils;

import com.daldabex.dashengloan.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqSignInEntity extends ReqBaseEntity {

    public String csid;

    public long uid;

    public String classid;

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(csid)) {
            map.put("csid", csid);
        }
        // uid has no check and is always sent as a Long, 0 if unset, while csid and classid are
        // sent only when non-empty.
        map.put("uid", uid);

        if (!TextUtils.isEmpty(classid)) {
            map.put("classid", classid);
        }
        return map;
    }

    @Override
    public String getReqUrl() {
        return "/course/sign/scansign2";
    }
}
