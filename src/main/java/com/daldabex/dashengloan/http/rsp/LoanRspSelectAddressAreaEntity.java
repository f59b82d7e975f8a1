/*
 * Turns the data array of an address-lookup response into a list of LoanPSelectAddressItemEntity
 * items and marks each one as an area entry, so one item type can show which address level it came
 * from.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldabex.dashengloan.entity.LoanPSelectAddressItemEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspSelectAddressAreaEntity extends RspBaseEntity {

    public ArrayList<LoanPSelectAddressItemEntity> list;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray data, boolean isJsonArray) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<LoanPSelectAddressItemEntity>>() {}.getType();
        // data must be non-null, since toString is called on it; a JSON null yields a null list,
        // which the guard below skips.
        list = gson.fromJson(data.toString(), type);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                LoanPSelectAddressItemEntity entity = list.get(i);
                // Only isArea is set here; the city response sets isCity instead.
                entity.isArea = true;
            }
        }
    }
}
