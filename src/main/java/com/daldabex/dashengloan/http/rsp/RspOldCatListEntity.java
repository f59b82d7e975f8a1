/*
 * Response type that reads its payload from the JSON array rather than the object, binding it to a
 * list of PCatCourseEntity in mList.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldabex.dashengloan.entity.PCatCourseEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspOldCatListEntity extends RspBaseEntity {
    public List<PCatCourseEntity> mList;

    public RspOldCatListEntity(JSONObject object, int seqNo){
        super(object,seqNo);
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, boolean isNeedEntityList) {
        Gson gson = new Gson();
        // Only runs when isNeedEntityList is true, otherwise mList stays null; the anonymous
        // TypeToken keeps the generic element type Gson needs at runtime.
        if(isNeedEntityList){
            Type type = new TypeToken<List<PCatCourseEntity>>(){}.getType();
            mList = gson.fromJson(jsonArray.toString(),type);
        }
    }
}
