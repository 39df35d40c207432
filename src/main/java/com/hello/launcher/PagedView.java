/*
 * Lays out each child as a full-width page side by side, so page i starts at scroll x i × width.
 * Pages change by dragging or by animated snaps. Touch handling keeps a rest/scrolling state: a
 * horizontal move past the paging slop starts a drag, and on release the distance and velocity
 * pick the previous, same or next page. A snap sets mNextPage and starts the Scroller.
 * computeScroll advances it each frame and, when it finishes, commits mNextPage to mCurrentPage,
 * calls the switch and end-moving hooks, and runs a one-shot completion callback. Each draw hands
 * every page's scroll progress to the TransitionEffect, and an optional PageIndicatorDots follows
 * the page count and the scroll.
 */
package com.hello.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.hello.launcher.effects.TransitionEffect;
import com.hello.launcher.pageindicators.PageIndicatorDots;

/**
 * A row of full-size pages scrolled horizontally one page at a time; pages move with the
 * transition effect set on it.
 */
public abstract class PagedView extends ViewGroup {
    /**
     * mNextPage holds INVALID_PAGE whenever no snap is pending, and getNextPage then falls back to
     * the current page.
     */
    protected static final int INVALID_PAGE = -1;
    /**
     * MIN_FLING_VELOCITY is in dp per second and is scaled by density before the comparison. At
     * density 2 a fling must exceed 500 px/s.
     */
    private static final int PAGE_SNAP_ANIMATION_DURATION = 450;
    private static final int MIN_FLING_VELOCITY = 250;
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;

