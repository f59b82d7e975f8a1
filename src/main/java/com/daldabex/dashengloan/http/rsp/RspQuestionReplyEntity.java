/*
 * Response type whose parseData turns the JSON object body into a string and has Gson bind it into
 * a PQuestionAnswerEntity kept in mEntity; array and flag are unused.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.PQuestionAnswerEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspQuestionReplyEntity extends RspBaseEntity {

    public PQuestionAnswerEntity mEntity;
    public RspQuestionReplyEntity(JSONObject object, int seqNo) {
        super(object, seqNo);
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, boolean isNeedEntityList) {
        Gson gson = new Gson();
        mEntity = gson.fromJson(jsonObject.toString(),PQuestionAnswerEntity.class);
    }
}
