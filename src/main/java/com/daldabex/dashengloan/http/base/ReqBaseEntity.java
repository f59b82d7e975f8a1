package com.daldabex.dashengloan.http.base;

import com.daldabex.dashengloan.entity.PHttpHeader;
import com.daldabex.dashengloan.http.netcommon.BaseRequestEntity;

/**
 * A request sent through HttpEngine's task queue (ProtocalManagerV2). Besides its path and form data it
 * carries how the reply is to be read and delivered.
 */
public abstract class ReqBaseEntity extends BaseRequestEntity {

    /**
     * Tells the reply apart from others on the same callback; set when the task is queued.
     */
    public int seqNo;

    /**
     * The backend the request goes to (HttpEngine.getRefer); NetCommon.NET_INTERFACE_TYPE_DASHENG is 0.
     */
    public int interfaceType;

    /**
     * True when the reply's "data" is an array.
     */
    public boolean isJsonArray;

    /**
     * True to be answered first from the last stored reply of the same request, then from the network.
     */
    public boolean needCache;

    /**
     * When set, the cookie it names is taken from the reply's headers into it.
     */
    public PHttpHeader pHeader;
}
