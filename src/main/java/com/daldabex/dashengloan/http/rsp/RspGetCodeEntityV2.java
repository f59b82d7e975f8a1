/*
 * Maps the whole response object onto a PGetCodeEntity kept in mEntity, ignoring the data array
 * and the isJsonArray flag.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.PGetCodeEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

// 下发验证码
public class RspGetCodeEntityV2 extends RspBaseEntity {
    public PGetCodeEntity mEntity;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray data, boolean isJsonArray) {
        Gson gson = new Gson();
        // Gson fills only fields whose names match JSON keys; the rest keep defaults.
        mEntity = gson.fromJson(jsonObject.toString(), PGetCodeEntity.class);
    }

}
