/*
 * Reports a request's outcome: a status with a JSON response, or a status with error text.
 */
package com.daldabex.dashengloan.http.listener;

import org.json.JSONObject;

public interface IResponseCallBack {

    //访问成功一次性返回
    void getResponse(int status, JSONObject response);

    //请求失败返回
    void getException(int status,String exception);

}
