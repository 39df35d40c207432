/*
 * Drives one value, mCurrentOffset, through touch and animation and turns it into layout.
 * onInterceptTouchEvent and onTouchEvent detect a downward drag past the touch slop, and
 * onTouchEvent maps the drag through the distance converter into the offset. Every offset change
 * requests a layout, in which onLayout shifts the content down and places the refresh view just
 * above it. On release, finishDrag either animates to the refresh distance and marks the layout as
 * refreshing, or animates back to zero and reports the reset; the caller ends a refresh with
 * setRefreshing(false). Only one offset animator exists at a time, and a new animation replaces
 * the running one.
 */
package com.free.screen.caller.color.flash.phone.base.recyclerview.pullrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * Pull-to-refresh container for one scrolling child. Pulling down while the child is at its top
 * moves the child down by the converted drag distance and slides the refresh view in above it.
 * Releasing beyond the refresh view's height starts a refresh (onRefresh), otherwise it springs
 * back. onRefreshStart is called when a pull begins, onRefreshEnd once the content is back at
 * the top. The refresh view gets the IRefreshStatus callbacks when it implements them.
 */
public class RecyclerRefreshLayout extends ViewGroup {
    /**
     * Length in milliseconds of every offset animation, toward the refresh distance or back to
     * zero.
     */
    private static final int ANIMATE_DURATION = 300;
    /**
     * Fallback refresh distance, used while the refresh view is absent or not yet measured; it is
     * converted to pixels with the display density.
     */
    private static final float DEFAULT_REFRESH_DISTANCE_DP = 56;

    /**
     * setRefreshing(true) never calls onRefresh; only a release past the refresh distance does.
     * onRefreshEnd comes only after an animation back to zero has ended.
     */
    public interface OnRefreshListener {
        void onRefreshStart();

        void onRefresh();

        void onRefreshEnd();
    }

    /**
     * The child that gets offset. ensureTarget picks it lazily as the first child that is not the
     * refresh view, and once it is set it is never replaced.
     */
    private View mTarget;
    private View mRefreshView;
    private IRefreshStatus mRefreshStatus;
    /**
     * Maps finger travel past the slop to the applied offset; setDragDistanceConverter ignores
     * null, so this is never null.
     */
    private IDragDistanceConverter mDragDistanceConverter = new MaterialDragDistanceConverter();
    private OnRefreshListener mListener;
    /**
     * While it runs, onInterceptTouchEvent lets every touch pass to the child.
     */
    private ValueAnimator mAnimator;
    /**
     * Minimum downward travel in pixels before a gesture counts as a pull, taken from the
     * platform's scaled touch slop.
     */
    private final int mTouchSlop;
    /**
     * Set by a committed pull or by setRefreshing(true) and cleared only by setRefreshing(false);
     * while it is set, both touch methods return false.
     */
    private boolean mRefreshing;
    private boolean mIsBeingDragged;
    private float mInitialDownY;
    /**
     * The Y that counts as zero drag: the down position plus the slop, so the offset starts at 0
     * instead of jumping by the slop.
     */
    private float mInitialMotionY;
    /**
     * Downward shift of the content in pixels; onLayout truncates it to int.
     */
    private float mCurrentOffset;
    /**
     * -1 means no pointer, which makes findPointerIndex negative so that moves are ignored.
     */
    private int mActivePointerId = -1;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Needed for getChildDrawingOrder to be consulted, which draws the refresh view last.
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * Any earlier refresh view is removed first. Status callbacks go to the new view only if it
     * implements IRefreshStatus; otherwise they are dropped.
     */
    public void setRefreshView(View refreshView, ViewGroup.LayoutParams layoutParams) {
        if (mRefreshView != null) {
            removeView(mRefreshView);
        }
        mRefreshView = refreshView;
        mRefreshStatus = refreshView instanceof IRefreshStatus ? (IRefreshStatus) refreshView : null;
        addView(refreshView, layoutParams);
    }

