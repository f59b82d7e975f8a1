/*
 * Parses a JSON reply envelope into public fields: code, success flag, data object, login flag,
 * server time and message.
 */
package com.daldabex.dashengloan.http.netcommon;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponseEntity {

    public  int code;
    public  long time;
    public  String  msg;
    public JSONObject data;
    public boolean isSucc;
    public boolean isLogin;

    public BaseResponseEntity() {

    }

    public BaseResponseEntity(JSONObject rsp){
        if(rsp != null){
            try {
                // A missing or non-integer code leaves code at 0, which the next step treats as
                // success.
                code = rsp.getInt("code");
            } catch (JSONException e) {
            }
            try {
                if (code == 0) {
                    isSucc = true;
                    boolean isObject = true;
                    try {
                        // data is set only when the member is a JSON object; an array or an absent
                        // value leaves it null.
                        data = rsp.getJSONObject("data");
                    } catch (JSONException e) {
                        isObject = false;
                    }catch (Exception e) {
                    }
                    if(!isObject){
                        try {
                            rsp.getJSONArray("data");
                        } catch (Exception e) {
                        }
                    }
                    // These reads share one try, so a missing isLogin leaves time and msg unread;
                    // an unparsable time is printed and leaves time at 0.
                    isLogin = rsp.getBoolean("isLogin");
                    SimpleDateFormat formatDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        // Parsed in the device's default time zone and stored as epoch
                        // milliseconds.
                        time = formatDateTime.parse(rsp.getString("time")).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    msg = rsp.getString("msg");

                } else {
                    // A non-zero code reads only msg, and isSucc stays false.
                    msg =  rsp.getString("msg");
                }
            } catch (JSONException je) {
            }
        }
    }



}
