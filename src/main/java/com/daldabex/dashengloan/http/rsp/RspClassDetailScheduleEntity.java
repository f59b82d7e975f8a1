/*
 * Maps the whole response object onto a PClassDetailScheduleEntity kept in mEntity, ignoring the
 * data array and the isJsonArray flag.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.PClassDetailScheduleEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspClassDetailScheduleEntity extends RspBaseEntity {
    public PClassDetailScheduleEntity mEntity;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray data, boolean isJsonArray) {
        Gson gson = new Gson();
        // Gson fills only fields whose names match JSON keys; the rest keep defaults.
        mEntity = gson.fromJson(jsonObject.toString(), PClassDetailScheduleEntity.class);
    }
}
