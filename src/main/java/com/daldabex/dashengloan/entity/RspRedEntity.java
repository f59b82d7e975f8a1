package com.daldabex.dashengloan.entity;

import com.google.gson.Gson;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspRedEntity extends RspBaseEntity {
    public PRedEntity mEntity;

    /**
     * This is the only constructor; the base class receives the response object and the seqNo.
     */
    public RspRedEntity(JSONObject jsonObject, int seqNo) {
        super(jsonObject, seqNo);
    }

    @Override
    public void parseData(JSONObject jsonObj, JSONArray data, boolean isJsonArray) {
        Gson gson = new Gson();
        // Gson fills only my; other keys in the response are ignored.
        mEntity = gson.fromJson(jsonObj.toString(), PRedEntity.class);
    }
}
