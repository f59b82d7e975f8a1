package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.LoanBillEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspLoanListEntity extends RspBaseEntity {

    public LoanBillEntity mEntity;

    public RspLoanListEntity(JSONObject jsonObject, int seqNo) {
        super(jsonObject, seqNo);
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray data, boolean isJsonArray) {
        // Maps the whole response object into LoanBillEntity whatever isJsonArray says. Missing keys
        // keep their defaults.
        Gson gson = new Gson();
        mEntity = gson.fromJson(jsonObject.toString(), LoanBillEntity.class);
    }

}
