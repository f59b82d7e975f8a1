/*
 * Loan list request with no parameters; getReqData yields null and the path alone selects the
 * list.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.Map;

public class ReqOrderList extends BaseRequestEntity {

    @Override
    public String getReqUrl() {
        return "/app/v1/loan/list";
    }

    @Override
    public Map<String, Object> getReqData() {
        return null;
    }
}
