package com.daldabex.dashengloan.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads the pictures of the apply form's photo slots.
 */
public class LoanPicListViewUtils {

    private static LoanPicListViewUtils mInstance;

    public static synchronized LoanPicListViewUtils getInstance() {
        if (mInstance == null) {
            mInstance = new LoanPicListViewUtils();
        }
        return mInstance;
    }

    /**
     * Loads url into the image view. The picture the view shows now (the slot's placeholder)
     * stays while loading and when loading fails. Nothing is loaded for a finished activity,
     * which Glide would refuse. type names the slot's image (1 for the first one); every image is
     * loaded the same way.
     */
    public void requestGlideImg(Context context, ImageView imageView, String url, int type) {
        if (context == null || imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Glide.with(context)
                .load(url)
                .placeholder(imageView.getDrawable())
                .error(imageView.getDrawable())
                .into(imageView);
    }
}
