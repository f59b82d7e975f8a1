/*
 * Password change request: old_password and new_password are each added under their own names only
 * when non-empty, so leaving one null drops that key.
 */
package com.daldabex.dashengloan.http.req;

import android.text.TextUtils;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqModifyEntity extends BaseRequestEntity {

    public String old_password;
    public String new_password;

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> data = new HashMap<String, Object>();
        // Values are sent as given; nothing here checks that they differ or meet any length rule.
        if (!TextUtils.isEmpty(old_password)) {
            data.put("old_password", old_password);
        }
        if (!TextUtils.isEmpty(new_password)) {
            data.put("new_password", new_password);
        }
        return data;
    }

    @Override
    public String getReqUrl() {
        return "/app/v1/login/setpassword";
    }

}
