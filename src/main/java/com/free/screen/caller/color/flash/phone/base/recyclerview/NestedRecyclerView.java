/*
 * RecyclerView that takes over a gesture from its children only after the tracked finger has
 * passed the touch slop along an axis the layout manager can scroll. Down events record the start
 * point of the tracked pointer, and each move is measured against it. A list that scrolls on one
 * axis only also requires motion along that axis to dominate, so drags mostly along the other axis
 * are not intercepted.
 */
package com.free.screen.caller.color.flash.phone.base.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;

public class NestedRecyclerView extends RecyclerView {

    private static final int INVALID_POINTER = -1;
    private int mTouchSlop;
    /**
     * Id of the pointer whose start point is tracked. It holds INVALID_POINTER until the first
     * down event.
     */
    private int mScrollPointerId = INVALID_POINTER;
    private int mInitialTouchX;
    private int mInitialTouchY;

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Starts from the platform default slop. setScrollingTouchSlop can later switch it to the
        // paging slop.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public NestedRecyclerView(Context context) {
        this(context, null);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        final int actionIndex = MotionEventCompat.getActionIndex(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = MotionEventCompat.getPointerId(event, 0);
                // Adding 0.5 before the int cast rounds to the nearest pixel, the same way move
                // coordinates are rounded below, so dx and dy compare like with like.
                mInitialTouchX = (int) (event.getX() + 0.5f);
                mInitialTouchY = (int) (event.getY() + 0.5f);
                return super.onInterceptTouchEvent(event);

            // A new finger becomes the tracked pointer, and where it lands becomes the new origin
            // for measuring distance.
            case MotionEventCompat.ACTION_POINTER_DOWN:
                mScrollPointerId = MotionEventCompat.getPointerId(event, actionIndex);
                mInitialTouchX = (int) (MotionEventCompat.getX(event, actionIndex) + 0.5f);
                mInitialTouchY = (int) (MotionEventCompat.getY(event, actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(event);

            case MotionEvent.ACTION_MOVE: {
                final int index = MotionEventCompat.findPointerIndex(event, mScrollPointerId);
                // If the tracked pointer is not in this move event, the move is not intercepted.
                if (index < 0) {
                    return false;
                }

                final int x = (int) (MotionEventCompat.getX(event, index) + 0.5f);
                final int y = (int) (MotionEventCompat.getY(event, index) + 0.5f);
                // Once the list is already dragging, the default handling decides; the slop check
                // only guards the start of a drag.
                if (getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
                    final int dx = x - mInitialTouchX;
                    final int dy = y - mInitialTouchY;
                    boolean startScroll = false;
                    final boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    final boolean canScrollVertically = getLayoutManager().canScrollVertically();

                    // Example with slop 8 on a horizontal-only list: dx 20 and dy 30 fails because
                    // vertical motion dominates, while dx 30 and dy 20 passes. When both axes
                    // scroll, either axis past the slop is enough.
                    if (canScrollHorizontally && Math.abs(dx) > mTouchSlop && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
                        startScroll = true;
                    }
                    if (canScrollVertically && Math.abs(dy) > mTouchSlop && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                        startScroll = true;
                    }
                    // Even when the slop is passed, the super call must also return true before
                    // the gesture is taken.
                    return startScroll && super.onInterceptTouchEvent(event);
                }
                return super.onInterceptTouchEvent(event);
            }
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
            // Other values leave mTouchSlop unchanged.
            default:
                break;
        }
    }
}
