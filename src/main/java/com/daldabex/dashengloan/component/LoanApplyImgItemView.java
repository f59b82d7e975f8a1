package com.daldabex.dashengloan.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.interfaces.NoConfusion;
import com.daldabex.dashengloan.listener.IDialogButtonListener;
import com.daldabex.dashengloan.util.LoanPicListViewUtils;

/**
 * One photo slot in the loan application. The type picks its title, red tips and placeholder
 * images, and the slot reports taps on its two images.
 */
public class LoanApplyImgItemView extends RelativeLayout implements View.OnClickListener, NoConfusion {
	private TextView mTxtTitle;
	private IDialogButtonListener mListener;
	private ImageView imgIcon;
	private TextView mTxtTips;
	private int mType;
	private ImageView imgSecond;
	private String url;
	private TextView mTxtStar;
	public static final int TYPE_PRO_FIRST = 1;
	public static final int TYPE_PRO_END = 2;
	public static final int TYPE_BINDCARD = 3;
	public static final int TYPE_IMG_SITUATION = 4;
	public static final int TYPE_IMG_STATEMENT = 5;
	public static final int TYPE_IMG_PERSONAL_HOLD = 6;
	public static final int TYPE_IMG_PRO_APPLY =7;
	public static final int TYPE_STU_STUIDCARD=8;

	public LoanApplyImgItemView(Context context) {
		super(context);
		init();
	}

	public LoanApplyImgItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoanApplyImgItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.loan_apply_img_itemview_layout, this, true);
		mTxtTitle = (TextView) findViewById(R.id.txt_title);
		imgIcon = (ImageView) findViewById(R.id.imgView);
		imgIcon.setOnClickListener(this);
		imgSecond = (ImageView) findViewById(R.id.imgview_second);
		imgSecond.setOnClickListener(this);
		mTxtTips = (TextView) findViewById(R.id.txt_bottom_tips);
		mTxtStar = (TextView) findViewById(R.id.txt_star);
	}

	/**
	 * Only TYPE_IMG_PRO_APPLY shows the second image and sets placeholders, and nothing here hides
	 * that image again. TYPE_BINDCARD sets only the title. TYPE_IMG_STATEMENT, TYPE_PRO_* tips
	 * aside, and unknown values fall to default and change nothing.
	 */
	public void updateType(int type) {
		this.mType = type;
		String title = null;
		String tips = null;
		Drawable drawable = null;
		Drawable drawableSecond = null;
		switch (type) {
			case TYPE_PRO_FIRST:
				title = getResources().getString(R.string.loan_forth_train_pro_first);
				tips = getResources().getString(R.string.loan_forth_train_pro_first_tips);
				break;
			case TYPE_PRO_END:
				title = getResources().getString(R.string.loan_forth_train_pro_end);
				tips = getResources().getString(R.string.loan_forth_train_pro_end_tips);
				break;
			case TYPE_BINDCARD:
				title = getResources().getString(R.string.loan_rebind_card_img_title);
				break;
			case TYPE_IMG_SITUATION:
				title = getResources().getString(R.string.loan_apply_pic_title_scene);
				tips = getResources().getString(R.string.loan_apply_img_situation_tips);
				break;
			case TYPE_IMG_PERSONAL_HOLD:
				title = getResources().getString(R.string.cash_data_check_personal_hold_title);
				tips = getResources().getString(R.string.cash_data_check_personal_hold_tips);
				break;
			case TYPE_IMG_PRO_APPLY:
				title = getResources().getString(R.string.loan_apply_tips_pic_pro_title);
				tips = getResources().getString(R.string.loan_apply_tips_pic_pro_hint);
				imgSecond.setVisibility(VISIBLE);
				drawable = getResources().getDrawable(R.drawable.loan_add_pro_img_first);
				drawableSecond = getResources().getDrawable(R.drawable.loan_add_pro_img_end);
				break;
			case TYPE_STU_STUIDCARD:
				title = getResources().getString(R.string.loan_apply_tips_pic_stuidcard_title);
				tips = getResources().getString(R.string.loan_apply_tips_pic_stuidcard_hint);
				break;
			default:
				break;
		}
		// An empty title or tips keeps the text from the layout or from an earlier call.
		if (!TextUtils.isEmpty(title)) {
			mTxtTitle.setText(title);
		}
		if (!TextUtils.isEmpty(tips)) {
			mTxtTips.setText(tips);
			// The tips turn red only when this type supplies tips text.
			mTxtTips.setTextColor(getResources().getColor(R.color.color_ea4934));//提示文字变红
		}
		if (drawable != null) {
			updateDrawable(drawable);
		}
		if (drawableSecond != null) {
			updateDrawableSecond(drawableSecond);
		}
	}

	public void setIItemListener(IDialogButtonListener mListener) {
		this.mListener = mListener;
	}

	@Override
	public void onClick(View v) {
		// Index 1 means the first image and 2 the second, so one listener can tell which slot was
		// tapped.
		if (v == imgIcon) {
			if (mListener != null) mListener.btnOk(v, 1);
		} else if (v == imgSecond) {
			if (mListener != null) mListener.btnOk(v, 2);
		}
	}

	/**
	 * An empty url is stored but leaves the shown image unchanged. Otherwise the url is loaded
	 * into the first image only.
	 */
	public void setUrl(String url) {
		this.url = url;
		if (!TextUtils.isEmpty(this.url)) {
			LoanPicListViewUtils.getInstance().requestGlideImg(getContext(), imgIcon, this.url, 1);
		}

	}

	public String getUrl() {
		return url;
	}

	public void updateBitmap(Bitmap bitmap) {
		imgIcon.setImageBitmap(bitmap);
	}

	public void updateDrawable(Drawable drawable) {
		imgIcon.setImageDrawable(drawable);
	}

	public void updateBitmapSecond(Bitmap bitmap) {
		imgSecond.setImageBitmap(bitmap);
	}

	public void updateDrawableSecond(Drawable drawable) {
		imgSecond.setImageDrawable(drawable);
	}

	/**
	 * 显示或隐藏星号
	 * @param show
	 */
	public void showStar(boolean show) {
		if (show) {
			mTxtStar.setVisibility(VISIBLE);
		} else {
			mTxtStar.setVisibility(GONE);
		}
	}
}
