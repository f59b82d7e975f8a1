/*
 * Sent to the same path as the SMS-code login; the two requests differ only in their form fields,
 * "password" here and "code" there. pwd is sent as it stands, with no change made in this class.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Password login: the phone number and password go out as the form fields "phone" and
 * "password".
 */
public class ReqLoginEntity extends BaseRequestEntity {

    public String phone;
    public String pwd;

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);
        map.put("password", pwd);
        return map;
    }

    @Override
    public String getReqUrl() {
        return "/app/v1/login/login";
    }
}
