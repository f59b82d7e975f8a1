/*
 * Builds the request for /app/v1/bank/info, sending bank_id as an Integer when it is set and an
 * empty map otherwise.
 */
package com.daldabex.dashengloan.http.req;

import android.text.TextUtils;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqBankCardInfo extends BaseRequestEntity {

    public String bank_id;

    @Override
    public String getReqUrl() {
        return "/app/v1/bank/info";
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> data = new HashMap<>();
        if(!TextUtils.isEmpty(bank_id)){
            // Integer.valueOf throws NumberFormatException for text such as "12a", so bank_id must
            // hold digits only.
            data.put("bank_id", Integer.valueOf(bank_id));
        }
        return data;
    }
}
