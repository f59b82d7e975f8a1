/*
 * Response type whose parseData turns the JSON object body into a string and lets Gson bind it
 * into a WeatherEntity held in mEntity; array and flag are unused.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.WeatherEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspWeatherEntity extends RspBaseEntity {
    public WeatherEntity mEntity;

    public RspWeatherEntity(JSONObject object, int seqNo) {
        super(object, seqNo);
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, boolean isNeedEntityList) {
        Gson gson = new Gson();
        mEntity = gson.fromJson(jsonObject.toString(),WeatherEntity.class);
    }
}
