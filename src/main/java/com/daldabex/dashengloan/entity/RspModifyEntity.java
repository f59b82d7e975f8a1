/*
 * Parses a modify response into a LoginEntity: parseData logs the top-level key count when
 * debugging is on, then lets Gson map the whole JSON object into mEntity.
 */
package com.daldabex.dashengloan.entity;

import com.google.gson.Gson;
import com.daldabex.dashengloan.http.base.RspBaseEntity;
import com.daldabex.dashengloan.util.MyLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspModifyEntity extends RspBaseEntity {

    public LoginEntity mEntity;

    public RspModifyEntity() {
    }

    public RspModifyEntity(JSONObject jsonObject, int seqNo) {
        super(jsonObject, seqNo);
    }

    @Override
    public void parseData(JSONObject jsonObj, JSONArray data, boolean isJsonArray) {
        if (MyLog.isDebugable()) {
            MyLog.debug(TAG, "[parseData] jsonObj.size:" + jsonObj.length());
        }
        Gson gson = new Gson();
        // jsonObj.toString() re-serialises the object so Gson can read it as text; the data and
        // isJsonArray arguments are not used.
        mEntity = gson.fromJson(jsonObj.toString(), LoginEntity.class);
    }
}
