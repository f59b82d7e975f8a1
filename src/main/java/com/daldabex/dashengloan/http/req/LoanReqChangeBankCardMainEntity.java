/*
 * Builds the request for /app/v1/bank/change, always sending both bank_account and bank_id.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqChangeBankCardMainEntity extends BaseRequestEntity {

    public String bank_account;
    /**
     * A primitive int, so it is sent as 0 when never assigned, while an unset bank_account goes in
     * as null.
     */
    public int bank_id;

    @Override
    public String getReqUrl() {
        return "/app/v1/bank/change";
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> data = new HashMap<>();
        data.put("bank_account", bank_account);
        data.put("bank_id", bank_id);
        return data;
    }
}
