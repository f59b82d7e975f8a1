/*
 * Offers two ways to show every row at once: onMeasure makes this list measure itself at full
 * height, and setListViewHeightBasedOnChildren fixes the height of any given ListView from the
 * heights of its rows.
 */
package com.daldabex.dashengloan.msglist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that does not scroll itself: it is as tall as all its rows, so it can sit inside a
 * ScrollView.
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a huge bound makes ListView measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
        // bits carry the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * Sets listView's layout height to the sum of its rows and dividers.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // With no adapter, or later with no layout params, the height is left unchanged.
        if (adapter == null) {
            return;
        }
        // Before the first layout the width is 0, so rows are then measured with no width limit.
        int widthSpec = listView.getWidth() > 0
                ? MeasureSpec.makeMeasureSpec(listView.getWidth(), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int count = adapter.getCount();
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            return;
        }
        // Dividers sit only between rows, e.g. three rows of 40 with a divider of 2 give 120 + 2 *
        // 2 = 124, and an empty adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(count - 1, 0);
        listView.setLayoutParams(params);
    }
}
