/*
 * Home page request whose only parameter comes from the Wi-Fi controller singleton rather than
 * from its own fields. getReqData reads the current Wi-Fi entity on each call and adds its mac
 * when one is present.
 */
package com.daldabex.dashengloan.http.req;

import android.text.TextUtils;

import com.daldabex.dashengloan.controller.LoanWifiController;
import com.daldabex.dashengloan.entity.LoanBWifiEntity;
import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqMyHomeEntity extends BaseRequestEntity {

    @Override
    public Map<String, Object> getReqData() {
        // Returned empty, not null, when no mac is available.
        Map<String, Object> map = new HashMap<>();
        LoanBWifiEntity entity = LoanWifiController.getInstance().getWifiEntity();
        // The mac is sent as "school_mac" only on Wi-Fi (entity is null otherwise) and when non-empty.
        if (entity != null && !TextUtils.isEmpty(entity.mac)) {
            map.put("school_mac", entity.mac);
        }
        return map;
    }

    public String school_mac;

    @Override
    public String getReqUrl() {
        return "/app/v1/index/index";
    }
}
