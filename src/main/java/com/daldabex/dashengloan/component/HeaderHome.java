/*
 * A three-button home toolbar inflated into this LinearLayout that forwards each tap to one
 * IHeaderHomeListener. init wires the three buttons once, and onClick drops every tap until
 * setIHomeListener has been called.
 */
package com.daldabex.dashengloan.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.listener.IHeaderHomeListener;

/**
 * 首页顶部工具栏: scan on the left, the organisation search field in the middle and the
 * customer-service phone on the right. Taps go to the IHeaderHomeListener.
 */
public class HeaderHome extends LinearLayout implements View.OnClickListener {

    private TextView mTvScan;
    private TextView mTvSearch;
    private TextView mTvPhone;
    private IHeaderHomeListener mListener;

    public HeaderHome(Context context) {
        // Delegates to the two-argument constructor so init runs once per instance.
        this(context, null);
    }

    public HeaderHome(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The views are looked up only after inflating with attachToRoot true, because before that
        // they are not children of this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.home_header_layout, this, true);
        mTvScan = (TextView) findViewById(R.id.home_header_scan);
        mTvSearch = (TextView) findViewById(R.id.home_header_search);
        mTvPhone = (TextView) findViewById(R.id.home_header_phone);
        mTvScan.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mTvPhone.setOnClickListener(this);
    }

    public void setIHomeListener(IHeaderHomeListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps before a listener is set are ignored, not queued.
        if (mListener == null) {
            return;
        }
        if (v == mTvScan) {
            // Each button maps to its own callback; the scan and phone taps carry no data.
            mListener.onImgScanClick();
        } else if (v == mTvSearch) {
            // The field only opens the search screen; it carries whatever text it shows.
            mListener.onSearchClick(mTvSearch.getText().toString());
        } else if (v == mTvPhone) {
            mListener.onImgPhoneClick();
        }
    }
}
