/*
 * Response wrapper that maps the whole response object into a LoanPIDCardPicEntity with Gson.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.LoanPIDCardPicEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspIDCardEntity extends RspBaseEntity {
    public LoanPIDCardPicEntity mEntity;

    @Override
    public void parseData(JSONObject response, JSONArray jsonArray, boolean isJsonArray) {
        // The JSONObject is turned back into text for Gson; jsonArray and isJsonArray play no part
        // in the result.
        mEntity = new Gson().fromJson(response.toString(), LoanPIDCardPicEntity.class);
    }

    public LoanRspIDCardEntity(JSONObject response, int seqNo) {
        super(response, seqNo);
    }
}
