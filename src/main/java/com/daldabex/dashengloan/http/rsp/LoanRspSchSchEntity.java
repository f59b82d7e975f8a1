/*
 * Parses the school-list response with Gson, then tags every school item as TYPE_SCH and hides its
 * arrow, using the same item type as the area list.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.LoanPSchProItemEntity;
import com.daldabex.dashengloan.entity.LoanPSchSchEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspSchSchEntity extends RspBaseEntity {
    public LoanPSchSchEntity mEntity;

    @Override
    public void parseData(JSONObject response, JSONArray jsonArray, boolean isJsonArray) {
        this.mEntity = new Gson().fromJson(response.toString(), LoanPSchSchEntity.class);
        // Both the entity and its schools list are checked, so a missing list leaves nothing to
        // tag; the items themselves are used without a null check.
        if (this.mEntity != null && this.mEntity.schools != null) {
            for (int i = 0; i < this.mEntity.schools.size(); i++) {
                LoanPSchProItemEntity mEntityItem = this.mEntity.schools.get(i);
                mEntityItem.mType = LoanPSchProItemEntity.TYPE_SCH;
                // The arrow is turned off for every school, whatever value the JSON carried.
                mEntityItem.vIsShowArrow = false;
            }
        }
    }
}
