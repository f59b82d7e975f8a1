/*
 * Binds the JSON object body into an OrderListEntity with Gson; the field mList holds that single
 * object, and the array and list flag are not read.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.OrderListEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspOrderListEntity extends RspBaseEntity {
    public OrderListEntity mList;

    public RspOrderListEntity(JSONObject object, int seqNo) {
        super(object, seqNo);
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, boolean isNeedEntityList) {
        Gson gson = new Gson();
        mList = gson.fromJson(jsonObject.toString(),OrderListEntity.class);
    }
}
