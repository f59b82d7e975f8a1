/*
 * Response type whose parseData is empty, so beyond RspBaseEntity it holds nothing; its
 * constructor forwards object and seqNo.
 */
package com.daldabex.dashengloan.http.rsp;

import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspReplyUpEntity extends RspBaseEntity {
    public RspReplyUpEntity(JSONObject object, int seqNo){
        super(object,seqNo);
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, boolean isNeedEntityList) {

    }
}
