/*
 * Maps the whole response object onto a nested RspGetCodeEntity whose only field is an int result,
 * ignoring the data array and the isJsonArray flag.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * GetCode respone
 */
public class RspGetCode extends RspBaseEntity {
    public RspGetCodeEntity mEntity;

    /**
     * Builds an instance with no JSON at hand.
     */
    public RspGetCode() {
        super();
    }

    public RspGetCode(JSONObject jsonObject, int seqNo) {
        super(jsonObject, seqNo);
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray data, boolean isJsonArray) {
        Gson gson = new Gson();
        // Only a "result" key is read; other keys are dropped.
        mEntity = gson.fromJson(jsonObject.toString(), RspGetCodeEntity.class);
    }

    public static class RspGetCodeEntity implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Stays 0 when "result" is absent, since Gson leaves primitive defaults alone; a
         * non-numeric value makes fromJson throw.
         */
        public int result;
    }

}
