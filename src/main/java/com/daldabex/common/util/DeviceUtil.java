/*
 * Static helpers for device facts: the screen size held in public fields, a device identifier, the
 * app version, the SDK level and the status bar height. Every helper reads the platform when
 * called, except the size fields, which other code reads directly, for example to size dialogs.
 */
package com.daldabex.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.daldabex.dashengloan.common.Global;

public class DeviceUtil {

    /**
     * Screen size in pixels. Set from the system display when the class loads, and again from the
     * application's display by Global.init.
     */
    public static int mWidth;
    public static int mHeight;

    static {
        // Resources.getSystem needs no Context, so the fields hold a value even before Global.init
        // runs.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
    }

    /**
     * The device id: the IMEI where the app may read it, else ANDROID_ID, else "". Never null, ASCII only.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getIMEI() {
        Context context = Global.getContext();
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (RuntimeException e) {
            // No READ_PHONE_STATE, or Android 10+, which keeps the IMEI from apps.
        }
        // A blank id such as "  " counts as missing, so ANDROID_ID is tried next.
        if (id == null || id.trim().isEmpty()) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // The pattern keeps only printable, non-space ASCII, removing spaces, control characters
        // and any non-ASCII character.
        return id == null ? "" : id.replaceAll("[^\\x21-\\x7e]", "");
    }

    /**
     * The app's version name, "" when unknown.
     */
    public static String getVersionName() {
        String name = PkgUtil.getVersionName();
        return name == null ? "" : name;
    }

    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Height of the status bar in pixels (the platform's value, else the usual 24dp).
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when the resource is missing, which the > 0 test catches.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return res.getDimensionPixelSize(id);
        }
        // 24dp is converted with the display density; for example, density 3 gives 72 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, res.getDisplayMetrics());
    }
}
