/*
 * Holds process-wide statics that the rest of the app reads directly. mContext must be assigned
 * before init and loadChannelInfo, both of which read it. init records the screen size and
 * registers ResourceController for activity callbacks, and loadChannelInfo fills CHANNEL_ID from
 * the manifest. Background work goes through one lazily started HandlerThread, UI work through a
 * Handler on the main looper. The header helpers strip non-ASCII characters so their output can be
 * sent as HTTP header values.
 */
package com.daldabex.dashengloan.common;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.daldabex.common.util.DeviceUtil;
import com.daldabex.dashengloan.controller.ResourceController;
import com.daldabex.dashengloan.util.MyLog;

/**
 * App-wide state: the application context, the worker thread for deferred work, the channel and push
 * ids, and the identity headers sent with every request.
 */
public class Global {

    private static final String TAG = "Global";
    private static final String META_CHANNEL = "CHANNEL";
    private static final String CHANNEL_DEFAULT = "official";

    /**
     * Must be set by the application before init or loadChannelInfo; both dereference it.
     */
    public static Context mContext;

    /**
     * Stays "official" until loadChannelInfo runs.
     */
    public static String CHANNEL_ID = CHANNEL_DEFAULT;

    /**
     * The JPush registration id ("" until known).
     */
    public static String JPUSH_ID = "";

    /**
     * True once the app has come up through the splash screen.
     */
    public static boolean isFromSplash;

    private static Handler sWorkHandler;
    /**
     * Bound to the main looper when the class loads, so post2UI works from any thread.
     */
    private static final Handler sUIHandler = new Handler(Looper.getMainLooper());
    /** The application init last ran for: once per application, also when one JVM makes several. */
    private static Context sInitedFor;

    public static Context getContext() {
        return mContext;
    }

    /**
     * Synchronized so that concurrent first calls start one thread, not two. The thread lives for
     * the rest of the process and runs posted tasks one at a time.
     */
    private static synchronized Handler workHandler() {
        if (sWorkHandler == null) {
            HandlerThread thread = new HandlerThread("global-worker");
            thread.start();
            sWorkHandler = new Handler(thread.getLooper());
        }
        return sWorkHandler;
    }

    /**
     * Runs r on the background worker thread, in the order posted. It must not touch views; results go
     * back through a Handler or post2UI.
     */
    public static void postDelay(Runnable r) {
        // Despite its name, this overload posts with no delay.
        workHandler().post(r);
    }

    public static void postDelay(Runnable r, long delayMillis) {
        workHandler().postDelayed(r, delayMillis);
    }

    /**
     * Drops r if it has not started yet.
     */
    public static void removeDelay(Runnable r) {
        // Removes every pending post of this same Runnable instance, delayed or not.
        workHandler().removeCallbacks(r);
    }

    /**
     * Runs r on the main thread.
     */
    public static void post2UI(Runnable r) {
        sUIHandler.post(r);
    }

    /**
     * Takes the screen size from the application's display and starts tracking the app's activities
     * (ResourceController). Runs once per application.
     */
    public static synchronized void init() {
        // Compared by identity: a call with the same context returns at once, while a different
        // mContext runs the setup again.
        if (sInitedFor == mContext) {
            return;
        }
        sInitedFor = mContext;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        DeviceUtil.mWidth = dm.widthPixels;
        DeviceUtil.mHeight = dm.heightPixels;
        ((Application) mContext.getApplicationContext()).registerActivityLifecycleCallbacks(ResourceController.getInstance());
    }

    /**
     * The channel the package was built for: the manifest's meta-data "CHANNEL", else "official".
     */
    public static void loadChannelInfo() {
        String channel = null;
        try {
            ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                // This uses get, not getString, because a manifest value made only of digits is
                // stored as a number; toString keeps 1001 as "1001".
                Object value = meta.get(META_CHANNEL);
                channel = value == null ? null : value.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failure is only logged; the channel then falls back to the default below.
            MyLog.error(TAG, e);
        }
        CHANNEL_ID = TextUtils.isEmpty(channel) ? CHANNEL_DEFAULT : ascii(channel);
    }

    /**
     * The app's own agent header (Ds-User-Agent): system, app version and channel, e.g.
     * "andr_34 kezhan/1.0.0_official".
     */
    public static String getDSUAInfo() {
        return ascii("andr_" + DeviceUtil.getAndroidSDKVersion() + " kezhan/" + DeviceUtil.getVersionName() + "_" + CHANNEL_ID);
    }

    /**
     * The platform's HTTP agent (User-Agent), e.g. "Dalvik/2.1.0 (Linux; U; Android 14; Pixel 8 Build/...)".
     */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        if (TextUtils.isEmpty(agent)) {
            // Used when the system property is unset or empty, and built from the OS release and
            // the device model.
            agent = "Dalvik (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        }
        return ascii(agent);
    }

    /**
     * Header values may hold only printable ASCII; anything else (e.g. a device model in Chinese) is
     * dropped.
     */
    private static String ascii(String s) {
        // Keeps space through tilde (0x20–0x7e). Tabs, newlines and non-Latin letters are removed,
        // so "A\tB" becomes "AB".
        return s == null ? "" : s.replaceAll("[^\\x20-\\x7e]", "");
    }
}
