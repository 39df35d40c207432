/*
 * Works out the spacing of each cell from its span index and mirrors it for right-to-left layouts.
 * The top gap goes only to the first row of cells, found by skipping the leading full-width rows.
 */
package com.calvofen.call.colorphone.callerscreen.flash.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing around the cells of a grid; rows spanning the whole width (headers) get none.
 */
public class FlashItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpacing;
    private final int mSpanCount;
    private final RecyclerView mRecyclerView;

    public FlashItemDecoration(int spacing, int spanCount, RecyclerView recyclerView) {
        mSpacing = spacing;
        mSpanCount = spanCount;
        mRecyclerView = recyclerView;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (!(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
            return;
        }
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (params.getSpanSize() >= mSpanCount) {
            return;
        }
        int column = params.getSpanIndex();
        // With spacing 30 and 3 columns, column 0 gets 30 left and 10 right, column 1 gets 20 and
        // 20, and column 2 gets 10 and 30. So the outer edges get 30, the inner gaps 10+20 = 30,
        // and every cell loses 40 in total.
        int left = mSpacing - column * mSpacing / mSpanCount;
        int right = (column + 1) * mSpacing / mSpanCount;
        if (mRecyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            outRect.set(right, 0, left, mSpacing);
        } else {
            outRect.set(left, 0, right, mSpacing);
        }
        // A cell is in the first row when it lies fewer than mSpanCount positions after the
        // leading headers; with one header at 0, positions 1 to 3 get the top gap.
        if (parent.getChildAdapterPosition(view) - firstCellPosition(parent) < mSpanCount) {
            outRect.top = mSpacing;
        }
    }

    private int firstCellPosition(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) manager).getSpanSizeLookup();
            int position = 0;
            RecyclerView.Adapter adapter = parent.getAdapter();
            int count = adapter == null ? 0 : adapter.getItemCount();
            // Counts items from position 0 whose span fills the row; an empty or missing adapter
            // gives 0.
            while (position < count && lookup.getSpanSize(position) >= mSpanCount) {
                position++;
            }
            return position;
        }
        return 0;
    }
}
