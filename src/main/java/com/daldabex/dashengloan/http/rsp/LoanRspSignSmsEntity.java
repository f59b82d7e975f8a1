/*
 * Maps the whole response object, not the data array, onto a LoanPSignSmsEntity held in mEntity.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.LoanPSignSmsEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspSignSmsEntity extends RspBaseEntity {

    public LoanPSignSmsEntity mEntity;

    /**
     * Hands the raw object and sequence number to the RspBaseEntity constructor.
     */
    public LoanRspSignSmsEntity(JSONObject jsonObject, int seqNo) {
        super(jsonObject, seqNo);
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray data, boolean isJsonArray) {
        Gson gson = new Gson();
        // Keys absent from the JSON leave matching fields at their defaults; data and isJsonArray
        // are not read.
        mEntity = gson.fromJson(jsonObject.toString(), LoanPSignSmsEntity.class);
    }

}
