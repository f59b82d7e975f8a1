/*
 * Response type whose parseData turns the JSON object body into a string and lets Gson bind it
 * into an OrderDetailEntity held in mEntity; the array and list flag are unused.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.OrderDetailEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspOrderDetailEntity extends RspBaseEntity {
    public OrderDetailEntity mEntity;

    public RspOrderDetailEntity(JSONObject object, int seqNo) {
        super(object, seqNo);
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, boolean isNeedEntityList) {
        Gson gson = new Gson();
        mEntity = gson.fromJson(jsonObject.toString(),OrderDetailEntity.class);
    }
}
