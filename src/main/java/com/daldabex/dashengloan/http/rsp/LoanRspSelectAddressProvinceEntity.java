/*
 * Parses the data array of an address-lookup response into LoanPSelectAddressItemEntity items.
 * Unlike the area and city responses it sets no level flag, so both flags keep the item type's
 * defaults.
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

public class LoanRspSelectAddressProvinceEntity extends RspBaseEntity {

    public ArrayList<LoanPSelectAddressItemEntity> list;

    @Override
    public void parseData(JSONObject jsonObject, JSONArray data, boolean isJsonArray) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<LoanPSelectAddressItemEntity>>() {}.getType();
        // data must be non-null, since toString is called on it; an empty array gives an empty
        // list.
        list = gson.fromJson(data.toString(), type);
    }
}
