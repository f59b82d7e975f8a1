/*
 * Response type for a call whose body holds nothing to keep; parseData reads nothing, so only the
 * state RspBaseEntity stores is available.
 */
package com.daldabex.dashengloan.http.rsp;

import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspUserSupplyEntity extends RspBaseEntity {

    public LoanRspUserSupplyEntity(JSONObject jsonObject, int seqNo) {
        super(jsonObject, seqNo);
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray data, boolean isJsonArray) {
    }

}
