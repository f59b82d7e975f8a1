/*
 * Response wrapper that maps the whole response object into a LoanCalCulatorEntity with Gson.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.LoanCalCulatorEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspCalculateEntity extends RspBaseEntity {
    public LoanCalCulatorEntity mEntity;

    public LoanRspCalculateEntity(JSONObject response, int seqNo) {
        super(response, seqNo);
    }

    @Override
    public void parseData(JSONObject response, JSONArray jsonArray, boolean isJsonArray) {
        // The JSONObject is turned back into text for Gson; jsonArray and isJsonArray play no part
        // in the result.
        this.mEntity = new Gson().fromJson(response.toString(), LoanCalCulatorEntity.class);
    }
}
