/*
 * Static helpers for requests: a process-wide sequence counter and the addresses of the picture
 * upload and information list endpoints.
 */
package com.daldabex.dashengloan.common;

import com.daldabex.common.common.NetCommon;
import com.daldabex.common.http.HttpEngine;

import java.util.concurrent.atomic.AtomicInteger;

public class Common {

    private static final AtomicInteger SEQ_NO = new AtomicInteger();

    /**
     * A number not given to any earlier request of this run.
     */
    public static int getSeqNo() {
        // incrementAndGet is atomic, so two threads never get the same number from one increment;
        // the first call returns 1.
        return SEQ_NO.incrementAndGet();
    }

    /**
     * Where pictures are uploaded (an absolute address on the current environment).
     */
    public static String getUploadPicUrl() {
        // Built from HttpEngine's DASHENG refer plus the upload path, so it follows whatever base
        // HttpEngine reports at call time.
        return HttpEngine.getInstance().getRefer(NetCommon.NET_INTERFACE_TYPE_DASHENG) + "/app/v1/upload/pic";
    }

    /**
     * The article list of the information tab, on the Q&A host.
     */
    public static String getInformationUrl() {
        return "http://api2.service-host.example/app/apiv20/information";
    }
}
