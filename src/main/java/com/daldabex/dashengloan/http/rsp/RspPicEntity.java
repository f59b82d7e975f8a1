/*
 * Serializable response type that binds the JSON array payload into a list of PicEntity in mList,
 * leaving the JSON object unread.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldabex.dashengloan.entity.PicEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspPicEntity extends RspBaseEntity implements Serializable{
    public List<PicEntity> mList;
    public RspPicEntity(JSONObject jsonObject,int seqNo){
        super(jsonObject, seqNo);
    }
    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, boolean isNeedEntityList) {
        Gson gson = new Gson();
        // Without isNeedEntityList the list is never built and mList stays null; the TypeToken
        // carries the generic List<PicEntity> type to Gson.
        if(isNeedEntityList){
            Type type = new TypeToken<List<PicEntity>>(){}.getType();
            mList = gson.fromJson(jsonArray.toString(),type);
        }
    }
}
