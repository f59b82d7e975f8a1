/*
 * Response for a code check whose parseData keeps nothing, leaving only the state RspBaseEntity
 * holds.
 */
package com.daldabex.dashengloan.http.rsp;

import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * CheckVCode respone
 */
public class RspCheckVCodeEntity extends RspBaseEntity {

    @Override
    public void parseData(JSONObject jsonObject, JSONArray data, boolean isJsonArray) {

    }

}
