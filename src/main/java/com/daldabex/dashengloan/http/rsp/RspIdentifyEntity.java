package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.IdentityEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspIdentifyEntity extends RspBaseEntity {

    public IdentityEntity mEntity;

    public RspIdentifyEntity(JSONObject jsonObject, int seqNo) {
        super(jsonObject, seqNo);
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray data, boolean isJsonArray) {
        // Maps the whole response object into IdentityEntity whatever isJsonArray says. Missing keys
        // keep their defaults.
        Gson gson = new Gson();
        mEntity = gson.fromJson(jsonObject.toString(), IdentityEntity.class);
    }

}
