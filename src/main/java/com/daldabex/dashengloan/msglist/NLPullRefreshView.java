/*
 * A SwipeRefreshLayout that adds no behaviour of its own. Its two constructors let it be built in
 * code or inflated from layout XML, and inflation needs the AttributeSet one.
 */
package com.daldabex.dashengloan.msglist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-down-to-refresh container around the list of a MsgPage.
 */
public class NLPullRefreshView extends SwipeRefreshLayout {

    public NLPullRefreshView(Context context) {
        super(context);
    }

    public NLPullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
