/*
 * Maps the whole response object onto a BankPicEntity kept in mEntity, ignoring the data array and
 * the isJsonArray flag.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.BankPicEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspBankPicEntity extends RspBaseEntity implements Serializable {
    public BankPicEntity mEntity;

    /**
     * Hands the raw object and sequence number to the RspBaseEntity constructor.
     */
    public RspBankPicEntity(JSONObject jsonObject, int seqNo) {
        super(jsonObject, seqNo);
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray data, boolean isJsonArray) {
        Gson gson = new Gson();
        // Gson fills only fields whose names match JSON keys; the rest keep defaults.
        mEntity = gson.fromJson(jsonObject.toString(), BankPicEntity.class);
    }
}
