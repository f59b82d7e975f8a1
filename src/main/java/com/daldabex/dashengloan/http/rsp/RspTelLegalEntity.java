/*
 * Binds the JSON object body into a PData held in mEntity with Gson, and exposes four public int
 * constants naming result codes from -1 to 2.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.PData;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspTelLegalEntity extends RspBaseEntity {
    /**
     * These codes are not read anywhere in this class; parseData binds the body without checking
     * them.
     */
    public final static int RESULT_CODE_NOT_REG = -1;
    public final static int RESULT_CODE_SUCC = 0;
    public final static int RESULT_CODE_SAME = 1;
    public final static int RESULT_CODE_STYLE_WRONG = 2;

    public PData mEntity;

    public RspTelLegalEntity(JSONObject object, int seqNo) {
        super(object, seqNo);
    }

    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, boolean isNeedEntityList) {
        Gson gson = new Gson();
        mEntity = gson.fromJson(jsonObject.toString(), PData.class);
    }
}
