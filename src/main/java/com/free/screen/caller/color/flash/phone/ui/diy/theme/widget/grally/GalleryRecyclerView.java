/*
 * The chained methods only store settings. setUp installs the page decoration, snap helper, scroll
 * listener and tap detector once, and on every call it jumps to the initial position and restarts
 * auto play. Each child is given a page width when it attaches: the view width minus the peek and
 * margin on both sides. PageDecoration pads the first and last pages so that both can be centred.
 * The scroll listener rescales the children and, when scrolling stops, records the centred adapter
 * position, from which auto play advances.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.theme.widget.grally;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal RecyclerView shown as a gallery: one centred page with the neighbours peeking in
 * at the sides, snapping to a page, neighbours scaled down by the animation factor, optional
 * auto play. Configure with the chained init calls, then call {@link #setUp()}.
 */
public class GalleryRecyclerView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Cap on fling velocity, applied to both axes in either direction.
     */
    private int mFlingSpeed = 1000;
    private int mPageMargin;
    /**
     * This default is used as pixels; initPageParams replaces it with a value converted from dp.
     */
    private int mLeftPageVisibleWidth = 50;
    /**
     * With the scaling type, a page one page width or more from the centre is scaled to 1 minus
     * this factor, 0.8 by default.
     */
    private float mAnimFactor = 0.2f;
    private int mAnimType;
    private OnItemClickListener mOnItemClickListener;
    private boolean mAutoPlay;
    private int mIntervalTime = 1000;
    private int mInitPosition;
    /**
     * Set by setUp, by auto play and by the idle scroll state. centerCurrent looks for the child
     * at this position.
     */
    private int mCurrentPosition;
    /**
     * Makes the one-time setup run once, so repeated setUp calls don't stack decorations,
     * listeners or snap helpers.
     */
    private boolean mSetUp;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            Adapter adapter = getAdapter();
            // Returns without reposting, so an empty or missing adapter ends the loop.
            if (adapter == null || adapter.getItemCount() == 0) {
                return;
            }
            // Wraps around: with 5 items, position 4 goes to 0.
            mCurrentPosition = (mCurrentPosition + 1) % adapter.getItemCount();
            smoothScrollToPosition(mCurrentPosition);
            // Reposts itself, so the task keeps running until release or the next setUp removes
            // it.
            ThreadUtils.runOnUiThread(this, mIntervalTime);
        }
    };

    public GalleryRecyclerView(@NonNull Context context) {
        super(context);
    }

    public GalleryRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GalleryRecyclerView initFlingSpeed(int speed) {
        mFlingSpeed = speed;
        return this;
    }

    /**
     * @param pageMargin         gap between pages, dp
     * @param leftPageVisibleWidth how much of each neighbour stays visible, dp
     */
    public GalleryRecyclerView initPageParams(int pageMargin, int leftPageVisibleWidth) {
        mPageMargin = dp(pageMargin);
        mLeftPageVisibleWidth = dp(leftPageVisibleWidth);
        return this;
    }

    public GalleryRecyclerView setAnimFactor(float factor) {
        mAnimFactor = factor;
        return this;
    }

    /**
     * 0 scales the side pages down; any other value leaves them as they are.
     */
    public GalleryRecyclerView setAnimType(int type) {
        mAnimType = type;
        return this;
    }

    public GalleryRecyclerView setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public GalleryRecyclerView autoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public GalleryRecyclerView intervalTime(int intervalTime) {
        mIntervalTime = intervalTime;
        return this;
    }

    public GalleryRecyclerView initPosition(int position) {
        mInitPosition = position;
        return this;
    }

    public GalleryRecyclerView setUp() {
        if (!mSetUp) {
            mSetUp = true;
            addItemDecoration(new PageDecoration());
            new LinearSnapHelper().attachToRecyclerView(this);
            addOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    animateChildren();
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (newState == SCROLL_STATE_IDLE) {
                        // Null when the midpoint falls in the gap between pages; the last recorded
                        // position is then kept.
                        View center = findChildViewUnder(getWidth() / 2f, getHeight() / 2f);
                        if (center != null) {
                            mCurrentPosition = getChildAdapterPosition(center);
                        }
                    }
                }
            });
            final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    View child = findChildViewUnder(e.getX(), e.getY());
                    if (child != null && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(child, getChildAdapterPosition(child));
                        return true;
                    }
                    return false;
                }
            });
            addOnItemTouchListener(new SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    // The detector only watches; returning false leaves scrolling and child
                    // touches to the normal path.
                    detector.onTouchEvent(e);
                    return false;
                }
            });
        }
        mCurrentPosition = mInitPosition;
        // This only brings the item on screen. Centring waits for the posted task, after layout
        // has placed the children.
        scrollToPosition(mInitPosition);
        post(new Runnable() {
            @Override
            public void run() {
                centerCurrent();
                animateChildren();
            }
        });
        // Removed first, so repeated setUp calls keep a single pending task.
        ThreadUtils.removeCallbacks(mAutoPlayTask);
        if (mAutoPlay) {
            ThreadUtils.runOnUiThread(mAutoPlayTask, mIntervalTime);
        }
        return this;
    }

    public void release() {
        ThreadUtils.removeCallbacks(mAutoPlayTask);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Example: a cap of 1000 turns a velocity of 4500 into 1000, and -4500 into -1000.
        velocityX = Math.max(-mFlingSpeed, Math.min(mFlingSpeed, velocityX));
        velocityY = Math.max(-mFlingSpeed, Math.min(mFlingSpeed, velocityY));
        return super.fling(velocityX, velocityY);
    }

    @Override
    public void onChildAttachedToWindow(@NonNull View child) {
        super.onChildAttachedToWindow(child);
        // Before setUp, or while the view has no width yet, children keep their own width.
        if (mSetUp && getWidth() > 0) {
            // Called between addView and measure, so the new width is used by this layout pass.
            child.getLayoutParams().width = pageWidth();
        }
    }

    private int pageWidth() {
        // Example: width 1080, peek 50 and margin 20 give 1080 - 2 * 70 = 940. The floor of 1
        // keeps the width positive when the sides exceed the view width.
        return Math.max(1, getWidth() - 2 * (mLeftPageVisibleWidth + mPageMargin));
    }

    private void centerCurrent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getChildAdapterPosition(child) == mCurrentPosition) {
                // Example: a child centred at 600 in a 1080-wide view gives dx 60, which scrolls
                // the content 60 to the left.
                int dx = (child.getLeft() + child.getRight()) / 2 - getWidth() / 2;
                if (dx != 0) {
                    scrollBy(dx, 0);
                }
                return;
            }
        }
    }

    private void animateChildren() {
        if (mAnimType != 0) {
            return;
        }
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Distance from the centre in page widths. For example, a 940-wide child centred 470
            // away gives 0.5 and, with factor 0.2, a scale of 0.9.
            float offset = Math.abs((child.getLeft() + child.getRight()) / 2f - center) / Math.max(1, child.getWidth());
            float scale = 1f - mAnimFactor * Math.min(1f, offset);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    private int dp(int value) {
        // Adding 0.5 before the cast rounds to nearest: 15 dp at density 2.75 is 41.25, stored as
        // 41.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class PageDecoration extends ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
            int position = parent.getChildAdapterPosition(view);
            int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
            // Example with margin 20 and peek 50: the first page gets 70 on the left and the last
            // page 70 on the right. Neighbours get 10 each, a 20 gap between them, and a single
            // item gets 70 on both sides.
            int side = mLeftPageVisibleWidth + mPageMargin;
            outRect.left = position == 0 ? side : mPageMargin / 2;
            outRect.right = position == count - 1 ? side : mPageMargin / 2;
        }
    }
}
