/*
 * Maps the response to a LoanPThirdCheckEntity with Gson; it declares no constructor, so only the
 * base class's no-argument constructor can create it.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.LoanPThirdCheckEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspCheckEntity extends RspBaseEntity {
    private static final long serialVersionUID = 1;
    public LoanPThirdCheckEntity mEntity;

    @Override
    public void parseData(JSONObject response, JSONArray jsonArray, boolean isJsonArray) {
        // The JSONObject is turned back into text for Gson; the array arguments are ignored.
        this.mEntity = new Gson().fromJson(response.toString(), LoanPThirdCheckEntity.class);
    }
}
