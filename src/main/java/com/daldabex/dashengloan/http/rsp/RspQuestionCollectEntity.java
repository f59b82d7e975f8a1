/*
 * Response type with a single constructor passing object and seqNo to RspBaseEntity and an empty
 * parseData, so it exposes no parsed fields.
 */
package com.daldabex.dashengloan.http.rsp;

import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspQuestionCollectEntity extends RspBaseEntity {

    public RspQuestionCollectEntity(JSONObject object, int seqNo){
        super(object,seqNo);
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, boolean isNeedEntityList) {

    }
}
