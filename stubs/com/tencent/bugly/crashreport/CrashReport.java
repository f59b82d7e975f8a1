/*
 * Stand-in for the Bugly crash-report SDK, an outside upload service that can't be reached here: it keeps
 * the strategy it is given and installs a handler that logs uncaught exceptions, then hands them on.
 * Called members only.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    public static class UserStrategy {
        private boolean uploadProcess = true;

        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
        }
    }

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        if (strategy != null && !strategy.uploadProcess) {
            return;
        }
        final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            Log.e("CrashReport", "crash in " + t.getName() + " (app " + appId + ")", e);
            if (next != null) {
                next.uncaughtException(t, e);
            }
        });
    }
}