    public void setDragDistanceConverter(IDragDistanceConverter converter) {
        if (converter != null) {
            mDragDistanceConverter = converter;
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * A call with the current value does nothing. Turning refreshing on notifies the refresh view
     * and animates to the refresh distance; turning it off animates to zero and then runs
     * finishReset.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing == mRefreshing) {
            return;
        }
        mRefreshing = refreshing;
        if (refreshing) {
            if (mRefreshStatus != null) {
                mRefreshStatus.refreshing();
            }
            animateOffsetTo(getRefreshDistance(), null);
        } else {
            animateOffsetTo(0, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    finishReset();
                }
            });
        }
    }

    /**
     * Runs only as the end listener of an animation back to zero. animateOffsetTo removes
     * listeners before it cancels, so a reset that is interrupted by a new animation never gets
     * here.
     */
    private void finishReset() {
        if (mRefreshStatus != null) {
            mRefreshStatus.reset();
        }
        if (mListener != null) {
            mListener.onRefreshEnd();
        }
    }

    /**
     * The threshold and the resting offset of a refresh. Example: with an unmeasured refresh view
     * and density 3, 56 * 3 = 168 px.
     */
    private float getRefreshDistance() {
        if (mRefreshView != null && mRefreshView.getMeasuredHeight() > 0) {
            return mRefreshView.getMeasuredHeight();
        }
        return DEFAULT_REFRESH_DISTANCE_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children carry FrameLayout params: callers set margins on the list through them.
        return new android.widget.FrameLayout.LayoutParams(getContext(), attrs);
    }

    /**
     * Children added without params fill the layout.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Wraps foreign params so that the MarginLayoutParams casts in onMeasure and onLayout hold for
     * every child.
     */
    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new android.widget.FrameLayout.LayoutParams(p);
    }

    /**
     * Params that fail this check are passed through generateLayoutParams(LayoutParams) when a
     * child is added.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof android.widget.FrameLayout.LayoutParams;
    }

    /**
     * Runs lazily because children inflated from XML exist only after construction.
     */
    private void ensureTarget() {
        if (mTarget == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mRefreshView) {
                    mTarget = child;
                    break;
                }
            }
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The refresh view is drawn last so it stays above the content it slides over.
        int refreshIndex = indexOfChild(mRefreshView);
        // Without a refresh view, children draw in index order.
        if (refreshIndex < 0) {
            return i;
        }
        // Example: three children with the refresh view at index 0 give draw positions 0, 1, 2
        // mapped to children 1, 2, 0.
        if (i == childCount - 1) {
            return refreshIndex;
        }
        return i >= refreshIndex ? i + 1 : i;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout's own size comes from ViewGroup's default measure, which measures no
        // children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (mTarget != null) {
            MarginLayoutParams mlp = (MarginLayoutParams) mTarget.getLayoutParams();
            // The content is forced to exactly the padded width minus its horizontal margins and
            // to the full padded height.
            mTarget.measure(MeasureSpec.makeMeasureSpec(width - mlp.leftMargin - mlp.rightMargin, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (mRefreshView != null) {
            ViewGroup.LayoutParams lp = mRefreshView.getLayoutParams();
            // The refresh view keeps fixed sizes from its params and resolves MATCH_PARENT or
            // WRAP_CONTENT against the parent spec through childSpec.
            mRefreshView.measure(childSpec(widthMeasureSpec, lp.width), childSpec(heightMeasureSpec, lp.height));
        }
    }

    /**
     * A size of 0 or more is an exact pixel size. The negative MATCH_PARENT and WRAP_CONTENT
     * constants go to getChildMeasureSpec with no padding.
     */
    private int childSpec(int parentSpec, int size) {
        if (size >= 0) {
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        return getChildMeasureSpec(parentSpec, 0, size);
    }

    /**
     * Both children move by the same offset, and the refresh view's bottom edge meets the
     * content's top. Example: refresh view 168 high, offset 100, no padding: the content starts at
     * 100 and the refresh view spans -68 to 100, partly hidden above.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        int width = getMeasuredWidth();
        int offset = (int) mCurrentOffset;
        if (mTarget != null) {
            int left = getPaddingLeft() + ((MarginLayoutParams) mTarget.getLayoutParams()).leftMargin;
            int top = getPaddingTop() + offset;
            mTarget.layout(left, top, left + mTarget.getMeasuredWidth(), top + mTarget.getMeasuredHeight());
        }
        if (mRefreshView != null) {
            int refreshWidth = mRefreshView.getMeasuredWidth();
            int refreshHeight = mRefreshView.getMeasuredHeight();
            int left = (width - refreshWidth) / 2;
            int top = getPaddingTop() + offset - refreshHeight;
            mRefreshView.layout(left, top, left + refreshWidth, top + refreshHeight);
        }
    }

    /**
     * While the content can still scroll toward its start, a downward drag scrolls the list
     * instead of pulling.
     */
    private boolean canChildScrollUp() {
        return mTarget != null && mTarget.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();
        // The layout claims a gesture only when the content is at its top, no refresh runs and no
        // offset animation runs; otherwise the child gets every event.
        if (!isEnabled() || mRefreshing || canChildScrollUp() || mTarget == null
                || (mAnimator != null && mAnimator.isRunning())) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN is never intercepted, but its start point must be recorded so that later
                // moves can be measured against it.
                mActivePointerId = ev.getPointerId(0);
                mIsBeingDragged = false;
                mInitialDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves from an unknown pointer, for example after UP cleared the id, leave the
                // gesture unclaimed.
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    return false;
                }
                startDragging(ev.getY(index));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                mActivePointerId = -1;
                break;
            default:
                break;
        }
        // True after a qualifying move, which sends the rest of the gesture to onTouchEvent.
        return mIsBeingDragged;
    }

    /**
     * Commits to a pull at most once per gesture. Example: slop 24, down at 300: a move to 330
     * starts the drag with its zero line at 324, so the drag is 6. onRefreshStart fires from
     * whichever touch method sees that move first.
     */
    private void startDragging(float y) {
        if (!mIsBeingDragged && y - mInitialDownY > mTouchSlop) {
            mIsBeingDragged = true;
            mInitialMotionY = mInitialDownY + mTouchSlop;
            if (mListener != null) {
                mListener.onRefreshStart();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Unlike onInterceptTouchEvent, this does not check whether the content can scroll or
        // whether an animation runs.
        if (!isEnabled() || mRefreshing || mTarget == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = ev.getPointerId(0);
                mInitialDownY = ev.getY();
                mIsBeingDragged = false;
                // Returning true on DOWN keeps the rest of the gesture here when no child consumed
                // it.
                return true;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    return false;
                }
                float y = ev.getY(index);
                startDragging(y);
                if (mIsBeingDragged) {
                    // A finger that moves back above the zero line is clamped to 0, so the content
                    // never rises above its resting place.
                    float drag = Math.max(0, y - mInitialMotionY);
                    float refreshDistance = getRefreshDistance();
                    setOffset(mDragDistanceConverter.convert(drag, refreshDistance));
                    if (mRefreshStatus != null) {
                        mRefreshStatus.pullProgress(mCurrentOffset, refreshDistance);
                        // Uses the same >= test as finishDrag, so the releaseToRefresh state
                        // matches what a release would do.
                        if (mCurrentOffset >= refreshDistance) {
                            mRefreshStatus.releaseToRefresh();
                        } else {
                            mRefreshStatus.pullToRefresh();
                        }
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    finishDrag();
                }
                mActivePointerId = -1;
                return false;
            default:
                // Other actions, such as secondary pointers going down or up, are consumed and
                // change nothing.
                return true;
        }
    }

    /**
     * At or past the refresh distance, the content animates to rest exactly at that distance and
     * onRefresh fires at once, not when the animation ends. A smaller offset animates back to zero
     * and then reports the end.
     */
    private void finishDrag() {
        if (mCurrentOffset >= getRefreshDistance()) {
            mRefreshing = true;
            if (mRefreshStatus != null) {
                mRefreshStatus.refreshing();
            }
            animateOffsetTo(getRefreshDistance(), null);
            if (mListener != null) {
                mListener.onRefresh();
            }
        } else {
            animateOffsetTo(0, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    finishReset();
                }
            });
        }
    }

    /**
     * Child positions change only in onLayout, so each offset step needs a layout pass.
     */
    private void setOffset(float offset) {
        mCurrentOffset = offset;
        requestLayout();
    }

    /**
     * Each animation starts from the current offset, so an interrupted drag or animation continues
     * without a jump. The old animator loses its listeners before it is cancelled, so its
     * finishReset does not run.
     */
    private void animateOffsetTo(float offset, AnimatorListenerAdapter listener) {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mCurrentOffset, offset);
        mAnimator.setDuration(ANIMATE_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(animation -> setOffset((float) animation.getAnimatedValue()));
        if (listener != null) {
            mAnimator.addListener(listener);
        }
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Listeners stay attached here, and ValueAnimator.cancel calls onAnimationEnd, so a reset
        // still in progress still runs finishReset.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
