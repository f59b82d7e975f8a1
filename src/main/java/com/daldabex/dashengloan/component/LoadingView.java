package com.daldabex.dashengloan.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.interfaces.NoConfusion;

public class LoadingView extends RelativeLayout implements NoConfusion {
	private TextView txtView;
	private ImageView imgView;

	public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoadingView(Context context) {
		super(context);
		init();
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_loading, this, true);
		imgView = (ImageView) view.findViewById(R.id.loading_img);
		txtView = (TextView) view.findViewById(R.id.load_tips);
	}

	/**
	 * Each call loads and starts a new rotation and shows the text in color_fafafa.
	 */
	public void showLoading(String content) {
		Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim_rotate);
		// The image keeps turning until its animation is cleared.
		anim.setRepeatCount(Animation.INFINITE);
		imgView.startAnimation(anim);
		txtView.setText(content);
		int color = getResources().getColor(R.color.color_fafafa);
		txtView.setTextColor(color);
		txtView.setVisibility(VISIBLE);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the endless rotation once the view leaves the window.
		imgView.clearAnimation();
	}
}
