/*
 * Response type that passes the response and sequence number to the base constructor and extracts
 * no payload, since parseData is empty.
 */
package com.daldabex.dashengloan.http.rsp;

import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspRopBankEntity extends RspBaseEntity {
    public LoanRspRopBankEntity(JSONObject response, int seqNo) {
        super(response, seqNo);
    }

    @Override
    public void parseData(JSONObject response, JSONArray jsonArray, boolean isJsonArray) {
    }
}
