/*
 * The whole phone book goes in a single form field as one string. This class neither builds nor
 * checks the JSON, so callers pass it already encoded.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the phone's contacts. phonebook is a JSON array of {"name", "phones": [numbers]}.
 */
public class LoanReqUploadContactEntity extends BaseRequestEntity {

    public String phonebook;

    @Override
    public String getReqUrl() {
        return "/app/v1/user/phonebook";
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<>();
        map.put("phonebook", phonebook);
        return map;
    }
}
