package com.daldabex.dashengloan.util;

import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

public class ReflectUtils {

    private static final String TAG = "ReflectUtils";

    /**
     * Sets the cursor drawable of an edit field. 0 removes the drawable, so the cursor is drawn
     * in the text colour. API 29 has a public setter; older versions have only the hidden field
     * mCursorDrawableRes, which may be missing or blocked, so a failure leaves the default cursor.
     */
    public static void setEditCursorColor(EditText editText, int drawableRes) {
        if (editText == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.setTextCursorDrawable(drawableRes);
            return;
        }
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.setInt(editText, drawableRes);
        } catch (Exception e) {
            MyLog.error(TAG, e);
        }
    }
}
