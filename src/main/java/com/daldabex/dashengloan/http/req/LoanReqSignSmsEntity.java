/*
 * Builds the request for /app/v1/bank/sms from three strings and always puts all three keys, null
 * values included.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqSignSmsEntity extends BaseRequestEntity {
    public String bank_id;
    public String bank_account;
    public String phone;

    @Override
    public String getReqUrl() {
        return "/app/v1/bank/sms";
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> data = new HashMap<>();
        // The bank_id field goes out under the key bank_code, not bank_id.
        data.put("bank_code", bank_id);
        data.put("bank_account", bank_account);
        data.put("phone", phone);
        return data;
    }
}
