/*
 * Parses a response that carries a single integer result into the nested RspGetCodeEntity, and can
 * also be created empty through its no-argument constructor.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.http.base.RspBaseEntity;
import com.daldabex.dashengloan.util.MyLog;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspGetCode extends RspBaseEntity {
    private static final long serialVersionUID = 1;
    public RspGetCodeEntity mEntity;

    /**
     * Gson leaves result at 0 when the JSON has no result field, so 0 also stands for an absent
     * value.
     */
    public static class RspGetCodeEntity implements Serializable {
        private static final long serialVersionUID = 1;
        public int result;
    }

    public LoanRspGetCode() {
    }

    public LoanRspGetCode(JSONObject response, int seqNo) {
        super(response, seqNo);
    }

    @Override
    public void parseData(JSONObject response, JSONArray jsonArray, boolean isJsonArray) {
        // The log runs before the assignment, so it prints the previous mEntity, which is null on
        // the first parse.
        MyLog.debug(this.TAG, "[parseData] mEntity:" + this.mEntity);
        this.mEntity = new Gson().fromJson(response.toString(), RspGetCodeEntity.class);
    }
}
