/*
 * Parses the school-area response with Gson and tags each area item with TYPE_SCH_AREA, so items
 * of the shared LoanPSchProItemEntity type record which list they came from.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.LoanPSchAreaEntity;
import com.daldabex.dashengloan.entity.LoanPSchProItemEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspSchAreaEntity extends RspBaseEntity {
    public LoanPSchAreaEntity mEntity;

    @Override
    public void parseData(JSONObject response, JSONArray jsonArray, boolean isJsonArray) {
        this.mEntity = new Gson().fromJson(response.toString(), LoanPSchAreaEntity.class);
        if (this.mEntity != null) {
            // Each non-null item gets its mType set, and null entries are passed over without
            // stopping the loop.
            for (int i = 0; i < this.mEntity.schoolAreas.size(); i++) {
                LoanPSchProItemEntity mEntityItem = this.mEntity.schoolAreas.get(i);
                if (mEntityItem != null) {
                    mEntityItem.mType = LoanPSchProItemEntity.TYPE_SCH_AREA;
                }
            }
        }
    }
}
