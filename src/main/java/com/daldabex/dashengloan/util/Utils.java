/*
 * Static helpers the loan screens call: custom-layout toasts, clipboard copy, form checks on
 * degree, school length and picker lists, and turning a camera or gallery result into a local file
 * path. The toast path keeps one shared static, the last Toast shown, and touches it only on the
 * main thread, hopping there first when called from elsewhere. When a picked picture arrives as a
 * content Uri, onPicCammerResult hands it to copyToAppFile, which uses closeQuietly. Every failure
 * is logged and turned into an empty path or a false return.
 */
package com.daldabex.dashengloan.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daldabex.common.util.DeviceUtil;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.entity.LoanPicEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

public class Utils {

    private static final String TAG = "Utils";

    /** Longest school length (in years) the degree form accepts; eight-year medical programmes. */
    private static final int SCHOOL_LENGTH_MAX = 8;

    /**
     * Degrees below junior college, which have no major: junior high, senior high, technical
     * secondary and vocational schools, primary school and "... or below".
     */
    private static final String[] DEGREES_NO_MAJOR = {"小学", "初中", "高中", "中专", "职高", "技校", "中技", "以下",
            "primary", "junior high", "middle school", "high school", "secondary", "vocational", "below"};

    /**
     * The last toast shown by toast(String, boolean, boolean). It is kept only so a later call
     * with cancelLast can cancel it, and it is read and written on the main thread only.
     */
    private static Toast mToast;

    /**
     * A toast in the app's toast layout, shown from the application context so it outlives the
     * screen that asked for it. isLong picks the long duration.
     */
    public static void toast(String msg, boolean isLong) {
        toast(msg, isLong, false);
    }

    /**
     * As {@link #toast(String, boolean)}; cancelLast first removes a toast still shown by this
     * method, so repeated taps show one message instead of a queue.
     */
    public static void toast(final String msg, final boolean isLong, final boolean cancelLast) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Views and toasts must be created on the main looper. Off it, the same call is reposted
        // there with the same arguments and this call returns at once, so the toast appears later
        // and the caller does not wait for it.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    toast(msg, isLong, cancelLast);
                }
            });
            return;
        }
        if (cancelLast && mToast != null) {
            mToast.cancel();
        }
        Context context = Global.getContext();
        View layout = LayoutInflater.from(context).inflate(R.layout.toast, null);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(msg);
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        // The offset below the top is a quarter of DeviceUtil.mHeight plus 20 pixels; for example,
        // 1920 gives 480 + 20 = 500.
        toast.setGravity(Gravity.TOP, 0, DeviceUtil.mHeight / 4 + 20);
        toast.show();
        // Stored after show so that a later cancelLast call reaches this toast, including one
        // shown without cancelLast.
        mToast = toast;
    }

    /**
     * Puts content on the clipboard as plain text with no label. Returns false, after logging,
     * when the clipboard service is missing or any step throws.
     */
    public static boolean copyContentToClipboard(String content) {
        try {
            ClipboardManager cm = (ClipboardManager) Global.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm == null) {
                return false;
            }
            cm.setPrimaryClip(ClipData.newPlainText(null, content));
            return true;
        } catch (Exception e) {
            MyLog.error(TAG, e);
            return false;
        }
    }

    /**
     * The current time on the server's clock, for checks that a picked date is not in the future
     * while the phone's clock may be set wrong. serverTime is the server time stamped on the
     * configuration reply the screen loaded; the minutes run since it arrived do not matter at
     * the day precision of those checks, so it stands for the server's now.
     */
    public static long getServerTime(long serverTime) {
        return serverTime;
    }

    /**
     * True for a degree below junior college, i.e. one without a major.
     */
    public static boolean isNoneMajorByDegree(String degree) {
        if (TextUtils.isEmpty(degree)) {
            return false;
        }
        // Locale.US keeps lower-casing the same whatever the device language. Matching is by
        // substring, so "Senior High School" finds "high school" and "高中及以下" finds "高中", while
        // "本科" matches nothing and gives false.
        String str = degree.toLowerCase(Locale.US);
        for (String d : DEGREES_NO_MAJOR) {
            if (str.contains(d)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when a school length (years) is outside 1..SCHOOL_LENGTH_MAX.
     */
    public static boolean isSchLenOutBounds(Integer schoolLength) {
        // Null counts as out of bounds; for example, 0 and 9 are out, while 1 and 8 are in.
        return schoolLength == null || schoolLength < 1 || schoolLength > SCHOOL_LENGTH_MAX;
    }

    /**
     * Position of name in list (compared as text), -1 when absent.
     */
    public static int getIndexReqByName(List<?> list, String name) {
        if (list == null || name == null) {
            return -1;
        }
        // Items are compared through toString() and null items are skipped; with duplicates, the
        // first position wins.
        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            if (item != null && name.equals(item.toString())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The local file of a photo taken with IntentUtils.startSysCammera or picked with
     * IntentUtils.startSysGallery. A picked picture comes back as data's Uri: a file Uri is used as
     * it is, a content Uri is copied into a new file of the app (its real path is not readable on
     * current Android). With no Uri the camera's output file camPath is used if it holds a picture.
     * The result's path is "" when nothing was found.
     */
    public static LoanPicEntity onPicCammerResult(Activity activity, Intent data, String camPath) {
        LoanPicEntity entity = new LoanPicEntity();
        entity.path = "";
        // A Uri in the result takes priority, so it is used even when camPath is also set.
        Uri uri = data != null ? data.getData() : null;
        if (uri != null) {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                entity.path = uri.getPath();
            } else {
                entity.path = copyToAppFile(activity, uri);
            }
        } else if (!TextUtils.isEmpty(camPath)) {
            File file = new File(camPath);
            // An existing but empty camera file is treated like a missing one and leaves the path
            // empty.
            if (file.exists() && file.length() > 0) {
                entity.path = camPath;
            }
        }
        return entity;
    }

    /**
     * Streams the content Uri in 8 KB chunks into the path from LoanFileUtil.getCammeraImgPath and
     * returns that path. Returns "" when the resolver gives no stream; if any step throws, it
     * deletes whatever part of the file was written and also returns "". Both streams are closed
     * in finally on every route.
     */
    private static String copyToAppFile(Activity activity, Uri uri) {
        String path = LoanFileUtil.getCammeraImgPath();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            // No output stream has been opened yet at this point, so this early return writes
            // nothing to disk.
            if (in == null) {
                return "";
            }
            out = new FileOutputStream(path);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return path;
        } catch (Exception e) {
            MyLog.error(TAG, e);
            new File(path).delete();
            return "";
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Closes c if present and logs a close error instead of rethrowing it, so one failed close
     * never prevents the other.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                MyLog.error(TAG, e);
            }
        }
    }
}
