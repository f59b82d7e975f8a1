/*
 * Converts dp values to pixels using the app's display density, and reads the system-wide density
 * in dpi.
 */
package com.daldabex.dashengloan.util;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtils {

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 makes 5.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * The screen's density in dpi, e.g. 240 for hdpi or 480 for xxhdpi.
     */
    public static int getScreenDensity() {
        // Resources.getSystem reads the system's metrics, not those of an app Context.
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }
}
