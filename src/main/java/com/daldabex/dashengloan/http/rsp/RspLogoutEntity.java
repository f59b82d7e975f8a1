/*
 * Response type whose parseData ignores all its arguments, so it adds no fields; both constructors
 * defer to RspBaseEntity.
 */
package com.daldabex.dashengloan.http.rsp;

import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspLogoutEntity extends RspBaseEntity {
    public RspLogoutEntity(){}

    public RspLogoutEntity(JSONObject object , int seqNo){
        super(object,seqNo);
    }

    @Override
    public void parseData(JSONObject object, JSONArray arr, boolean isList) {

    }
}
