/*
 * Maps the province response into a LoanPSchProEntity with Gson; unlike the area and school
 * responses, no tagging pass runs, so items keep whatever mType Gson leaves.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.LoanPSchProEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspSchProvinceEntity extends RspBaseEntity {
    public LoanPSchProEntity mEntity;

    @Override
    public void parseData(JSONObject response, JSONArray jsonArray, boolean isJsonArray) {
        this.mEntity = new Gson().fromJson(response.toString(), LoanPSchProEntity.class);
    }
}
