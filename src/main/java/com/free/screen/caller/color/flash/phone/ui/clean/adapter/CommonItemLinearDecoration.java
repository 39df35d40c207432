/*
 * Gives every list item the same four offsets in pixels, fixed in the constructor; RecyclerView
 * adds them around each item view, so in a vertical list the gap between two rows is bottom plus
 * top.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Same offsets around every item of a linear list.
 */
public class CommonItemLinearDecoration extends RecyclerView.ItemDecoration {
    private final int mLeft;
    private final int mTop;
    private final int mRight;
    private final int mBottom;

    public CommonItemLinearDecoration(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(mLeft, mTop, mRight, mBottom);
    }
}
