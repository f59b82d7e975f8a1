package com.daldabex.dashengloan.http.base;

import com.daldabex.common.common.NetCommon;
import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.http.listener.ICallBack;
import com.daldabex.dashengloan.http.listener.ITaskListener;
import com.daldabex.dashengloan.util.MyLog;

import org.json.JSONObject;

/**
 * Turns a finished request into a typed reply. The request URL is looked up in NetCommon.mMap to
 * find the reply class, which is built through its no-arg constructor. A JSON body from a
 * successful request is then run through preParseV2; on a failed request the HTTP status becomes
 * the code. The result goes to the callback on the UI thread. Once a reply whose src is
 * TYPE_SRC_NET has been delivered, the callback is dropped.
 */
public class TaskCommonV2<REQ> extends BaseTaskV2 implements ITaskListener {

    private final String TAG = "TaskCommonV2";
    private ICallBack<Object> callBack;

    public TaskCommonV2(ReqBaseEntity req, ICallBack<Object> callBack) {
        super(req);
        this.callBack = callBack;
    }

    @Override
    public void getResponse(final JSONObject response, final boolean isSucc, final int statusCode, final int seqNo, final int src) {

        super.getResponse(response, isSucc, statusCode, seqNo, src);
        final ReqBaseEntity req = (ReqBaseEntity) getReq();
        String url = req.getReqUrl();
        // A URL with no mapped class gets no callback at all.
        final Class cls = NetCommon.mMap.get(url);
        if (cls != null) {
            try {
                // Needs an accessible no-arg constructor, which leaves every field at its default
                // until preParseV2 runs.
                Object object = cls.newInstance();
                if (object instanceof RspBaseEntity) {
                    final RspBaseEntity rsp = (RspBaseEntity) object;
                    rsp.seqNo = seqNo;
                    if (isSucc) {
                        rsp.preParseV2(response, seqNo, req.isJsonArray, req.interfaceType);
                    } else {
                        // On a failed request the reply's code is the HTTP status, so the success
                        // check below sees a non-zero value unless the status itself is 0.
                        rsp.code = statusCode;
                    }
                    Global.post2UI(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                ICallBack rspCallBack = callBack;
                                if (rspCallBack != null) {
                                    boolean tempSucc;
                                    // Success needs both the NetCommon.NET_INTERFACE_TYPE_DASHENG
                                    // interface and code 0; every other interface type always
                                    // reports false.
                                    if (req.interfaceType == NetCommon.NET_INTERFACE_TYPE_DASHENG) {
                                        tempSucc = rsp.code == 0 ? true : false;
                                    } else {
                                        tempSucc = false;
                                    }
                                    rspCallBack.getResponse(rsp, tempSucc, statusCode, seqNo, src);
                                }
                                // Only a reply from the network clears the callback; replies from
                                // other src values leave it set, so a later network reply can
                                // still arrive.
                                if (src == TYPE_SRC_NET) {
                                    callBack = null;
                                }
                            }
                        }
                    });
                    return;
                }

                // The mapped class does not extend RspBaseEntity, so the callback gets a null
                // entity and false.
                MyLog.error(TAG, "Rsp need extends RspBaseEntity...");

                Global.post2UI(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            ICallBack rspCallBack = callBack;
                            if (rspCallBack != null) {
                                rspCallBack.getResponse(null, false, statusCode, seqNo, src); //不解析数据
                            }
                            if (src == TYPE_SRC_NET) {
                                callBack = null;
                            }
                        }
                    }
                });
                return;
            } catch (InstantiationException e) {
                MyLog.error(TAG, e);
            } catch (IllegalAccessException e) {
                MyLog.error(TAG, e);
            }

            // Reached only when creating the instance threw; the callback again gets null and
            // false.
            Global.post2UI(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        ICallBack rspCallBack = callBack;
                        if (rspCallBack != null) {
                            rspCallBack.getResponse(null, false, statusCode, seqNo, src); //不解析数据
                        }
                        if (src == TYPE_SRC_NET) {
                            callBack = null;
                        }
                    }
                }
            });
        }
    }
}
