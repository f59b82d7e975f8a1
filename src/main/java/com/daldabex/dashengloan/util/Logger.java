package com.daldabex.dashengloan.util;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * printf-style debug log. Callers pass their TAG as a trailing argument after the format
 * arguments, e.g. {@code Logger.d("url = %s", url, TAG)}: arguments beyond those the format uses
 * are ignored, except that a String in last place becomes the log tag.
 */
public class Logger {

    private static final String DEFAULT_TAG = "DaSheng";

    public static void d(String fmt, Object... args) {
        if (fmt == null) {
            return;
        }
        int used = countSpecifiers(fmt);
        String tag = DEFAULT_TAG;
        if (args != null && args.length > used && args[args.length - 1] instanceof String) {
            tag = (String) args[args.length - 1];
        }
        String msg;
        try {
            msg = String.format(fmt, args);
        } catch (IllegalFormatException e) {
            msg = fmt;
        }
        Log.d(tag, msg);
    }

    /**
     * Format specifiers that take an argument: every "%" except "%%" and "%n".
     */
    private static int countSpecifiers(String fmt) {
        int count = 0;
        for (int i = 0; i < fmt.length(); i++) {
            if (fmt.charAt(i) == '%') {
                char next = i + 1 < fmt.length() ? fmt.charAt(i + 1) : ' ';
                if (next == '%' || next == 'n') {
                    i++;
                } else {
                    count++;
                }
            }
        }
        return count;
    }
}
