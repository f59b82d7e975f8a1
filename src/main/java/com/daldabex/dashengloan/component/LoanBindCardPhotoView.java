/*
 * Manages one photo slot with two display states, switched by showEmpty and showPicture. The empty
 * state shows the placeholder and the tip; the picture state hides the tip and shows retake and
 * delete only when editable. The picture comes either from a bitmap through updateBitmap or from a
 * url through updatePicInfo, and mUrl tracks the address of what is shown so callers can read it
 * with getUrl. All taps pass through onClick to one IDialogButtonListener, tagged with the chosen
 * action.
 */
package com.daldabex.dashengloan.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.listener.IDialogButtonListener;

/**
 * One ID-card photo slot. It shows a taken picture or loads one by url, keeps that url, and
 * reports taps to the listener: btnOk(this, 1) retake, (this, 2) delete, (this, 3) add or edit
 * (a tap on the picture).
 */
public class LoanBindCardPhotoView extends RelativeLayout implements View.OnClickListener {

    /**
     * Tags are the second argument of btnOk, so a listener shared by several slots can tell the
     * actions apart; the first argument is the slot itself.
     */
    private static final int TAG_RETAKE = 1;
    private static final int TAG_DELETE = 2;
    private static final int TAG_EDIT = 3;

    /**
     * Slot of an ID card side.
     */
    private static final int TYPE_ID_CARD = 5;

    private ImageView mImg;
    private TextView mTxtTips;
    private TextView mBtnRetake;
    private TextView mBtnDelete;

    /**
     * Cleared whenever the slot is emptied; updateBitmap(Bitmap, boolean) with a non-null bitmap
     * leaves it unchanged.
     */
    private String mUrl;
    private IDialogButtonListener mListener;

    public LoanBindCardPhotoView(Context context) {
        super(context);
        init(context);
    }

    public LoanBindCardPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoanBindCardPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.loan_bindcard_photo_view_layout, this, true);
        mImg = (ImageView) findViewById(R.id.loan_photo_img);
        mTxtTips = (TextView) findViewById(R.id.loan_photo_tips);
        mBtnRetake = (TextView) findViewById(R.id.loan_photo_retake);
        mBtnDelete = (TextView) findViewById(R.id.loan_photo_delete);
        mImg.setOnClickListener(this);
        mTxtTips.setOnClickListener(this);
        mBtnRetake.setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);
        // Every slot starts empty until a picture is given.
        showEmpty();
    }

    public void updateType(int type) {
        // Other types keep the tip text the layout defines.
        if (type == TYPE_ID_CARD) {
            mTxtTips.setText(getResources().getString(R.string.loan_photo_tips_id_card));
        }
    }

    public void setIItemListener(IDialogButtonListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps are ignored.
        if (mListener == null) {
            return;
        }
        if (v == mBtnRetake) {
            mListener.btnOk(this, TAG_RETAKE);
        } else if (v == mBtnDelete) {
            mListener.btnOk(this, TAG_DELETE);
        } else {
            mListener.btnOk(this, TAG_EDIT);
        }
    }

    /**
     * Shows bitmap; null empties the slot and forgets the url. editable shows the retake and
     * delete buttons over a picture.
     */
    public void updateBitmap(Bitmap bitmap, boolean editable) {
        if (bitmap == null) {
            // Clearing the url keeps getUrl consistent with the empty placeholder.
            mUrl = null;
            showEmpty();
            return;
        }
        mImg.setImageBitmap(bitmap);
        // The picture state is shown at once; retake and delete appear only when editable is true.
        showPicture(editable);
    }

    /**
     * As updateBitmap(Bitmap, boolean), remembering url as the picture's address.
     */
    public void updateBitmap(Bitmap bitmap, String url, boolean editable) {
        updateBitmap(bitmap, editable);
        // The url is kept only when a picture is shown; with a null bitmap, the call above has
        // already emptied the slot and set mUrl to null.
        if (bitmap != null) {
            mUrl = url;
        }
    }

    /**
     * Loads the picture at url; an empty url empties the slot.
     */
    public void updatePicInfo(Context context, String url, boolean editable) {
        if (TextUtils.isEmpty(url)) {
            mUrl = null;
            showEmpty();
            return;
        }
        mUrl = url;
        // Glide loads asynchronously into mImg and the placeholder shows until the picture
        // arrives, while the tip and buttons switch to the picture state at once.
        Glide.with(context).load(url).placeholder(R.drawable.loan_photo_placeholder).into(mImg);
        showPicture(editable);
    }

    public String getUrl() {
        return mUrl;
    }

    private void showEmpty() {
        // Putting the placeholder back keeps a previous picture from staying visible after it is
        // emptied.
        mImg.setImageResource(R.drawable.loan_photo_placeholder);
        mTxtTips.setVisibility(View.VISIBLE);
        mBtnRetake.setVisibility(View.GONE);
        mBtnDelete.setVisibility(View.GONE);
    }

    private void showPicture(boolean editable) {
        mTxtTips.setVisibility(View.GONE);
        // Retake and delete always share one visibility.
        int vis = editable ? View.VISIBLE : View.GONE;
        mBtnRetake.setVisibility(vis);
        mBtnDelete.setVisibility(vis);
    }
}
