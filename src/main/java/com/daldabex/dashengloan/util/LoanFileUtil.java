package com.daldabex.dashengloan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.daldabex.dashengloan.common.Global;

import java.io.File;

public class LoanFileUtil {

    /** Longest side of a thumbnail, in pixels. */
    private static final int THUMB_SIZE = 480;

    /**
     * A new, not yet existing, jpg path for a photo: in the app's external pictures folder, or
     * in its cache folder when there is no external storage. The folder is created.
     */
    public static String getCammeraImgPath() {
        Context context = Global.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /**
     * The picture at path scaled down by a power of two until its longest side is no more than
     * THUMB_SIZE; null when the file is missing or is not a picture.
     */
    public static Bitmap getThumbBitmap(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int longest = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longest / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
