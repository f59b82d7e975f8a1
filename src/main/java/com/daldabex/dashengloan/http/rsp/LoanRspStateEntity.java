package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.LoanPStateEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspStateEntity extends RspBaseEntity {

    public LoanPStateEntity mEntity;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray data, boolean isJsonArray) {
        Gson gson = new Gson();
        // Maps the full response object and ignores isJsonArray. Missing keys keep their field
        // defaults.
        mEntity = gson.fromJson(jsonObject.toString(), LoanPStateEntity.class);
    }

}
