/*
 * Base for a request: subclasses supply the URL and the form parameters.
 */
package com.daldabex.dashengloan.http.netcommon;

import java.util.Map;

/**
 * 访问网络 网络请求抽象类
 */


public abstract class BaseRequestEntity{


    /**
     * 得到访问网络 的地址
     */
    public abstract String getReqUrl();

    public abstract Map<String, Object> getReqData();

}
