/*
 * A plain subclass of the library's PullToRefreshScrollView that adds no behaviour. Both
 * constructors pass straight through, and the one taking an AttributeSet is the one layout
 * inflation uses.
 */
package com.daldabex.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * The home page's pull-to-refresh scroll view, declared in its layout by this class name.
 */
public class PullToRefreshScrollViewImpl extends PullToRefreshScrollView {

    public PullToRefreshScrollViewImpl(Context context) {
        super(context);
    }

    public PullToRefreshScrollViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
