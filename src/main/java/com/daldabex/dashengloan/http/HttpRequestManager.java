package com.daldabex.dashengloan.http;

import android.app.Activity;
import android.text.TextUtils;

import com.listener.ResponseCallBack;
import com.daldabex.common.http.HttpEngine;
import com.daldabex.common.util.DeviceUtil;
import com.daldabex.dashengloan.common.Common;
import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.controller.LBSController;
import com.daldabex.dashengloan.controller.LoanWifiController;
import com.daldabex.dashengloan.entity.LoanBWifiEntity;
import com.daldabex.dashengloan.entity.LoanPicEntity;
import com.daldabex.dashengloan.eventbus.VideoMessage;
import com.daldabex.dashengloan.file.SharePreCookie;
import com.daldabex.dashengloan.http.listener.IResponseCallBack;
import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;
import com.daldabex.dashengloan.http.netcommon.HttpRequest;
import com.daldabex.dashengloan.util.Logger;
import com.daldabex.dashengloan.util.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends app requests through the shared HttpRequest. Each request carries the stored cookie, the
 * device and user-agent strings, and a map of common parameters from addCommonData. The two
 * LoanPicEntity overloads upload a file, one to a fixed upload address and one to the HttpEngine
 * refer prefix plus a given path. The BaseRequestEntity overload posts to that prefix plus the
 * entity's path and filters replies by code, while requestUrl posts to the entity's own URL and
 * passes replies through unchanged. Every outcome reaches IResponseCallBack with the caller's
 * reqNo, so one callback can serve several requests.
 */
public class HttpRequestManager {

    private static HttpRequestManager instance;
    private static final String TAG = "HttpRequestManager";

    /**
     * Both strings are read only when the instance is first created, then reused for every
     * request.
     */
    private static String mDSUAInfo;
    private static String mUserAgent;

    /**
     * Reads both header strings and creates the instance on the first call only.
     */
    public static HttpRequestManager getInstance() {
        if (instance == null) {
            mDSUAInfo = Global.getDSUAInfo();
            mUserAgent = Global.getUserAgent();
            instance = new HttpRequestManager();
        }
        return instance;
    }


    public void request(final int reqNo, final Activity activity, LoanPicEntity entity, final IResponseCallBack callBack) {
        HttpRequest httpRequeset = HttpRequest.getInstance();
        String cookieStr = new SharePreCookie().loadCookie();
        // With a null entity the map holds only the common fields.
        Map<String, Object> reqData = addCommonData(null);
        String realFileName = LoanPicEntity.getFileName(entity.path);
        // filemap holds the entity key, the local path as value and the file name taken from that
        // path.
        HashMap<String, String> filemap = new HashMap<>();
        filemap.put("key", entity.key);
        filemap.put("value", entity.path);
        filemap.put("fileName", realFileName);
        httpRequeset.requestFileHttp(activity, Common.getUploadPicUrl(), mDSUAInfo, mUserAgent, cookieStr, filemap, reqData, new ResponseCallBack() {
            @Override
            public void setException(String e) {
                callBack.getException(reqNo, e);
            }

            @Override
            public void setResponseData(JSONObject response) {
                // Upload replies go to the callback unchanged, with no code check.
                callBack.getResponse(reqNo, response);
            }
        });
    }


    public void request(final int reqNo, final String url, final Activity activity, LoanPicEntity entity, final IResponseCallBack callBack) {
        HttpRequest httpRequeset = HttpRequest.getInstance();
        String cookieStr = new SharePreCookie().loadCookie();
        Map<String, Object> reqData = addCommonData(null);
        String realFileName = LoanPicEntity.getFileName(entity.path);
        HashMap<String, String> filemap = new HashMap<>();
        filemap.put("key", entity.key);
        filemap.put("value", entity.path);
        filemap.put("fileName", realFileName);

        HttpEngine httpEngine = HttpEngine.getInstance();
        httpEngine.loadDev();
        // The upload address is the refer(0) prefix joined to the caller's url, taken after
        // loadDev runs.
        String refer = httpEngine.getRefer(0);
        Logger.d(" pic  refer  = %s ", refer, TAG);
        httpRequeset.requestFileHttp(activity, refer + url, mDSUAInfo, mUserAgent, cookieStr, filemap, reqData, new ResponseCallBack() {
            @Override
            public void setException(String e) {
                callBack.getException(reqNo, e);
            }

            @Override
            public void setResponseData(JSONObject response) {
                callBack.getResponse(reqNo, response);
            }
        });
    }

