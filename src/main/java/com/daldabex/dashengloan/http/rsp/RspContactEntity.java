/*
 * Response type whose parseData reads nothing, so only the state RspBaseEntity stores is
 * available.
 */
package com.daldabex.dashengloan.http.rsp;

import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspContactEntity extends RspBaseEntity {

    /**
     * Hands the raw object and sequence number to the RspBaseEntity constructor.
     */
    public RspContactEntity(JSONObject jsonObject, int seqNo) {
        super(jsonObject, seqNo);
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray data, boolean isJsonArray) {
    }

}
