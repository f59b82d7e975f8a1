/*
 * Response type with no declared constructor and an empty parseData, adding nothing to
 * RspBaseEntity.
 */
package com.daldabex.dashengloan.http.rsp;

import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspSetPwdEntity extends RspBaseEntity {

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, boolean isNeedEntityList) {

    }
}
