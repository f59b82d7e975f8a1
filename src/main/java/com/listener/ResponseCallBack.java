/*
 * A callback pair for one request: setException receives the error text, and setResponseData
 * receives the parsed reply.
 */
package com.listener;

import org.json.JSONObject;

/**
 * The outcome of one HttpRequest call, delivered on the UI thread: the reply parsed as JSON, or the
 * error text.
 */
public interface ResponseCallBack {

    void setException(String e);

    void setResponseData(JSONObject response);
}
