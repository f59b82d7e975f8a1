/*
 * Inflates dasheng_header_layout and routes clicks on its back text, right text and right image
 * through a single onClick. updateType only toggles visibility from the type number and stores it.
 * onClick uses the stored type to decide whether the right image reports to BtnClickListener or
 * ImgClickListener. Text, image and listeners are set independently and in any order.
 */
package com.daldabex.dashengloan.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.interfaces.ImgClickListener;

/**
 * Title bar of a screen: back button, title, and an optional right text or right image.
 * updateType picks the parts:
 * 1 back + title (also the look before updateType is called), 2 back + title + right image
 * (ImgClickListener), 8 title only, 9 back + title + right text (btnRightClick),
 * 10 back + title + right image (btnRightClick), 11 title + right image (ImgClickListener).
 */
public class DaShengHeaderView extends RelativeLayout implements View.OnClickListener {

    private TextView mTxtBack;
    private TextView mTxtTitle;
    private TextView mTxtRight;
    private ImageView mImgRight;
    /**
     * Read by onClick to route right-image taps.
     */
    private int mType = 1;
    private BtnClickListener mBtnListener;
    private ImgClickListener mImgListener;

    public DaShengHeaderView(Context context) {
        super(context);
        init();
    }

    public DaShengHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.dasheng_header_layout, this, true);
        mTxtBack = (TextView) findViewById(R.id.header_back);
        mTxtTitle = (TextView) findViewById(R.id.header_title);
        mTxtRight = (TextView) findViewById(R.id.header_right_txt);
        mImgRight = (ImageView) findViewById(R.id.header_right_img);
        mTxtBack.setOnClickListener(this);
        mTxtRight.setOnClickListener(this);
        mImgRight.setOnClickListener(this);
        updateType(1);
    }

    public void updateType(int type) {
        mType = type;
        // Any type other than 8 and 11 shows the back button, so an unlisted value such as 3 gives
        // back plus title. The title itself is never hidden. For example, 11 gives hasBack false,
        // hasRightTxt false and hasRightImg true.
        boolean hasBack = type != 8 && type != 11;
        boolean hasRightTxt = type == 9;
        boolean hasRightImg = type == 2 || type == 10 || type == 11;
        mTxtBack.setVisibility(hasBack ? VISIBLE : GONE);
        mTxtRight.setVisibility(hasRightTxt ? VISIBLE : GONE);
        mImgRight.setVisibility(hasRightImg ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        mTxtTitle.setText(title);
    }

    public void setTitle(@StringRes int resId) {
        mTxtTitle.setText(resId);
    }

    public void setRightText(String text) {
        mTxtRight.setText(text);
    }

    public void setRightTextColor(int color) {
        mTxtRight.setTextColor(color);
    }

    public void setRightImage(@DrawableRes int resId) {
        mImgRight.setImageResource(resId);
    }

    public void setBtnClickListener(BtnClickListener listener) {
        mBtnListener = listener;
    }

    public void setImgClickListener(ImgClickListener listener) {
        mImgListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == mTxtBack) {
            // Either listener may be null; the click then does nothing.
            if (mBtnListener != null) {
                mBtnListener.btnLeftClick();
            }
        } else if (v == mTxtRight || (v == mImgRight && mType == 10)) {
            if (mBtnListener != null) {
                mBtnListener.btnRightClick();
            }
        } else if (v == mImgRight) {
            if (mImgListener != null) {
                mImgListener.clicked(true);
            }
        }
    }

    /**
     * Back and right-text callbacks; both are no-ops here so subclasses may call super.
     */
    public static abstract class BtnClickListener {
        public void btnLeftClick() {
        }

        public void btnRightClick() {
        }
    }
}
