/*
 * Builds the request for /app/v1/loan/calc from loan_product and borrow_money, and always puts
 * both keys.
 */
package com.daldabex.dashengloan.http.req;

import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqCalcuteEntity extends BaseRequestEntity {
    public String loan_product;
    /**
     * An int, so an unset amount is sent as 0 rather than left out, while loan_product may go in
     * as null.
     */
    public int borrow_money;

    @Override
    public String getReqUrl() {
        return "/app/v1/loan/calc";
    }

    @Override
    public Map<String, Object> getReqData() {
        HashMap<String, Object> reqData = new HashMap<>();
        reqData.put("loan_product", loan_product);
        reqData.put("borrow_money", borrow_money);
        return reqData;
    }
}
