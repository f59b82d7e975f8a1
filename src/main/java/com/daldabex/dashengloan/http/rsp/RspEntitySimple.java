/*
 * General response type that keeps no parsed body, offering a no-arg constructor as well as the
 * object and sequence one.
 */
package com.daldabex.dashengloan.http.rsp;

import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * parseData is empty, so only RspBaseEntity state is kept.
 */
public class RspEntitySimple extends RspBaseEntity {

    /**
     * Builds an instance with no JSON at hand.
     */
    public RspEntitySimple() {
        super();
    }

    public RspEntitySimple(JSONObject jsonObject, int seqNo) {
        super(jsonObject, seqNo);
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray data, boolean isJsonArray) {

    }
}
