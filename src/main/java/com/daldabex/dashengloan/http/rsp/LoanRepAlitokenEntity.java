/*
 * Response wrapper that maps the whole response object into a LoanAlitokenEntity with Gson.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.LoanAlitokenEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRepAlitokenEntity extends RspBaseEntity {
    public LoanAlitokenEntity mEntity;

    @Override
    public void parseData(JSONObject response, JSONArray jsonArray, boolean isJsonArray) {
        // The JSONObject is turned back into text because Gson reads strings, not org.json
        // objects; jsonArray and isJsonArray are ignored.
        this.mEntity = new Gson().fromJson(response.toString(), LoanAlitokenEntity.class);
    }

    public LoanRepAlitokenEntity(JSONObject response, int seqNo) {
        super(response, seqNo);
    }
}
