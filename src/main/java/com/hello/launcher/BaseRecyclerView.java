/*
 * Paints a fast-scroll thumb straight onto the list's own canvas and lets a drag along the end
 * edge jump through the list. Subclasses turn the scroll position into a thumb offset through
 * synchronizeScrollBarThumbOffsetToViewScroll, which stores it in the ScrollBar; draw then paints
 * the thumb while isScrollBarShown holds. As an item touch listener, the list claims a gesture
 * whose ACTION_DOWN lands in the touch strip. The finger's height on the track is then handed to
 * scrollToPositionAtProgress as a fraction. The thumb is hidden while DISABLE_SCROLL_BAR is set,
 * before setPaintVisiable is called, and while the offset is -1.
 */
package com.hello.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView with a fast scroll bar on its end edge. Subclasses map the scroll position to
 * the thumb and a touch on the bar back to a list position.
 */
public abstract class BaseRecyclerView extends RecyclerView implements RecyclerView.OnItemTouchListener {
    /** Turned off until a list asks for the scroll bar. */
    public static boolean DISABLE_SCROLL_BAR = true;

    protected final ScrollBar mScrollbar;
    private boolean mDraggingThumb;

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScrollbar = new ScrollBar(context);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                onUpdateScrollbar(dy);
            }
        });
    }

    public ScrollBar getScrollBar() {
        return mScrollbar;
    }

    /**
     * Scrolls to the given fraction of the list and returns the section name there.
     */
    public abstract String scrollToPositionAtProgress(float touchFraction);

    public abstract void onUpdateScrollbar(int dy);

    /**
     * The scroll position in pixels, or -1 if it cannot be known.
     */
    public abstract int getCurrentScrollY();

    /**
     * Total content height minus the visible height.
     */
    protected abstract int getAvailableScrollHeight();

    protected int getScrollbarTrackHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * The range the thumb's top can travel: the track minus one thumb height.
     */
    private int getAvailableScrollBarHeight() {
        return getScrollbarTrackHeight() - mScrollbar.getThumbHeight();
    }

    /**
     * Example: scrollY 500 of 1000 available, with a 1048 px track and a 48 px thumb, gives 500 /
     * 1000 * 1000 = 500; the result is clamped to 0..1000. When there is nothing to scroll, the
     * offset -1 hides the thumb.
     */
    protected void synchronizeScrollBarThumbOffsetToViewScroll(int scrollY, int availableScrollHeight) {
        if (availableScrollHeight <= 0) {
            mScrollbar.setThumbOffsetY(-1);
            return;
        }
        // The float cast keeps the ratio from collapsing to 0 under integer division.
        int offset = (int) ((float) scrollY / availableScrollHeight * getAvailableScrollBarHeight());
        mScrollbar.setThumbOffsetY(Math.max(0, Math.min(offset, getAvailableScrollBarHeight())));
    }

    private boolean isScrollBarShown() {
        return !DISABLE_SCROLL_BAR && mScrollbar.mPaintVisible && mScrollbar.getVisibility() == VISIBLE
                && mScrollbar.mThumbOffsetY >= 0;
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        if (isScrollBarShown()) {
            int right = getWidth() - getPaddingRight();
            int top = getPaddingTop() + mScrollbar.mThumbOffsetY;
            c.drawRect(right - mScrollbar.mThumbWidth, top, right, top + mScrollbar.getThumbHeight(),
                    mScrollbar.mPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The strip is mTouchWidth (24 dp) wide, inside the right padding, so it is much wider
            // than the 4 dp thumb. mDraggingThumb keeps its value until UP or CANCEL, so every
            // later event of the gesture is intercepted as well.
            mDraggingThumb = isScrollBarShown()
                    && ev.getX() >= getWidth() - getPaddingRight() - mScrollbar.mTouchWidth;
        }
        return mDraggingThumb;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Math.max(1, ...) avoids a division by zero before the list is measured. Clamping
                // to 0..1 sends touches above or below the track to the first or last position.
                float fraction = (ev.getY() - getPaddingTop()) / Math.max(1, getScrollbarTrackHeight());
                scrollToPositionAtProgress(Math.max(0f, Math.min(1f, fraction)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDraggingThumb = false;
                break;
        }
    }

    /**
     * This listener ignores children's requests to stop interception.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * The thumb of the fast scroll bar, drawn by the list over its end edge.
     */
    public class ScrollBar extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mThumbWidth;
        private final int mTouchWidth;
        /**
         * -1 means there is no valid position; isScrollBarShown then hides the thumb.
         */
        private int mThumbOffsetY = -1;
        private boolean mPaintVisible;

        ScrollBar(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            mThumbWidth = (int) (4 * density);
            mTouchWidth = (int) (24 * density);
            // The thumb is white with partial alpha.
            mPaint.setColor(0x99FFFFFF);
        }

        /**
         * 48 dp, worked out from the display density on each call.
         */
        int getThumbHeight() {
            return (int) (48 * getResources().getDisplayMetrics().density);
        }

        /**
         * Paint visibility is only ever turned on. The thumb is drawn in BaseRecyclerView.draw, so
         * it is the list, not this view, that must redraw.
         */
        public void setPaintVisiable() {
            mPaintVisible = true;
            BaseRecyclerView.this.invalidate();
        }

        public void setThumbOffsetY(int y) {
            // Redraws only when the offset actually changes.
            if (mThumbOffsetY != y) {
                mThumbOffsetY = y;
                BaseRecyclerView.this.invalidate();
            }
        }

        @Override
        public void setVisibility(int visibility) {
            super.setVisibility(visibility);
            BaseRecyclerView.this.invalidate();
        }
    }
}
