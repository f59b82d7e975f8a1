/*
 * Parameterless request whose getReqUrl returns a full absolute URL with scheme and host instead
 * of a relative path; getReqData returns null.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.Map;

public class ReqOldCatListEntity extends BaseRequestEntity {


    @Override
    public String getReqUrl() {
        return "http://api2.service-host.example/app/apiv20/CateList";
    }

    @Override
    public Map<String, Object> getReqData() {

        return null;
    }

}
