/*
 * Builds the request for /app/v1/repay/repay from lid, bank_account and bank_id, and always puts
 * all three keys.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqRopPayEntity extends BaseRequestEntity {
    public String lid;
    public String bank_account;
    /**
     * An int, so an unset bank_id is sent as 0 rather than left out.
     */
    public int bank_id;

    @Override
    public String getReqUrl() {
        return "/app/v1/repay/repay";
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> data = new HashMap<>();
        data.put("lid", lid);
        data.put("bank_account",  bank_account);
        data.put("bank_id",  bank_id);
        return data;
    }
}
