/*
 * Places adapter items in a horizontally scrolling grid of pages, each mRows by mColumns and as
 * wide as the view minus its horizontal padding. onMeasure may size the view from the first item
 * and keeps that item height in mItemHeight for fill. onLayoutChildren and scrollHorizontallyBy
 * clamp the shared offset mOffsetX before calling fill, which rebuilds the visible children from
 * scratch on every call. Both mRows and mColumns are used as divisors, so they must be positive.
 */
package com.free.screen.caller.color.flash.phone.search.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages of rows x columns, filled row by row, with the pages side by side.
 * Without an exact height the view is as tall as the rows of the first page.
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {
    private final int mRows;
    private final int mColumns;
    /**
     * Scroll position in pixels from the start of page 0, kept between 0 and the total width minus
     * one page width.
     */
    private int mOffsetX;
    /**
     * Item height measured in onMeasure. It is 0 when the height was exact, and fill then divides
     * the content height by mRows instead.
     */
    private int mItemHeight;

    public HorizontalPageLayoutManager(int rows, int columns) {
        mRows = rows;
        mColumns = columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        // An exact height, no items or a zero width leave measuring to the default. mItemHeight is
        // cleared so that fill uses the divided view height.
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY || getItemCount() == 0 || width == 0) {
            mItemHeight = 0;
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        // Only position 0 is measured, at the column width and with unbounded height, so every
        // item is treated as being as tall as the first.
        View view = recycler.getViewForPosition(0);
        view.measure(View.MeasureSpec.makeMeasureSpec(getItemWidth(width), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mItemHeight = view.getMeasuredHeight();
        recycler.recycleView(view);
        // Rows used is the item count rounded up to whole rows and capped at mRows. With 4
        // columns, 5 items give 2 rows; with mRows 3, 20 items give 3 rows.
        int rows = Math.min(mRows, (getItemCount() + mColumns - 1) / mColumns);
        setMeasuredDimension(width, rows * mItemHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mOffsetX = 0;
            return;
        }
        // Pre-layout passes return without adding any views.
        if (state.isPreLayout()) {
            return;
        }
        // Clamped again because the item count or width may have changed since the last scroll.
        // With a single page the upper bound is 0.
        mOffsetX = Math.max(0, Math.min(mOffsetX, getTotalWidth() - getPageWidth()));
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only the part of dx that stays in range is applied and reported as consumed. For
        // example, offset 900 with dx 300 and a limit of 1000 consumes 100.
        int target = Math.max(0, Math.min(mOffsetX + dx, getTotalWidth() - getPageWidth()));
        int consumed = target - mOffsetX;
        mOffsetX = target;
        fill(recycler);
        return consumed;
    }

    private void fill(RecyclerView.Recycler recycler) {
        // Every child goes to scrap first, and only the items that intersect the visible page are
        // added back.
        detachAndScrapAttachedViews(recycler);
        int pageWidth = getPageWidth();
        int itemWidth = getItemWidth(getWidth());
        int itemHeight = mItemHeight > 0 ? mItemHeight : (getHeight() - getPaddingTop() - getPaddingBottom()) / mRows;
        int pageSize = mRows * mColumns;
        for (int i = 0; i < getItemCount(); i++) {
            int index = i % pageSize;
            // Example with 2 rows, 3 columns (6 per page) and a page width of 600, so items are
            // 200 wide. Item 8 is index 2 on page 1, so its left edge is 600 + 400 - mOffsetX and
            // it sits in row 0.
            int left = (i / pageSize) * pageWidth + (index % mColumns) * itemWidth - mOffsetX;
            // Items lying entirely left of or right of the page are skipped. Positions here are
            // relative to the padded content start, which is why getPaddingLeft is added at layout
            // time.
            if (left + itemWidth <= 0 || left >= pageWidth) {
                continue;
            }
            int top = getPaddingTop() + (index / mColumns) * itemHeight;
            View view = recycler.getViewForPosition(i);
            addView(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY));
            layoutDecorated(view, getPaddingLeft() + left, top, getPaddingLeft() + left + itemWidth, top + itemHeight);
        }
        // Whatever is still in scrap was not laid out in this pass, so it is recycled here. The
        // list is copied first so the loop does not walk a list that recycling changes.
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    private int getPageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getItemWidth(int width) {
        return (width - getPaddingLeft() - getPaddingRight()) / mColumns;
    }

    private int getTotalWidth() {
        int pageSize = mRows * mColumns;
        // Whole pages rounded up, times the page width. For example, 13 items at 6 per page give 3
        // pages.
        return (getItemCount() + pageSize - 1) / pageSize * getPageWidth();
    }
}
