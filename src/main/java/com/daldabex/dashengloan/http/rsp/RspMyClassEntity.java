/*
 * Binds the JSON object body into a PMyClassListEntity with Gson, stored in mEntity; with no
 * declared constructor, only the implicit no-argument one exists.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.PMyClassListEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspMyClassEntity extends RspBaseEntity {
    public PMyClassListEntity mEntity;


    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, boolean isNeedEntityList) {
        Gson gson = new Gson();
        mEntity = gson.fromJson(jsonObject.toString(),PMyClassListEntity.class);
    }
}
