/*
 * Formats a millisecond timestamp for display. A new SimpleDateFormat is built on every call, so
 * no formatter instance is shared between threads.
 */
package com.daldabex.dashengloan.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * The time of a payment result as "yyyy-MM-dd HH:mm" in the device's time zone; "" when the
     * time is unknown (0 or less).
     */
    public static String getTimeLoanResultStr(long timeMillis) {
        if (timeMillis <= 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }
}
