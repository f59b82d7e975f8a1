/*
 * Maps the whole response object onto the nested RspFilterCourseList, which gathers an area list
 * plus one selected area and one category, ignoring the data array and the isJsonArray flag.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.PAreaItem;
import com.daldabex.dashengloan.entity.PCatEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspFilterEntity extends RspBaseEntity {
    public RspFilterCourseList mEntity;

    public RspFilterEntity(JSONObject jsonObject, int seqNo) {
        super(jsonObject, seqNo);
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray data, boolean isJsonArray) {
        Gson gson = new Gson();
        // Keys are matched by field name, so the JSON must use "area", "user_area" and
        // "user_cate".
        mEntity = gson.fromJson(jsonObject.toString(), RspFilterCourseList.class);
    }

    /**
     * Plain holder whose fields stay null when their key is absent; the fixed version id keeps its
     * serialized form stable while unchanged.
     */
    public static class RspFilterCourseList implements Serializable {
        private static final long serialVersionUID = 1L;

        public ArrayList<PAreaItem> area;
        public PAreaItem user_area;
        public PCatEntity user_cate;
    }
}
