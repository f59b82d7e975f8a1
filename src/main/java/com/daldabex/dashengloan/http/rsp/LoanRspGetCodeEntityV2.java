/*
 * Response wrapper that maps the whole response object into a LoanPGetCodeEntity with Gson; it has
 * only the implicit no-argument constructor.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.LoanPGetCodeEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspGetCodeEntityV2 extends RspBaseEntity {
    public LoanPGetCodeEntity mEntity;

    @Override
    public void parseData(JSONObject response, JSONArray jsonArray, boolean isJsonArray) {
        this.mEntity = new Gson().fromJson(response.toString(), LoanPGetCodeEntity.class);
    }
}
