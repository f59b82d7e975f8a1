/*
 * Response type that binds the JSON object body into a MsgListEntity through Gson and exposes it
 * in mEntity; it is Serializable with a fixed serialVersionUID.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.MsgListEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspMsgListEntity extends RspBaseEntity implements Serializable{
    private static final long serialVersionUID = 4703872929228185674L;
    public MsgListEntity mEntity;

    public RspMsgListEntity(){

    }

    public RspMsgListEntity(JSONObject object, int seqNo){
        super(object, seqNo);
    }
    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, boolean isNeedEntityList) {
        Gson gson = new Gson();
        // The org.json object is turned back into a string so Gson can bind it; the array and list
        // flag are ignored.
        mEntity = gson.fromJson(jsonObject.toString(),MsgListEntity.class);
    }
}
