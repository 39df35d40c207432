/*
 * Gives every item half the spacing on the left and right and the full spacing below. Neighbours
 * therefore end up one full space apart, and nothing is added on top.
 */
package com.free.screen.caller.color.flash.phone.ui.battery.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space below and at both sides of every grid item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public SpaceItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(mSpace / 2, 0, mSpace / 2, mSpace);
    }
}
