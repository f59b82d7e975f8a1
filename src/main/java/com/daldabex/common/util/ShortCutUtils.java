/*
 * Requests a pinned launcher shortcut at most once, using a private SharedPreferences flag to
 * remember that the request was made. The shortcut carries the app's name, its launcher icon and
 * the package's own launch intent.
 */
package com.daldabex.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.daldabex.dashengloan.R;

public class ShortCutUtils {

    private static final String FILE_NAME = "RMS_SHORTCUT";
    private static final String KEY_CREATED = "key_created";
    private static final String SHORTCUT_ID = "launcher";

    /**
     * Asks the launcher for a home-screen shortcut that starts the app as its icon does. Asked once per
     * install: the request is remembered whether or not the launcher supports it.
     */
    public static void createShortCut(Activity activity) {
        Context context = activity.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_CREATED, false)) {
            return;
        }
        // The flag is written with commit before any check, so a launcher without pin support, or
        // a missing launch intent, still counts as asked and is never asked again.
        prefs.edit().putBoolean(KEY_CREATED, true).commit();
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return;
        }
        // The launch intent's action is set to ACTION_MAIN before it is placed in the shortcut.
        launch.setAction(Intent.ACTION_MAIN);
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, SHORTCUT_ID)
                .setShortLabel(context.getString(R.string.app_name))
                .setIcon(IconCompat.createWithResource(context, R.drawable.ic_launcher))
                .setIntent(launch)
                .build();
        // No callback is passed, so the app is not told whether the user accepted the shortcut.
        ShortcutManagerCompat.requestPinShortcut(context, info, null);
    }
}
