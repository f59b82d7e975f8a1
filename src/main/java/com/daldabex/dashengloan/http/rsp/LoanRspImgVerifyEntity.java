/*
 * Parses the image-verification response with Gson, then decodes its image text into the imgStream
 * byte array, so callers read raw bytes instead of the encoded string.
 */
package com.daldabex.dashengloan.http.rsp;

import android.util.Base64;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.LoanPImgVerifyEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspImgVerifyEntity extends RspBaseEntity implements Serializable {
    public LoanPImgVerifyEntity mEntity;

    @Override
    public void parseData(JSONObject response, JSONArray jsonArray, boolean isJsonArray) {
        this.mEntity = new Gson().fromJson(response.toString(), LoanPImgVerifyEntity.class);
        // The captcha image arrives Base64-encoded
        this.mEntity.imgStream = Base64.decode(this.mEntity.image, Base64.DEFAULT);
    }
}
