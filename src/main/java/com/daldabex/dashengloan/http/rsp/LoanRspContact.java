/*
 * Response wrapper that maps the whole response object into a LoanContactEntity with Gson.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.LoanContactEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspContact extends RspBaseEntity {
    public LoanContactEntity mEntity;

    public LoanRspContact(JSONObject response, int seqNo) {
        super(response, seqNo);
    }

    @Override
    public void parseData(JSONObject response, JSONArray jsonArray, boolean isJsonArray) {
        // The JSONObject is turned back into text for Gson; jsonArray and isJsonArray play no part
        // in the result.
        this.mEntity = new Gson().fromJson(response.toString(), LoanContactEntity.class);
    }
}
