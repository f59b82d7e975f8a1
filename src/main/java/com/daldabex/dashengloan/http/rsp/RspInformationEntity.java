/*
 * Maps the whole response object onto a PNewsInfoEntity kept in mEntity, ignoring the data array
 * and the isJsonArray flag.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldabex.dashengloan.entity.PNewsInfoEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspInformationEntity extends RspBaseEntity {

    public PNewsInfoEntity mEntity;

    public RspInformationEntity(JSONObject jsonObject, int seqNo) {
        super(jsonObject, seqNo);
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray data, boolean isJsonArray) {
        Gson gson = new Gson();
        // A TypeToken of a plain class gives the same Type as PNewsInfoEntity.class, so parsing
        // matches the other single-entity responses.
        Type type = new TypeToken<PNewsInfoEntity>() {}.getType();
        mEntity = gson.fromJson(jsonObject.toString(), type);
    }
}
