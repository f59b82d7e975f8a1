/*
 * Turns a server JSON reply into an entity: reads the status code and, when it is 0, hands the
 * "data" payload to the subclass's parseData, then fills in msg, the login flag and the server
 * time. The server time also goes to LoginController. Parsing runs either through the JSON
 * constructor or through preParseV2 on an instance made with the no-arg constructor. preParseV2
 * parses the payload only for the NetCommon.NET_INTERFACE_TYPE_DASHENG interface type, and only as
 * the form the caller states. The constructor tries an object payload first and falls back to an
 * array.
 */
package com.daldabex.dashengloan.http.base;

import com.daldabex.common.common.NetCommon;
import com.daldabex.dashengloan.controller.LoginController;
import com.daldabex.dashengloan.util.Logger;
import com.daldabex.dashengloan.util.MyLog;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RspBaseEntity implements Serializable {

    /**
     * Taken from the runtime class, so log lines carry the concrete subclass name, not this base
     * class.
     */
    protected final String TAG = this.getClass().getSimpleName();
    public int seqNo;
    public int code;
    public String msg;
    public JSONObject data;
    public boolean isSucc;
    public long time;
    public boolean isLogin;
    public int src;

    @Override
    public String toString() {
        return "RspBaseEntity{" +
                "TAG='" + TAG + '\'' +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", isSucc=" + isSucc +
                ", seqNo=" + seqNo +
                ", time=" + time +
                ", isLogin=" + isLogin +
                ", src=" + src +
                '}';
    }

    /**
     * Each call here passes exactly one of mainObj or mainArray as non-null, and isJsonArray says
     * which one it is.
     */
    public abstract void parseData(JSONObject mainObj, JSONArray mainArray, boolean isJsonArray);

    public RspBaseEntity() {
    }

    /**
     * A null jsonObject leaves every field at its default except seqNo, so isSucc stays false.
     */
    public RspBaseEntity(JSONObject jsonObject, int seqNo) {
        this.seqNo = seqNo;
        if (jsonObject == null) {
            return;
        }
        try {
            code = jsonObject.getInt("code");
        } catch (JSONException e) {
            MyLog.error(TAG, e);
            // missing or invalid code
            code = -100;
        }
        try {
            if (code == 0) {
                isSucc = true;
                // True once the object form is taken; any failure other than JSONException also
                // counts, so parseData is not run a second time with an array.
                boolean bIsJsonObject = false;
                try {
                    JSONObject obj = jsonObject.getJSONObject("data");
                    Logger.d("obj 1111   obj=%s", obj.toString(), TAG);
                    parseData(obj, null, false);
                    bIsJsonObject = true;
                } catch (JSONException e) {
                    if (MyLog.isJsonDebugable()) {
                        MyLog.error(TAG, e);
                    }
                } catch (Exception e) {
                    if (MyLog.isJsonDebugable()) {
                        MyLog.error(TAG, e);
                    }
                    bIsJsonObject = true;
                }

                // Reached when "data" is missing, is not an object, or parseData threw
                // JSONException; the array form is then tried.
                if (!bIsJsonObject) {
                    try {
                        JSONArray arry = jsonObject.getJSONArray("data");
                        parseData(null, arry, true);
                    } catch (JSONException e) {
                        if (MyLog.isJsonDebugable()) {
                            MyLog.error(TAG, e);
                        }
                    } catch (Exception e) {
                        if (MyLog.isJsonDebugable()) {
                            MyLog.error(TAG, e);
                        }
                    }
                }
                // msg and isLogin are read when present; time is the server's clock when the
                // reply was made, 0 when absent or unreadable.
                msg = jsonObject.optString("msg");
                isLogin = jsonObject.optBoolean("isLogin");
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    // optString gives "" for a missing key, and parsing "" throws ParseException.
                    // The pattern is read in the default time zone.
                    time = format.parse(jsonObject.optString("time")).getTime();
                } catch (ParseException e) {
                    time = 0;
                }
                // The time is passed on even when it is 0.
                LoginController.getInstance().updateMillseconds(time);
            } else {
                // getString throws when "msg" is absent; the outer catch then leaves msg null.
                msg = jsonObject.getString("msg");
            }
        } catch (JSONException e) {
            MyLog.error(TAG, e);
        }
    }

    /**
     * 预解析
     *
     * @param jsonObject
     * @param seq
     * @param isJsonArray
     */
    public boolean preParseV2(JSONObject jsonObject, int seq, boolean isJsonArray, int interfaceType) {
        // The payload is parsed only when the interface type is
        // NetCommon.NET_INTERFACE_TYPE_DASHENG and the code is 0; every other case only reads msg.
        // isSucc is never reset, so a fresh instance returns false for those cases.
        this.seqNo = seq;
        try {
            code = jsonObject.getInt("code");
        } catch (JSONException e) {
            MyLog.error(TAG, e);
            // missing or invalid code
            code = -100;
        }
        try {
            if (interfaceType == NetCommon.NET_INTERFACE_TYPE_DASHENG && code == 0) {
                isSucc = true;
                if (isJsonArray) {
                    // A "data" that is not an array throws to the outer catch, skipping isLogin,
                    // time and msg. A parseData failure is logged, as in the object branch.
                    JSONArray arry = jsonObject.getJSONArray("data");
                    try {
                        parseData(null, arry, true);
                    } catch (Exception e) {
                        if (MyLog.isJsonDebugable()) {
                            MyLog.error(TAG, e);
                        }
                    }
                } else {
                    try {
                        JSONObject obj = jsonObject.getJSONObject("data");
                        parseData(obj, null, false);
                    } catch (JSONException e) {
                        if (MyLog.isJsonDebugable()) {
                            MyLog.error(TAG, e);
                        }
                    } catch (Exception e) {
                        if (MyLog.isJsonDebugable()) {
                            MyLog.error(TAG, e);
                        }
                    }
                }
            } else {
				//msg 为非必须值，统一不报错
                if (jsonObject.has("msg")) {
                    msg = jsonObject.getString("msg");
                }

                return isSucc;
            }

            if (jsonObject.has("isLogin")) {
                if (!jsonObject.isNull("isLogin")) {
                    isLogin = jsonObject.getBoolean("isLogin");
                }
            }
            if (jsonObject.has("time")) {
                if (!jsonObject.isNull("time")) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        // If parsing fails, time keeps its earlier value, which is 0 on a fresh
                        // instance.
                        time = format.parse(jsonObject.getString("time")).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else if (jsonObject.has("timestamp")) {
                // timestamp is not parsed
                jsonObject.isNull("timestamp");
            }

            // Runs after the time is read, so it gets the server time, or 0 when "time" is missing
            // or null.
            LoginController.getInstance().updateMillseconds(time);

            //msg 为非必须值，统一不报错
            if (jsonObject.has("msg")) {
                msg = jsonObject.getString("msg");
            }

        } catch (JSONException e) {
            MyLog.error(TAG, e);
        }
        return isSucc;
    }

    /**
     * 当前接口处理的数据
     *
     * @param mainObj
     * @param mainArray     需要自行订入实体类。
     * @param isJsonArray
     * @param reqBaseEntity
     */
    public void parseData(JSONObject mainObj, JSONArray mainArray, boolean isJsonArray, ReqBaseEntity reqBaseEntity) {

    }

}
