/*
 * Supplies a TLS 1.2 SSLContext for HTTP clients, logging the error and returning null when the
 * platform cannot build one.
 */
package com.daldabex.common.http;

import com.daldabex.dashengloan.util.MyLog;

import javax.net.ssl.SSLContext;

public class NetUtils {

    private static final String TAG = "NetUtils";

    /**
     * A TLS 1.2 context with the platform's keys and trusted certificates, or null when the platform has
     * none (the caller then keeps its default).
     */
    public static SSLContext getSSLContext() {
        try {
            SSLContext context = SSLContext.getInstance("TLSv1.2");
            // Null for all three arguments selects the installed key managers, the installed trust
            // managers and a default SecureRandom.
            context.init(null, null, null);
            return context;
        } catch (Exception e) {
            MyLog.error(TAG, e);
            return null;
        }
    }
}
