/*
 * Shows a scrollable row of text tabs for a ViewPager, with a white underline drawn under the
 * selected tab. setViewPager builds one equal-width TextView per adapter page inside a TabStrip
 * and registers an internal page listener. That listener moves and interpolates the underline,
 * marks the selected tab, scrolls the row to centre it and forwards every callback to the external
 * listener. Tabs are built only in setViewPager, so the adapter must be set on the pager first,
 * and later changes to the adapter's page count are not reflected.
 */
package com.android.basic.widget.smarttablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A strip of text tabs for a ViewPager with an underline under the selected tab.
 */
public class SmartTabLayout extends HorizontalScrollView {

    private final TabStrip mTabStrip;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;
    private OnTabClickListener mOnTabClickListener;
    private final InternalViewPagerListener mInternalListener = new InternalViewPagerListener();

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the strip to at least the scroll view's width, so the weighted
        // tabs share that width when they fit.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPagerPageChangeListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mOnTabClickListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // Clearing the tabs and unregistering from the previous pager keeps repeated calls from
        // duplicating tabs or listeners.
        mTabStrip.removeAllViews();
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mInternalListener);
        }
        mViewPager = viewPager;
        // With a null pager or a pager without an adapter, the strip stays empty and no listener
        // is added.
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.addOnPageChangeListener(mInternalListener);
            populateTabStrip();
        }
    }

    public View getTabAt(int position) {
        return mTabStrip.getChildAt(position);
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = mViewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // 16 dp is converted to pixels; at density 2.0 that gives 32 px of padding on each
            // side.
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            // A click notifies the external listener first, then changes the page, which in turn
            // triggers the page callbacks.
            tab.setOnClickListener(v -> {
                if (mOnTabClickListener != null) {
                    mOnTabClickListener.onTabClicked(position);
                }
                mViewPager.setCurrentItem(position);
            });
            // Zero width with weight 1 gives every tab an equal share of the strip's width.
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Draws the underline under the current page immediately, before any scroll events arrive.
        mTabStrip.onViewPagerPageChanged(mViewPager.getCurrentItem(), 0f);
    }

    private void scrollToTab(int tabIndex, float positionOffset) {
        View selectedTab = mTabStrip.getChildAt(tabIndex);
        if (selectedTab == null) return;
        // The tab's left edge is moved by the offset fraction of its width: left 200, width 100,
        // offset 0.5 gives 250.
        int x = selectedTab.getLeft() + (int) (positionOffset * selectedTab.getWidth());
        // Subtracting half the space left beside the tab centres it. With a 400 px view and a 100
        // px tab, 250 - 150 scrolls to 100, and a negative result is clamped to 0.
        scrollTo(Math.max(0, x - (getWidth() - selectedTab.getWidth()) / 2), 0);
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {

        /**
         * Holds the last state passed to onPageScrollStateChanged and starts as 0.
         */
        private int mScrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Positions beyond the built tabs are ignored here but still forwarded.
            if (position < mTabStrip.getChildCount()) {
                mTabStrip.onViewPagerPageChanged(position, positionOffset);
                scrollToTab(position, positionOffset);
            }
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // During a drag or settle, onPageScrolled already moves the underline step by step, so
            // jumping here would make it snap early. When idle, for example after setCurrentItem
            // without animation, this is the update that places it.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                mTabStrip.getChildAt(i).setSelected(position == i);
            }
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    private static class TabStrip extends LinearLayout {

        private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mIndicatorHeight;
        private int mSelectedPosition;
        private float mSelectionOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; without this call the underline would never be
            // drawn.
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            // The underline is 2 dp tall, converted to pixels.
            mIndicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
            mIndicatorPaint.setColor(Color.WHITE);
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            mSelectedPosition = position;
            mSelectionOffset = positionOffset;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(position == i);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // mSelectedPosition starts at 0, and with no tabs nothing is drawn.
            View selected = getChildAt(mSelectedPosition);
            if (selected == null) return;
            float left = selected.getLeft();
            float right = selected.getRight();
            View next = getChildAt(mSelectedPosition + 1);
            // The underline's edges move linearly toward the next tab. Example: current tab
            // 0..100, next tab 100..200, offset 0.25 gives left 25 and right 125.
            if (mSelectionOffset > 0f && next != null) {
                left = mSelectionOffset * next.getLeft() + (1f - mSelectionOffset) * left;
                right = mSelectionOffset * next.getRight() + (1f - mSelectionOffset) * right;
            }
            // The underline is drawn along the bottom edge of the strip.
            canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
        }
    }

    public interface OnTabClickListener {

        void onTabClicked(int position);
    }
}
