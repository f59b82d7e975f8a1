/*
 * RecyclerView item click callback giving the clicked view and its position.
 */
package com.daldabex.dashengloan.listener;

import android.view.View;

/**
 * recyclerView 条目点击监听
 */
public interface RecyclerViewItemClickListener {
    void clickListener(View v, int position);
}
