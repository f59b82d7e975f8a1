/*
 * Builds the request for /app/v1/bank/bind from the card, phone and verification details, and
 * always puts all six keys, whether or not they are set.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqRopBankEntity extends BaseRequestEntity {

    public String bank_account;
    public String serialnumber;
    public String vcode;
    public String phone;
    public String bank_code;
    /**
     * Sent as an int, 0 when unset. Each other field is a String passed through unchanged, null
     * included.
     */
    public int bank_id;

    @Override
    public String getReqUrl() {
        return "/app/v1/bank/bind";
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> data = new HashMap<>();
        data.put("bank_account", bank_account);
        data.put("serialnumber", serialnumber);
        data.put("vcode", vcode);
        data.put("phone", phone);
        data.put("bank_code", bank_code);
        data.put("bank_id",bank_id);
        return data;
    }
}
