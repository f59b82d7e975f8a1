/*
 * Adds nothing to SwipeRefreshLayout. It only gives layouts a class of this package to inflate,
 * through its plain and context-and-attributes constructors.
 */
package com.daldabex.dashengloan.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container of the order list and the repayment plan.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
