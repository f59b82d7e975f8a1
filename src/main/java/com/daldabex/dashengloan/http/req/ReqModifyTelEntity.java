/*
 * Phone number change request that renames its three fields on the wire, sending newtel, newcode
 * and oldcode as new_tel, new_code and old_code.
 */
package com.daldabex.dashengloan.http.req;

import android.text.TextUtils;

import com.daldabex.dashengloan.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqModifyTelEntity extends ReqBaseEntity {

    public String newtel;

    public String newcode;

    public String oldcode;

    @Override
    public Map<String, Object> getReqData() {
        // Each key is added only for a non-empty value, so an empty map results when none are set.
        Map<String, Object> map = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(newtel)) {
            map.put("new_tel", newtel);
        }
        if (!TextUtils.isEmpty(newcode)) {
            map.put("new_code", newcode);
        }
        if (!TextUtils.isEmpty(oldcode)) {
            map.put("old_code", oldcode);
        }
        return map;
    }

    @Override
    public String getReqUrl() {
        return "/app/appuser/update";
    }
}
