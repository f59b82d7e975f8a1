package com.daldabex.dashengloan.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.entity.NoticeEntity;
import com.daldabex.dashengloan.interfaces.NoConfusion;
import com.daldabex.dashengloan.util.IntentUtils;

/**
 * A one-line notice strip. Tapping the text opens the notice url, and tapping the "more" label
 * opens the message screen.
 */
public class HomeNewsInfoView extends RelativeLayout implements NoConfusion {
	private TextView mTvMore;
	private int mLeftPadding;
	private int mRightPadding;
	private TextView mTvContent;

	private NoticeEntity mEntity;
	private Drawable drawable;
	private int txtSize;
	private int cFont;

	/**
	 * Only constructors taking an AttributeSet exist, so this view can be built from a layout but
	 * not from code with a Context alone.
	 */
	public HomeNewsInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public HomeNewsInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.home_newsinfo_layout, this, true);
		mTvContent = (TextView) findViewById(R.id.tv_news_content);
		mTvMore = findViewById(R.id.tv_banner_more);
		mLeftPadding = (int) getResources().getDimension(R.dimen.main_tab_img_width);

		mRightPadding = (int) getResources().getDimension(R.dimen.main_tab_img_width);
		txtSize = getResources().getDimensionPixelSize(R.dimen.main_tab_img_width);
		cFont = getResources().getColor(R.color.color_5a91e1);
		mTvMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.startMsgActivity(getContext());
			}
		});
	}

	public void setInfo(final NoticeEntity mEntity) {
		this.mEntity = mEntity;
		// A null notice leaves the earlier text and click handler in place.
		if (mEntity != null) {
			// A TextView must be selected before a marquee ellipsize can scroll, if the layout
			// uses one.
			mTvContent.setSelected(true);
			mTvContent.setText(mEntity.content);
			mTvContent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//根据活动内容跳转到头条的html页面
					IntentUtils.startWebViewActivity(getContext(), mEntity.url, "", "", mEntity.url, false);
				}
			});
		}
	}
}
