/*
 * Shares the login path with ReqLoginEntity and differs only by sending "code" instead of
 * "password". vCode goes out as the user typed it, and an unset field is put in the map as null.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * SMS-code login (an unknown phone is registered by the same call): the phone number and the code
 * from ReqGetCode go out as the form fields "phone" and "code".
 */
public class ReqLoginWithSmsCodeEntity2 extends BaseRequestEntity {

    public String phone;
    public String vCode;

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);
        map.put("code", vCode);
        return map;
    }

    @Override
    public String getReqUrl() {
        return "/app/v1/login/login";
    }
}
