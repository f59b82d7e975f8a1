/*
 * Reads the "area" array of the response object into a list of PCityEntity and logs the result. A
 * JSONException, such as a missing "area" key or "user_area" object, is logged and not rethrown.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldabex.dashengloan.entity.PCityEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;
import com.daldabex.dashengloan.util.MyLog;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RspCityEntity extends RspBaseEntity {

    public List<PCityEntity> mList;

    public RspCityEntity(JSONObject jsonObject, int seqNo) {
        super(jsonObject, seqNo);
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray data, boolean isJsonArray) {
        try {
            // Throws JSONException when "area" is missing or not an array, skipping the Gson step
            // so mList stays unset.
            JSONArray areaJsonArray = jsonObject.getJSONArray("area");

            Gson gson = new Gson();
            Type type = new TypeToken<List<PCityEntity>>() {}.getType();
            // A Gson parse error is not a JSONException, so it is not caught by the block below.
            mList = gson.fromJson(areaJsonArray.toString(), type);

            // Throws when "user_area" is missing
            jsonObject.getJSONObject("user_area");
        } catch (JSONException e) {
            // Runs after mList is assigned when only "user_area" fails, so the parsed list is
            // kept.
            MyLog.error(TAG, e);
        }

        // Logs the list size, e.g. 12 for a twelve-entry area array, or notes null when parsing
        // never set mList.
        if (mList != null) {
            MyLog.debug(TAG, "[parseData]mList.size:" + mList.size());
        } else {
            MyLog.debug(TAG, "[parseData]mList null...");
        }
    }
}
