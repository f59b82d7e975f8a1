/*
 * Binds the JSON object body into a PMyQaEntity with Gson, then walks its list and sets each
 * item's mType from its otype.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.PMyQaEntity;
import com.daldabex.dashengloan.entity.PMyQaItemEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspMyQaEntity extends RspBaseEntity {
    public PMyQaEntity mEntity;

    public RspMyQaEntity(JSONObject object, int seqNo) {
        super(object, seqNo);
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, boolean isNeedEntityList) {
        Gson gson = new Gson();
        mEntity = gson.fromJson(jsonObject.toString(),PMyQaEntity.class);
        // Must run after fromJson, since the mapping reads otype from the freshly bound items.
        setType(mEntity.list);
    }

    /**
     * Maps otype 0 to mType 1 and otype 1 or 2 to mType 2; any other otype leaves mType unchanged,
     * and a null or empty list is skipped.
     */
    public void setType(ArrayList<PMyQaItemEntity> list){
        if(list != null && list.size()>0){
            for(int i=0 ; i< list.size() ; i++){
               if(list.get(i).otype == 0){
                   list.get(i).mType = 1;
               }else if(list.get(i).otype == 1 || list.get(i).otype == 2){
                   list.get(i).mType = 2;
               }
            }
        }
    }
}
