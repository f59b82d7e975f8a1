/*
 * Serializable response type built through a no-argument constructor, with an empty parseData, so
 * it carries only what RspBaseEntity holds.
 */
package com.daldabex.dashengloan.http.rsp;

import com.daldabex.dashengloan.http.base.RspBaseEntity;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspTimeOutEntity extends RspBaseEntity implements Serializable{
    public RspTimeOutEntity(){

    }
    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, boolean isNeedEntityList) {

    }
}
