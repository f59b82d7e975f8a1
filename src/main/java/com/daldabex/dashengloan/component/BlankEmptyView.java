/*
 * Switches a child layout between three states: loading, a tip with an optional retry button, and
 * hidden. showLoadingState, showErrorState and showNoState make the view visible and pick a state;
 * loadSucc hides it. mErrorTips and mListener are stored, so a text or listener set during loading
 * takes effect at the next tip state.
 */
package com.daldabex.dashengloan.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldabex.dashengloan.R;

/**
 * Placeholder shown instead of a screen's content: a loading state, or a tip (error or "no data")
 * with a button that calls the BlackBtnListener (retry). The button shows only once a listener
 * is set.
 */
public class BlankEmptyView extends LinearLayout {

    private View mLoadingGroup;
    private TextView mTxtTips;
    private Button mBtn;
    private BlackBtnListener mListener;
    private CharSequence mErrorTips;

    public BlankEmptyView(Context context) {
        super(context);
        init();
    }

    public BlankEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(getContext()).inflate(R.layout.blank_empty_layout, this, true);
        mLoadingGroup = findViewById(R.id.blank_loading);
        mTxtTips = (TextView) findViewById(R.id.blank_tips);
        mBtn = (Button) findViewById(R.id.blank_btn);
        mBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.btnRefresh();
                }
            }
        });
        // The default error text is set up, but the whole view starts GONE until one of the show
        // calls.
        mErrorTips = getResources().getString(R.string.blank_default_tips);
        showTips(mErrorTips);
        setVisibility(GONE);
    }

    /**
     * The tip of the error state; shown at once unless the view is loading.
     */
    public void setErrorTips(String tips) {
        mErrorTips = tips;
        // While loading, only the stored text changes, and it appears at the next showErrorState.
        // When not loading, it also replaces any "no data" text already on screen.
        if (mLoadingGroup.getVisibility() != VISIBLE) {
            mTxtTips.setText(tips);
        }
    }

    public void setBlankListener(BlackBtnListener listener) {
        mListener = listener;
        if (mLoadingGroup.getVisibility() != VISIBLE) {
            // The button stays hidden during loading; showTips shows it later if a listener is set
            // by then.
            mBtn.setVisibility(listener != null ? VISIBLE : GONE);
        }
    }

    public void showLoadingState() {
        setVisibility(VISIBLE);
        mLoadingGroup.setVisibility(VISIBLE);
        mTxtTips.setVisibility(GONE);
        mBtn.setVisibility(GONE);
    }

    public void showErrorState() {
        setVisibility(VISIBLE);
        showTips(mErrorTips);
    }

    /**
     * "No data" state with its own text (may carry spans).
     */
    public void showNoState(CharSequence tips) {
        setVisibility(VISIBLE);
        showTips(tips);
    }

    /**
     * The content arrived: leaves the loading state and hides this view.
     */
    public void loadSucc() {
        // The tip views keep their last visibility; the next show call resets them.
        mLoadingGroup.setVisibility(GONE);
        setVisibility(GONE);
    }

    private void showTips(CharSequence tips) {
        mLoadingGroup.setVisibility(GONE);
        mTxtTips.setVisibility(VISIBLE);
        mTxtTips.setText(tips);
        // Set on every tip state, so clearing the listener hides the button the next time.
        mBtn.setVisibility(mListener != null ? VISIBLE : GONE);
    }

    /**
     * Button callback; btnRefresh is a no-op here so subclasses may call super.
     */
    public static abstract class BlackBtnListener {
        public void btnRefresh() {
        }
    }
}
