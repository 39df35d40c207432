package com.hello.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A full-screen container with a content panel (R.id.main_content). Touches beside the panel are
 * handed to the panel's target view, so its list also scrolls from the margins.
 */
public abstract class BaseContainerView extends FrameLayout {
    private View mContent;
    private Drawable mContentBackground;
    private final Rect mTouchRect = new Rect();

    public BaseContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = findViewById(R.id.main_content);
        mContentBackground = mContent.getBackground();
        updateBackground(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public final View getContentView() {
        return mContent;
    }

    /**
     * The view that receives touches made beside the content panel.
     */
    public abstract View getTouchDelegateTargetView();

    /**
     * Insets the content panel's background by the given padding.
     */
    protected void updateBackground(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        if (mContentBackground != null) {
            mContent.setBackground(new InsetDrawable(mContentBackground,
                    paddingLeft, paddingTop, paddingRight, paddingBottom));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View target = getTouchDelegateTargetView();
        if (target != null && target.getVisibility() == VISIBLE) {
            mTouchRect.set(0, 0, getWidth(), getHeight());
            setTouchDelegate(new TouchDelegate(new Rect(mTouchRect), target));
        }
    }
}
