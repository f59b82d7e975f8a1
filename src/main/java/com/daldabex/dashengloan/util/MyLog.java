/*
 * Holds the logging switches and log calls. Each flag method returns false and each debug and
 * error method has an empty body, so code guarded by a flag never runs and nothing is written.
 */
package com.daldabex.dashengloan.util;

public class MyLog {

    public static final String Billy = "Tomlee";

    public static final boolean isDebugable() {
        return false;
    }

    public static final boolean isReportDebugable() {
        return false;
    }

    public static final boolean isImgDebugable() {
        return false;
    }

    public static final boolean isJsonDebugable() {
        return false;
    }

    public static final boolean isNLRefreshDebugable() {
        return false;
    }

    /**
     * Both arguments are ignored, though callers still build the text before calling.
     */
    public static final void debug(String tag, String text) {
    }

    public static final void error(String tag, String text) {
    }

    public static final void error(String tag, String text, Throwable tr) {
    }

    public static final void error(String tag, Throwable tr) {
    }

}
