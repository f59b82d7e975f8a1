/*
 * Response type whose parseData turns the JSON object body into a string and has Gson bind it into
 * a PRspSchoolListEntity kept in mEntity; array and flag are unused.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.PRspSchoolListEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspSchoolListEntity extends RspBaseEntity {
    public PRspSchoolListEntity mEntity;

    public RspSchoolListEntity(JSONObject object, int seqNo){
        super(object,seqNo);
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, boolean isNeedEntityList) {
        Gson gson = new Gson();
        mEntity = gson.fromJson(jsonObject.toString(),PRspSchoolListEntity.class);
    }
}
