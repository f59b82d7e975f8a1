package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldabex.dashengloan.entity.PCatCourseEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspCourseCatEntity extends RspBaseEntity {

    public List<PCatCourseEntity> mList;

    public RspCourseCatEntity(JSONObject jsonObject, int seqNo) {
        super(jsonObject, seqNo);
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray data, boolean isJsonArray) {
        // When data is not an array it is not read and mList stays null, so callers must
        // null-check it.
        if (isJsonArray) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<PCatCourseEntity>>() {}.getType();
            mList = gson.fromJson(data.toString(), type);
        }
    }
}
