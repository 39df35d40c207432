/*
 * Draws a translucent rounded rectangle under whichever list child currently holds focus. Children
 * must be given the listener from getFocusListener. That listener records the focused view in
 * mFocusedView and invalidates the RecyclerView, which makes onDraw run and paint the highlight at
 * that child's current position, translation included.
 */
package com.hello.launcher.keyboard;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a highlight behind the focused item of a list, following it as the list scrolls.
 */
public class FocusedItemDecorator extends RecyclerView.ItemDecoration {
    private final RecyclerView mContainer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final RectF mRect = new RectF();
    private View mFocusedView;

    private final View.OnFocusChangeListener mFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                mFocusedView = v;
            } else if (mFocusedView == v) {
                // Clears only when the view losing focus is the recorded one, so a late loss event
                // from an older view cannot wipe a newer focused view.
                mFocusedView = null;
            }
            mContainer.invalidate();
        }
    };

    public FocusedItemDecorator(RecyclerView container) {
        mContainer = container;
        mPaint.setColor(Color.argb(0x40, 0xFF, 0xFF, 0xFF));
        // Eight density-independent pixels, e.g. 16 px on a density-2 screen.
        mRadius = container.getResources().getDisplayMetrics().density * 8;
    }

    public View.OnFocusChangeListener getFocusListener() {
        return mFocusListener;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        View focused = mFocusedView;
        // Skips drawing when the recorded view is no longer a child of this list, or has lost
        // focus without the listener being told.
        if (focused == null || focused.getParent() != parent || !focused.hasFocus()) {
            return;
        }
        // Translation is added so the highlight stays on a child that is moved by translation, as
        // in item animations.
        mRect.set(focused.getLeft() + focused.getTranslationX(), focused.getTop() + focused.getTranslationY(),
                focused.getRight() + focused.getTranslationX(), focused.getBottom() + focused.getTranslationY());
        c.drawRoundRect(mRect, mRadius, mRadius, mPaint);
    }
}
