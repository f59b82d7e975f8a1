/*
 * Wraps a request object for the engine: the constructor stores it, getReq hands it out, and
 * subclasses override getResponse, whose default does nothing.
 */
package com.daldabex.dashengloan.http.base;

import org.json.JSONObject;

/**
 * A request queued on HttpEngine. The engine sends getReq() and hands the reply to getResponse, then
 * calls recyle once the task is done.
 */
public abstract class BaseTaskV2 {

    private Object req;

    public BaseTaskV2(Object req) {
        this.req = req;
    }

    public Object getReq() {
        return req;
    }

    /**
     * @param response the reply, null when none was read
     * @param isSucc   true when a JSON reply was read
     * @param status   the HTTP status, or a NetCommon.ERROR_HTTP_* code when the exchange failed
     * @param seqNo    the request's seqNo
     * @param src      ITaskListener.TYPE_SRC_NET or TYPE_SRC_CACHE
     */
    public void getResponse(JSONObject response, boolean isSucc, int status, int seqNo, int src) {
    }

    public void recyle() {
        // After this, getReq returns null, and the request object can be collected once nothing
        // else holds it.
        req = null;
    }
}
