/*
 * Maps the whole response object onto a PBarCodeEntity kept in mEntity; only the default
 * constructor is declared.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.PBarCodeEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspBarCodeEntity extends RspBaseEntity {
    public PBarCodeEntity mEntity;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray data, boolean isJsonArray) {
        Gson gson = new Gson();
        // data and isJsonArray are not read; fields without a matching key keep defaults.
        mEntity = gson.fromJson(jsonObject.toString(), PBarCodeEntity.class);
    }
}
