/*
 * Hosts the custom widget list in a vertical LinearLayoutManager with the fast scroll bar enabled,
 * converting between scroll offsets and scroll bar positions. The math assumes every row is as
 * tall as the first attached child: the current scroll is the child's position times that height,
 * and the range is the item count times that height. The adapter must be a
 * CustomWidgetsListAdapter, whose labels become the fast-scroll section names, and the scroll
 * methods return early while it holds no items.
 */
package com.free.screen.caller.color.flash.phone.appwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hello.launcher.BaseRecyclerView;

/**
 * A RecyclerView listing custom widgets, with a fast scroll bar.
 */

public class CustomWidgetsRecyclerView extends BaseRecyclerView {

    private CustomWidgetsListAdapter mAdapter;

    private static final String TAG = "WidgetsRecyclerView";

    public CustomWidgetsRecyclerView(Context context) {
        this(context, null);
    }

    public CustomWidgetsRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomWidgetsRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Set after the base constructor has run, so it overrides whatever value the base class
        // assigned.
        DISABLE_SCROLL_BAR = false;
    }

    public CustomWidgetsRecyclerView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        this(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addOnItemTouchListener(this);
        setLayoutManager(new LinearLayoutManager(getContext()));
        if(mScrollbar !=null){
            mScrollbar.setPaintVisiable();
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        // The cast throws for any other adapter type.
        mAdapter = (CustomWidgetsListAdapter) adapter;
    }

    /**
     * This maps the scroll fraction to the actual position so its decoupled from the linear scroll.
     */
    @Override
    public String scrollToPositionAtProgress(float touchFraction) {
        if (isModelNotReady()) {
            return "";
        }
        stopScroll();
        // For example, 20 items at touchFraction 0.5 give progress 10. At fraction 1, progress is
        // 20, so index 19 is used to stay in range.
        float progress = (mAdapter.getItemCount() * touchFraction);
        // The list is scrolled by offsetting row 0 by the same fraction of the scrollable height,
        // not by jumping to the row whose label is returned.
        int availableScrollHeight = getAvailableScrollHeight();

        // Scroll to and align the requested row with the indicator
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(0,
                (int) -(availableScrollHeight * touchFraction));

        return mAdapter.getSectionName(
                (touchFraction == 1) ? (int) progress - 1 : (int) progress);
    }

    @Override
    public void onUpdateScrollbar(int dy) {
        if (isModelNotReady()) {
            return;
        }
        int scrollY = getCurrentScrollY();
        // A value of -1 means there are no children or no items, and the thumb offset is then set
        // to -1.
        if (scrollY < 0) {
            mScrollbar.setThumbOffsetY(-1);
            return;
        }
        synchronizeScrollBarThumbOffsetToViewScroll(scrollY, getAvailableScrollHeight());
    }

    /**
     * Returns the current scroll position, or -1 if it cannot be determined.
     */
    @Override
    public int getCurrentScrollY() {
        if (isModelNotReady() || getChildCount() == 0) {
            return -1;
        }
        View child = getChildAt(0);
        int itemHeight = child.getMeasuredHeight();
        int position = getChildPosition(child) * itemHeight;
        // For example, a child at position 3 with height 200, top padding 10 and decorated top -50
        // gives 600 + (10 + 50) = 660.
        position += (getPaddingTop() - getLayoutManager().getDecoratedTop(child));
        return position;
    }

    @Override
    protected int getAvailableScrollHeight() {
        int itemCount = mAdapter.getItemCount();
        // For example, 20 rows of 200px, padding of 10 + 10 and a 1000px track give 4000 + 20 -
        // 1000 = 3020.
        int height = getChildAt(0).getMeasuredHeight() * itemCount;
        height += getPaddingTop() + getPaddingBottom();
        return height - getScrollbarTrackHeight();
    }

    /**
     * Returns {@code true} if the model is not yet ready, {@code false} otherwise.
     */
    private boolean isModelNotReady() {
        return mAdapter.getItemCount() == 0;
    }

    public int getFastScrollerTrackColor(int defaultTrackColor) {
        // Returns -1 whatever default is passed.
        return -1;
    }
}