    /**
     * Passes the reply on only when code is 0. Any other code, or a reply without a readable code,
     * gives the callback null and shows msg to the user.
     */
    public <T> void request(final int reqNo, final Activity activity, BaseRequestEntity entity, final IResponseCallBack callBack) {
        HttpRequest httpRequeset = HttpRequest.getInstance();
        String cookieStr = new SharePreCookie().loadCookie();
        HttpEngine httpEngine = HttpEngine.getInstance();
        httpEngine.loadDev();
        String refer = httpEngine.getRefer(0);
        Map<String, Object> reqData = addCommonData(entity);
        // The address is the refer(0) prefix plus the entity's relative path, unlike requestUrl,
        // which uses the entity's URL as it is.
        httpRequeset.requestHttp(activity, refer + entity.getReqUrl(), mDSUAInfo, mUserAgent, cookieStr, reqData, entity, new ResponseCallBack() {
            @Override
            public void setException(String e) {
                callBack.getException(reqNo, e);
            }

            @Override
            public void setResponseData(JSONObject response) {
                if (response != null) {
                    try {
                        // getInt throws when code is missing or not a number, which sends the
                        // reply to the catch branch.
                        int code = response.getInt("code");
                        // msg is optional: a reply without it still reaches the callback.
                        String msg = response.optString("msg");
                        if (code == 0) {
                            callBack.getResponse(reqNo, response);
                        } else {
                            callBack.getResponse(reqNo, null);
                            // 1503 goes out over EventBus instead of a toast. The toast works for
                            // any activity, MainActivity (a TabActivity) included.
                            if (code == 1503) {
                                EventBus.getDefault().post(new VideoMessage(msg));
                            } else {
                                Utils.toast(msg, true, true);
                            }
                        }
                    } catch (JSONException e) {
                        Utils.toast(e.toString(), true, true);
                        // A reply without a readable code is handled as a failed one.
                        callBack.getResponse(reqNo, null);
                        e.printStackTrace();
                    }
                } else {
                    // A null reply from HttpRequest also reaches the callback as null, but with no
                    // toast.
                    callBack.getResponse(reqNo, null);
                }
            }
        });
    }

    public <T> void requestUrl(final int reqNo, final Activity activity, BaseRequestEntity entity, final IResponseCallBack callBack) {
        HttpRequest httpRequeset = HttpRequest.getInstance();
        String cookieStr = new SharePreCookie().loadCookie();
        HttpEngine httpEngine = HttpEngine.getInstance();
        httpEngine.loadDev();
        Map<String, Object> reqData = addCommonData(entity);
        // The URL is not joined to a refer prefix, and the reply is passed on unfiltered, so
        // callers such as InformationFragment decide success themselves.
        httpRequeset.requestHttp(activity, entity.getReqUrl(), mDSUAInfo, mUserAgent, cookieStr, reqData, entity, new ResponseCallBack() {
            @Override
            public void setException(String e) {
                callBack.getException(reqNo, e);
            }

            @Override
            public void setResponseData(JSONObject response) {
                callBack.getResponse(reqNo, response);
            }
        });
    }

    /**
     * 增加公共数据 phoneid ，version选填
     *
     * @param entity 入参信息
     * @return map
     */
    private Map<String, Object> addCommonData(BaseRequestEntity entity) {
        // When the entity supplies a map, the common fields are put into the map that getReqData
        // returns; otherwise a new map is used.
        Map<String, Object> reqData = null;
        if (entity != null) {
            reqData = entity.getReqData();
        }
        if (reqData == null) {
            reqData = new HashMap<>();
        }
        // _t is the current time in milliseconds, added to each request.
        reqData.put("_t", System.currentTimeMillis());
        String la = LBSController.getInstance().getLa();
        String lo = LBSController.getInstance().getLo();
        // Both coordinates are sent only when latitude is non-empty; longitude is then put as it
        // is, even if it is empty.
        if (!TextUtils.isEmpty(la)) {
            reqData.put("lat", la);
            reqData.put("lng", lo);
        } else {
            reqData.put("lat", "");
            reqData.put("lng", "");
        }
        String phoneId = DeviceUtil.getIMEI();
        if (!TextUtils.isEmpty(phoneId)) {
            reqData.put("phoneid", phoneId);
        } else {
            reqData.put("phoneid", "");
        }
        String version = DeviceUtil.getVersionName();
        if (!TextUtils.isEmpty(version)) {
            if (version.length() > 5) {
                version = version.substring(0, 5);
            }
            reqData.put("version", version);
        } else {
            reqData.put("version", "");
        }
        // ssid and mac come from the Wi-Fi entity only when on Wi-Fi and that entity exists;
        // otherwise both are empty strings, so every common key is always present.
        if (LoanWifiController.getInstance().isWifi()) {
            LoanBWifiEntity entityWifi = LoanWifiController.getInstance().getWifiEntity();
            if (entityWifi != null) {
                reqData.put("ssid", entityWifi.ssid);
                reqData.put("mac", entityWifi.mac);
            } else {
                reqData.put("ssid", "");
                reqData.put("mac", "");
            }
        } else {
            reqData.put("ssid", "");
            reqData.put("mac", "");
        }
        Set<Map.Entry<String, Object>> reqSet = reqData.entrySet();
        Iterator<Map.Entry<String, Object>> is = reqSet.iterator();
        while (is.hasNext()) {
            Map.Entry<String, Object> set = is.next();
            String k = set.getKey();
            Object vs = set.getValue();
        }
        return reqData;
    }
}
