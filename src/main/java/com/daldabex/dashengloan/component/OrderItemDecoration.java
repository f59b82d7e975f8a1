/*
 * Gives every row of a RecyclerView the same side margins and top gap. Only the row at the last
 * adapter position also gets a bottom gap of the same size.
 */
package com.daldabex.dashengloan.component;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the order list: a margin on both sides of every row and a gap above every row
 * (and below the last one).
 */
public class OrderItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSide;
    private final int mSpace;

    public OrderItemDecoration(int side, int space) {
        this.mSide = side;
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.left = mSide;
        outRect.right = mSide;
        outRect.top = mSpace;
        // With 5 items only position 4 matches 5 - 1. RecyclerView hands outRect in zeroed, so
        // every other row keeps a bottom of 0.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.bottom = mSpace;
        }
    }
}
