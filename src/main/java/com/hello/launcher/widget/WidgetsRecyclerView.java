/*
 * Shows the widget list with a vertical LinearLayoutManager and maps the fast scroll bar to and
 * from list positions. Both directions assume every row is as tall as the first attached child.
 * The scroll offset is therefore that height times the row index, and the track maps linearly onto
 * the total content height minus the track height. Section labels come from WidgetsListAdapter,
 * the only adapter type setAdapter accepts.
 */
package com.hello.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hello.launcher.BaseRecyclerView;

/**
 * The list of system widgets, with a fast scroll bar showing the app initials.
 */
public class WidgetsRecyclerView extends BaseRecyclerView {
    private WidgetsListAdapter mAdapter;

    public WidgetsRecyclerView(Context context) {
        this(context, null);
    }

    public WidgetsRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidgetsRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The view receives its own item touch events through the listener interface it
        // implements.
        addOnItemTouchListener(this);
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        mAdapter = (WidgetsListAdapter) adapter;
    }

    /**
     * Scrolls to the row at the given fraction of the list and returns its section name.
     */
    @Override
    public String scrollToPositionAtProgress(float touchFraction) {
        if (isModelNotReady()) {
            return "";
        }
        stopScroll();
        // Example: with 10 rows, fraction 0.35 gives pos 3.5 and the label of row 3. Fraction 1
        // gives 10, which becomes row 9 below.
        float pos = mAdapter.getItemCount() * touchFraction;
        int availableScrollHeight = getAvailableScrollHeight();
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(0,
                (int) -(availableScrollHeight * touchFraction));
        int posInt = (int) ((touchFraction == 1) ? pos - 1 : pos);
        return mAdapter.getSectionName(posInt);
    }

    @Override
    public void onUpdateScrollbar(int dy) {
        if (isModelNotReady()) {
            return;
        }
        int scrollY = getCurrentScrollY();
        // A negative value means no row is attached or the list is empty.
        if (scrollY < 0) {
            mScrollbar.setThumbOffsetY(-1);
            return;
        }
        synchronizeScrollBarThumbOffsetToViewScroll(scrollY, getAvailableScrollHeight());
    }

    @Override
    public int getCurrentScrollY() {
        if (isModelNotReady() || getChildCount() == 0) {
            return -1;
        }
        View child = getChildAt(0);
        int rowIndex = getChildPosition(child);
        // Example: the first attached child is row 4, 100 px tall, with its top at −30 and no
        // padding, giving 400 + 30 = 430.
        int y = child.getMeasuredHeight() * rowIndex;
        return getPaddingTop() + y - getLayoutManager().getDecoratedTop(child);
    }

    @Override
    protected int getAvailableScrollHeight() {
        // Needs at least one attached child.
        View child = getChildAt(0);
        int height = child.getMeasuredHeight() * mAdapter.getItemCount();
        int totalHeight = getPaddingTop() + height + getPaddingBottom();
        return totalHeight - getScrollbarTrackHeight();
    }

    private boolean isModelNotReady() {
        return mAdapter == null || mAdapter.getItemCount() == 0;
    }
}
