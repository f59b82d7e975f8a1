package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.LoginEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Login respone
 */
public class RspLoginEntity extends RspBaseEntity {

    public LoginEntity mEntity;

    public RspLoginEntity() {
        super();
    }

    public RspLoginEntity(JSONObject jsonObject, int seqNo) {
        super(jsonObject, seqNo);
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray data, boolean isJsonArray) {
        // mEntity holds whatever keys the body shares with LoginEntity, and the rest stay at
        // their defaults.
        Gson gson = new Gson();
        mEntity = gson.fromJson(jsonObject.toString(), LoginEntity.class);
    }

}
