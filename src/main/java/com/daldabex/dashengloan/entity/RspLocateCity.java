/*
 * Parses a locate-city response by having Gson map the whole JSON object into a PLocateCityEntity
 * stored in mEntity; data and isJsonArray are ignored.
 */
package com.daldabex.dashengloan.entity;

import com.google.gson.Gson;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取定位城市
 */
public class RspLocateCity extends RspBaseEntity {
	public PLocateCityEntity mEntity;

	@Override
	public void parseData(JSONObject jsonObj, JSONArray data, boolean isJsonArray) {
		Gson gson = new Gson();
		mEntity = gson.fromJson(jsonObj.toString(), PLocateCityEntity.class);
	}
}
