/*
 * Response type whose parseData reads nothing and which has only the implicit no-argument
 * constructor.
 */
package com.daldabex.dashengloan.http.rsp;

import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspApplyCheckEntity extends RspBaseEntity {
    @Override
    public void parseData(JSONObject response, JSONArray jsonArray, boolean isJsonArray) {
    }
}