    protected int mCurrentPage;
    protected int mNextPage = INVALID_PAGE;
    /**
     * Scroll x of the last page, recomputed in onLayout as (pages − 1) × width, or 0 when there
     * are no pages.
     */
    protected int mMaxScrollX;
    protected final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    /**
     * A drag starts only after the finger has moved further than this horizontally.
     */
    private final int mTouchSlop;
    private final int mMaximumVelocity;
    private final float mDensity;
    /**
     * Down position, used both for the slop test and for the total-distance test on release.
     */
    private float mDownMotionX;
    protected float mDownMotionY;
    /**
     * Previous x during a drag; each move scrolls by the difference from this value.
     */
    private float mLastMotionX;
    private int mTouchState = TOUCH_STATE_REST;
    private boolean mAllowOverScroll = true;
    private TransitionEffect mEffectAnimation;
    /**
     * Runs once when the snap it was set with ends. Every two-argument snapToPage call clears it.
     */
    private Runnable mOnSnapComplete;
    /**
     * Set to -1 when the pageIndicator attribute is absent; no indicator is looked up in that
     * case.
     */
    private final int mPageIndicatorViewId;
    protected PageIndicatorDots mPageIndicator;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        // A negative defStyle is raised to 0 for the super constructor, but the raw value still
        // goes to obtainStyledAttributes.
        super(context, attrs, Math.max(defStyle, 0));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagedView, defStyle, 0);
        mPageIndicatorViewId = a.getResourceId(R.styleable.PagedView_pageIndicator, -1);
        a.recycle();
        // The decelerating interpolator makes each snap slow down as it reaches its page.
        mScroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledPagingTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mDensity = getResources().getDisplayMetrics().density;
        setHapticFeedbackEnabled(false);
        setWillNotDraw(false);
    }

    /**
     * The view around this one whose touch events may start a page scroll.
     */
    public void initParentViews(View parent) {
        // Looks up the indicator inside the given parent and sets its marker count to the current
        // page count. Later adds and removals keep that count in step.
        if (mPageIndicatorViewId > -1) {
            mPageIndicator = parent.findViewById(mPageIndicatorViewId);
            mPageIndicator.setMarkersCount(getChildCount());
        }
    }

    public PageIndicatorDots getPageIndicator() {
        return mPageIndicator;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mPageIndicator != null) {
            mPageIndicator.setMarkersCount(getChildCount());
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mPageIndicator != null) {
            // Passes the new scroll x together with mMaxScrollX from the last layout.
            mPageIndicator.setScroll(l, mMaxScrollX);
        }
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public int getPageCount() {
        return getChildCount();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int getNextPage() {
        return (mNextPage != INVALID_PAGE) ? mNextPage : mCurrentPage;
    }

    public boolean isInOverviewMode() {
        return false;
    }

    public void setEnableOverscroll(boolean enable) {
        mAllowOverScroll = enable;
    }

    public TransitionEffect getEffectAnimation() {
        return mEffectAnimation;
    }

    public void setEffectAnimation(TransitionEffect effect) {
        mEffectAnimation = effect;
        invalidate();
    }

    /**
     * Draws the current page from a hardware layer while pages move.
     */
    public void enableCurrentScreenCache() {
        // getChildAt returns null for an index out of range, so with no pages nothing happens.
        View page = getPageAt(mCurrentPage);
        if (page != null) {
            page.setLayerType(LAYER_TYPE_HARDWARE, null);
        }
    }

    public void clearChildrenCache(boolean current, boolean left, boolean right, boolean others) {
        for (int i = 0; i < getChildCount(); i++) {
            // Classes each page as the current one, the one before, the one after, or any other.
            // Only pages whose group flag is true lose their hardware layer. With current page 2,
            // page 1 uses left, page 3 uses right, and pages 0 and 4 use others.
            boolean clear = i == mCurrentPage ? current : i == mCurrentPage - 1 ? left
                    : i == mCurrentPage + 1 ? right : others;
            if (clear) {
                getChildAt(i).setLayerType(LAYER_TYPE_NONE, null);
            }
        }
    }

    protected int getPageWidth() {
        // Width without this view's padding. Page positions use the full measured width instead.
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    protected int getScrollForPage(int index) {
        // With width 1080, page 2 sits at scroll x 2160.
        return index * getMeasuredWidth();
    }

    public void setCurrentPage(int currentPage) {
        // Jumps without animation. Any running snap is aborted first, so it cannot keep moving the
        // scroll after the jump.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        if (getChildCount() == 0) {
            mCurrentPage = 0;
            return;
        }
        int prevPage = mCurrentPage;
        // Out-of-range pages are clamped: 7 with 5 pages becomes 4, and −1 becomes 0. Clearing
        // mNextPage stops computeScroll from later committing an old snap target.
        mCurrentPage = Utilities.boundToRange(currentPage, 0, getPageCount() - 1);
        mNextPage = INVALID_PAGE;
        scrollTo(getScrollForPage(mCurrentPage), 0);
        if (prevPage != mCurrentPage) {
            notifyPageSwitchListener(prevPage);
        }
        invalidate();
    }

    public void snapToPage(int whichPage) {
        snapToPage(whichPage, PAGE_SNAP_ANIMATION_DURATION);
    }

    public void snapToPage(int whichPage, int duration, Runnable onComplete) {
        snapToPage(whichPage, duration);
        // The callback is set after the inner call because that call clears mOnSnapComplete first.
        mOnSnapComplete = onComplete;
    }

    public void snapToPage(int whichPage, int duration) {
        mOnSnapComplete = null;
        // With no pages the range is 0..0.
        whichPage = Utilities.boundToRange(whichPage, 0, Math.max(getPageCount() - 1, 0));
        mNextPage = whichPage;
        // The delta is measured from the current scroll, so a snap started mid-drag or
        // mid-animation still ends exactly on the page. A negative duration becomes 0.
        int delta = getScrollForPage(whichPage) - getScrollX();
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // Called at every snap start, including a snap that follows a drag, which already called
        // it.
        onPageBeginMoving();
        mScroller.startScroll(getScrollX(), 0, delta, 0, Math.max(duration, 0));
        invalidate();
    }

    public void scrollLeft() {
        // Steps from the pending target, not the current page. Repeated calls during an animation
        // walk further: from current page 2 with target 3, scrollRight goes to 4.
        if (getNextPage() > 0) snapToPage(getNextPage() - 1);
    }

    public void scrollRight() {
        if (getNextPage() < getChildCount() - 1) snapToPage(getNextPage() + 1);
    }

    /**
     * Hooks for subclasses. Begin runs when a drag or snap starts; end runs when a snap's scroller
     * finishes.
     */
    protected void onPageBeginMoving() {
    }

    protected void onPageEndMoving() {
    }

    protected void notifyPageSwitchListener(int prevPage) {
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame scrolls to its position and schedules another frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (mNextPage != INVALID_PAGE) {
            int prevPage = mCurrentPage;
            mCurrentPage = Utilities.boundToRange(mNextPage, 0, Math.max(getPageCount() - 1, 0));
            mNextPage = INVALID_PAGE;
            if (prevPage != mCurrentPage) {
                notifyPageSwitchListener(prevPage);
            }
            onPageEndMoving();
            invalidate();
            // The field is cleared before the callback runs, so a callback that starts a new snap
            // with its own callback keeps that new one.
            if (mOnSnapComplete != null) {
                Runnable r = mOnSnapComplete;
                mOnSnapComplete = null;
                r.run();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Each page is measured exactly to this view's size minus padding, whatever its own layout
        // params say.
        int childWidth = widthSize - getPaddingLeft() - getPaddingRight();
        int childHeight = heightSize - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int childLeft = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(childLeft, getPaddingTop(), childLeft + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
            // Pages advance by the full width r − l, not the padded width, so page i's left edge
            // is padding-left + i × width.
            childLeft += width;
        }
        mMaxScrollX = Math.max(getChildCount() - 1, 0) * width;
        // The current page is re-clamped and the scroll re-aligned only when nothing is moving: no
        // scroller, no pending target and no drag. A size change then keeps the same page in view
        // without cutting into an animation or drag.
        if (mScroller.isFinished() && mNextPage == INVALID_PAGE && mTouchState == TOUCH_STATE_REST) {
            mCurrentPage = Utilities.boundToRange(mCurrentPage, 0, Math.max(getChildCount() - 1, 0));
            scrollTo(getScrollForPage(mCurrentPage), 0);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (mPageIndicator != null) {
            mPageIndicator.setMarkersCount(getChildCount());
        }
        // If the current page was past the end, it moves to the new last page, or to 0 when none
        // remain. The scroll is realigned at the next layout.
        if (mCurrentPage >= getChildCount()) {
            mCurrentPage = Math.max(getChildCount() - 1, 0);
        }
    }

    /**
     * -1..1: how far the page is from the centre of the screen; positive once it has moved left.
     */
    protected float getScrollProgress(int screenCenter, View v, int page) {
        // At width 1000, page 1 is centred at 1500. A screen centre of 1700 gives delta 200 and
        // progress 0.2. A centre 1000 or more away clamps to ±1.
        int halfScreenSize = getMeasuredWidth() / 2;
        int delta = screenCenter - (getScrollForPage(page) + halfScreenSize);
        float scrollProgress = delta / (float) Math.max(getMeasuredWidth(), 1);
        return Math.max(-1f, Math.min(1f, scrollProgress));
    }

    protected void screenScrolled(int screenCenter) {
        if (mEffectAnimation == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float scrollProgress = getScrollProgress(screenCenter, child, i);
            // Every page gets the effect, not only the visible ones. Pages a full width or more
            // away receive ±1.
            mEffectAnimation.applyEffect(child, scrollProgress, Math.abs(scrollProgress),
                    false, false, 1f);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Uses the centre of the visible area: scroll 2000 at width 1000 gives 2500. Effects are
        // applied before the children draw.
        screenScrolled(getScrollX() + getMeasuredWidth() / 2);
        super.dispatchDraw(canvas);
    }

    /**
     * One tracker serves the whole gesture. Both the intercept and touch paths feed it, and it is
     * recycled on up or cancel.
     */
    private void acquireVelocityTracker(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no pages, nothing is tracked and the default behaviour applies.
        if (getChildCount() <= 0) return super.onInterceptTouchEvent(ev);
        acquireVelocityTracker(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownMotionX = mLastMotionX = ev.getX();
                mDownMotionY = ev.getY();
                // A touch during a snap stops the animation and becomes a drag at once, so a
                // moving page can be caught.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                    mTouchState = TOUCH_STATE_SCROLLING;
                } else {
                    mTouchState = TOUCH_STATE_REST;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState != TOUCH_STATE_SCROLLING) {
                    determineScrollingStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    snapToDestination();
                }
                mTouchState = TOUCH_STATE_REST;
                releaseVelocityTracker();
                break;
        }
        // Returning true takes the gesture away from the children once scrolling; the rest of the
        // events then go to onTouchEvent.
        return mTouchState == TOUCH_STATE_SCROLLING;
    }

    protected boolean isScrollingAllowed() {
        return true;
    }

    private void determineScrollingStart(MotionEvent ev) {
        float xDiff = Math.abs(ev.getX() - mDownMotionX);
        float yDiff = Math.abs(ev.getY() - mDownMotionY);
        // The horizontal distance must pass the slop and also exceed the vertical distance. With
        // slop 16, a move of 20 right and 10 down starts a drag; 20 right and 25 down does not.
        // The parent is then told not to intercept the rest of the gesture.
        if (xDiff > mTouchSlop && xDiff > yDiff && isScrollingAllowed()) {
            mTouchState = TOUCH_STATE_SCROLLING;
            // Resetting to the current x keeps the first drag step from jumping by the slop
            // already travelled.
            mLastMotionX = ev.getX();
            onPageBeginMoving();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() <= 0) return super.onTouchEvent(ev);
        acquireVelocityTracker(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mDownMotionX = mLastMotionX = ev.getX();
                mDownMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    float x = ev.getX();
                    // Moving the finger left makes deltaX positive and scrolls toward later pages.
                    int deltaX = (int) (mLastMotionX - x);
                    mLastMotionX = x;
                    int newX = getScrollX() + deltaX;
                    // With overscroll on, a drag may go a quarter width past either end: at width
                    // 1000 with 5 pages the range is −250..4250. Without it the range is 0..4000.
                    int min = mAllowOverScroll ? -getMeasuredWidth() / 4 : 0;
                    int max = mAllowOverScroll ? mMaxScrollX + getMeasuredWidth() / 4 : mMaxScrollX;
                    scrollTo(Utilities.boundToRange(newX, min, max), 0);
                    invalidate();
                } else {
                    determineScrollingStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    // Velocity in pixels per second, capped at the system maximum fling velocity.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocityX = (int) mVelocityTracker.getXVelocity();
                    float deltaX = ev.getX() - mDownMotionX;
                    // A move is significant past 40% of the width from the down point, which is
                    // 400 px at width 1000. A fling decides by its own direction even against the
                    // distance moved. Otherwise a significant move picks the neighbour, and
                    // anything else returns to the current page. A positive value means the finger
                    // moved right, toward the previous page.
                    boolean isSignificantMove = Math.abs(deltaX) > getMeasuredWidth() * 0.4f;
                    boolean isFling = Math.abs(velocityX) > MIN_FLING_VELOCITY * mDensity;
                    int page = mCurrentPage;
                    if ((isSignificantMove && deltaX > 0 && !isFling) || (isFling && velocityX > 0)) {
                        page = mCurrentPage - 1;
                    } else if ((isSignificantMove && deltaX < 0 && !isFling) || (isFling && velocityX < 0)) {
                        page = mCurrentPage + 1;
                    }
                    // snapToPage clamps −1 or one past the end, so a fling at an edge settles back
                    // on that edge page.
                    snapToPage(page);
                } else {
                    // A release that never became a drag goes to onUnhandledTap.
                    onUnhandledTap(ev);
                }
                mTouchState = TOUCH_STATE_REST;
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    snapToDestination();
                }
                mTouchState = TOUCH_STATE_REST;
                releaseVelocityTracker();
                break;
        }
        // Always true, so this view receives the rest of the gesture even when it turns out to be
        // a tap.
        return true;
    }

    protected void onUnhandledTap(MotionEvent ev) {
    }

    protected void snapToDestination() {
        int width = Math.max(getMeasuredWidth(), 1);
        // Rounds to the nearest page by its centre: at width 1000, scroll 1499 goes to page 1 and
        // 1500 to page 2. Overscroll past either end is clamped by snapToPage.
        snapToPage((getScrollX() + width / 2) / width);
    }

    public boolean isPageMoving() {
        // True during a drag or while any scroller animation is still running.
        return mTouchState == TOUCH_STATE_SCROLLING || !mScroller.isFinished();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Default children fill the pager, though onMeasure sizes them exactly either way.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
