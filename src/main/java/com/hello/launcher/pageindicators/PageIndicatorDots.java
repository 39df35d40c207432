/*
 * Custom view that draws one inactive dot per page in a centered row, with a single active dot
 * drawn on top at a fractional position. setActiveMarker puts the active dot on a whole page.
 * setScroll maps the scroll range onto page indices, so the active dot slides between dots. Dots
 * have a radius of 3.5 dp, 30% larger in screen edit mode, and are spaced three radii apart.
 */
package com.hello.launcher.pageindicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page; the active dot follows the scroll.
 */
public class PageIndicatorDots extends View {
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDotRadius;
    private int mActiveColor = 0xffffffff;
    private int mInActiveColor = 0x66ffffff;
    private int mNumPages;
    /**
     * Page index as a float, kept between 0 and mNumPages - 1 by setScroll. Fractional values
     * place the active dot between two inactive ones.
     */
    private float mCurrentPosition;
    private boolean mIsScreenEdit;

    public PageIndicatorDots(Context context) {
        this(context, null);
    }

    public PageIndicatorDots(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorDots(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mDotRadius = 3.5f * getResources().getDisplayMetrics().density;
    }

    public void setDotsColor(int activeColor, int inActiveColor) {
        mActiveColor = activeColor;
        mInActiveColor = inActiveColor;
        invalidate();
    }

    public void setMarkersCount(int numMarkers) {
        mNumPages = numMarkers;
        // Layout is requested because the wrap-content width depends on the dot count.
        requestLayout();
        invalidate();
    }

    public void setActiveMarker(int activePage) {
        mCurrentPosition = activePage;
        invalidate();
    }

    public void setScroll(int currentScroll, int totalScroll) {
        // With one page or no scroll range nothing changes, which also avoids dividing by zero.
        if (mNumPages > 1 && totalScroll > 0) {
            // For 5 pages, scroll 300 of 1200 gives 300 * 4 / 1200 = 1.0, the second dot;
            // overscroll is clamped to the end dots.
            mCurrentPosition = Math.max(0, Math.min(mNumPages - 1,
                    (float) currentScroll * (mNumPages - 1) / totalScroll));
            invalidate();
        }
    }

    /**
     * In screen edit (overview) mode the dots are drawn larger.
     */
    public void setIsScreenEdit(boolean isScreenEdit) {
        mIsScreenEdit = isScreenEdit;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any non-exact mode takes (3n + 2) radii, e.g. 4 pages give 14 radii.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : (int) ((mNumPages * 3 + 2) * mDotRadius);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (4 * mDotRadius);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mNumPages <= 0) return;
        float radius = mIsScreenEdit ? mDotRadius * 1.3f : mDotRadius;
        float circleGap = 3 * radius;
        // Centers n dots spaced 3r apart. For example, width 200, n 4 and r 5 gives (200 - 60 + 5)
        // / 2 + 5 = 77.5 for the first center.
        float startX = (getWidth() - mNumPages * circleGap + radius) / 2 + radius;
        float y = getHeight() / 2f;
        mCirclePaint.setColor(mInActiveColor);
        for (int i = 0; i < mNumPages; i++) {
            canvas.drawCircle(startX + i * circleGap, y, radius, mCirclePaint);
        }
        // The active dot is drawn last, over the inactive dot at the same spot.
        mCirclePaint.setColor(mActiveColor);
        canvas.drawCircle(startX + mCurrentPosition * circleGap, y, radius, mCirclePaint);
    }
}
