/*
 * Adds no behaviour of its own. Each of its three constructors passes its arguments to the
 * matching MyListView constructor, so every sizing and scrolling rule comes from MyListView.
 */
package com.daldabex.dashengloan.component;

import android.content.Context;
import android.util.AttributeSet;

import com.daldabex.dashengloan.msglist.MyListView;

/**
 * The same non-scrolling ListView as MyListView, under the name the dialogs use.
 */
public class NoScrollListView extends MyListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
