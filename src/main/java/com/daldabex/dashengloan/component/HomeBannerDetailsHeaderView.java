package com.daldabex.dashengloan.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.listener.HomeBannerDetailsHeaderVIewContract;

/**
 * 自定义右侧有搜索框的标题栏
 */
public class HomeBannerDetailsHeaderView extends ConstraintLayout implements View.OnClickListener {
	/**
	 * Keys for setVisibilityView; each one names the single child to hide.
	 */
	public static final int LEFT_BACK_IMG = 1;
	public static final int MIDDLE_TITLE_TV = 2;
	public static final int RIGHT_SEARCH_IMG = 3;
	private TextView teaOrderHeadTitle;
	private ImageView teaOrderHeadSearchImg;
	private ImageView teaOrderHeadBackImg;
	private HomeBannerDetailsHeaderVIewContract.OrderHead orderSearchImgListener;
	private HomeBannerDetailsHeaderVIewContract.OrderSearchHead searchBackImgListener;

	public HomeBannerDetailsHeaderView(Context context) {
		// Every constructor ends in the three-argument one, so init runs exactly once with
		// defStyleAttr 0.
		this(context, null);
	}

	public HomeBannerDetailsHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HomeBannerDetailsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();

	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is attached to this view itself, so the findViewById calls below only work
		// after this inflate.
		inflater.inflate(R.layout.home_banner_details_head_layout, this, true);
		teaOrderHeadTitle = findViewById(R.id.tea_order_head_title_tv);
		teaOrderHeadSearchImg = findViewById(R.id.tea_order_head_search_img);
		teaOrderHeadBackImg = findViewById(R.id.tea_order_back_img);
		teaOrderHeadSearchImg.setOnClickListener(this);
		teaOrderHeadBackImg.setOnClickListener(this);
	}

	public void setTitle(String title) {
		teaOrderHeadTitle.setText(title);
	}

	@Override
	public void onClick(View v) {
		// The back arrow goes to the OrderSearchHead listener and the search icon to the OrderHead
		// listener.
		switch (v.getId()) {
			case R.id.tea_order_back_img: {
				this.searchBackImgListener.searchBackOnClick();
				break;
			}
			case R.id.tea_order_head_search_img: {
				this.orderSearchImgListener.searchImgOnClick();
				break;
			}
		}
	}

	/**
	 * Both listeners are cleared on detach, so a header that is attached again needs them set
	 * again.
	 */
	public void setSearchImgOnClicklistener(HomeBannerDetailsHeaderVIewContract.OrderHead listener) {
		this.orderSearchImgListener = listener;
	}

	public void setSearchBackOnClicklistener(HomeBannerDetailsHeaderVIewContract.OrderSearchHead listener) {
		this.searchBackImgListener = listener;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Detaching drops both listeners, so the header no longer holds the screen that registered
		// them.
		this.orderSearchImgListener = null;
		this.searchBackImgListener = null;
	}

	/**
	 * This can only hide a child; nothing here shows one again. Values other than the three
	 * constants change nothing.
	 */
	public void setVisibilityView(int who) {
		switch (who) {
			case MIDDLE_TITLE_TV:
				teaOrderHeadTitle.setVisibility(GONE);
				break;
			case RIGHT_SEARCH_IMG:
				teaOrderHeadSearchImg.setVisibility(GONE);
				break;
			case LEFT_BACK_IMG:
				teaOrderHeadBackImg.setVisibility(GONE);
				break;
		}
	}
}
