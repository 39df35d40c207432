/*
 * Paints a diagonal white shine that sweeps across the view. The first non-zero size builds a
 * LinearGradient with a bright band and an off-screen matrix. Each ValueAnimator frame moves that
 * matrix and invalidates the view, and onDraw paints the gradient only while mAnimating is true.
 * The public entry points differ. startAnimation() runs only if at least a minute has passed since
 * the time stored in prefs. The (count, duration) overloads set repetition and length.
 * startAnimationDirect plays with the current settings. setAutoRun(true) loops forever after the
 * next layout.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;

public class LightningView extends View {
    private Paint mPaint;
    private Matrix mGradientMatrix;
    private Shader mGradient;
    /**
     * Zero means the gradient is not built yet. Once set, onSizeChanged never rebuilds the
     * gradient, so later resizes keep the first size.
     */
    private int mViewWidth = 0;
    private int mViewHeight = 0;
    private float mTranslateX = 0;
    private float mTranslateY = 0;

    private Rect rect;
    private ValueAnimator valueAnimator;


    /**
     * Nothing is drawn unless this is true; every start method sets it and stopAnimation or the
     * end of the animation clears it.
     */
    private boolean mAnimating = false;

    /**
     * Still false when initGradientAnimator calls setAutoRun, so construction never starts the
     * animation by itself.
     */
    private boolean autoRun = false;

    public LightningView(Context context) {
        super(context);
        init();
    }

    public LightningView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LightningView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        rect = new Rect();
        mPaint = new Paint();
        initGradientAnimator();
    }

    public void setAutoRun(boolean autoRun) {
        this.autoRun = autoRun;
        if (autoRun) {
            // Waits for the next global layout so that the size and gradient are ready. The
            // listener removes itself so it starts the animator once. setAutoRun(false) neither
            // stops the animation nor resets the infinite repeat count.
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    mAnimating = true;
                    if (null != valueAnimator) {
                        valueAnimator.start();
                    }
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The drawn rectangle always covers the whole view; the gradient alone decides where the
        // shine appears.
        rect.set(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mViewWidth == 0) {
            mViewWidth = getWidth();
            mViewHeight = getHeight();
            if (mViewWidth > 0) {
                // The gradient runs from the top-left to (width/2, height). Stops 0.2 to 0.3 form
                // a narrow band rising to a partly opaque white at 0.25, and everything else is
                // transparent. CLAMP extends the transparent end colors beyond the range.
                mGradient = new LinearGradient(
                        0,
                        0,
                        mViewWidth / 2,
                        mViewHeight,
                        new int[]{0x00FFFFFF, 0x73FFFFFF, 0x00FFFFFF,
                                0x00000000, 0x00000000,},
                        new float[]{0.2f, 0.25f, 0.3f, 0.7f, 1f},
                        Shader.TileMode.CLAMP);
                mPaint.setShader(mGradient);
                // LIGHTEN keeps the lighter of the shine and whatever is beneath, so the band
                // brightens content without darkening it.
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
                mGradientMatrix = new Matrix();
                // The band starts two widths to the left, outside the view, until the animator
                // moves it.
                mGradientMatrix.setTranslate(-mViewWidth * 2, mViewHeight);
                mGradient.setLocalMatrix(mGradientMatrix);
                rect.set(0, 0, w, h);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAnimating) {
            if (mGradientMatrix != null) {
                canvas.drawRect(rect, mPaint);
            }
        }
    }

    private void initGradientAnimator() {
        valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(2500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                // X moves from -2w to +2w and Y from 0 to h as the value goes from 0 to 1. For
                // example, with width 100 and a value of 0.5, X = 200 - 200 = 0.
                mTranslateX = mViewWidth * 4 * currentValue - mViewWidth * 2;
                mTranslateY = mViewHeight * 1 * currentValue;
                if (mGradientMatrix != null) {
                    mGradientMatrix.setTranslate(mTranslateX, mTranslateY);
                }
                if (mGradient != null) {
                    mGradient.setLocalMatrix(mGradientMatrix);
                }
                invalidate();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator also reports end after cancel, so both natural completion and
                // stopAnimation clear the flag and redraw the view blank.
                mAnimating = false;
                invalidate();
            }
        });
        setAutoRun(autoRun);
    }

    public void stopAnimation() {
        // Does nothing unless an animation is running.
        if (mAnimating && null != valueAnimator) {
            mAnimating = false;
            valueAnimator.cancel();
            invalidate();
        }
    }

    public void startAnimation() {
        if (!mAnimating && null != valueAnimator) {
            // The stored timestamp is shared with the search-guide preference, so any start
            // through this method delays the next start by a minute.
            if (checkShowTime()) {
                mAnimating = true;
                valueAnimator.start();
                LauncherPrefHelper.setLastSearchGuideTime(System.currentTimeMillis());
            }
        }
    }

    public void startAnimation(int repetCount) {
        // Uses a default duration of 2500 ms.
        startAnimation(repetCount,2500);
    }

    public void startAnimation(int repetCount,long duration) {
        if (!mAnimating && null != valueAnimator) {
                mAnimating = true;
                // The duration and repeat count persist on the shared animator and apply to later
                // startAnimation() and startAnimationDirect calls.
                valueAnimator.setDuration(duration);
                valueAnimator.setRepeatCount(repetCount);
                valueAnimator.start();
        }
    }

    public void startAnimationDirect(){
        if (!mAnimating && null != valueAnimator) {
            mAnimating = true;
            valueAnimator.start();
        }
    }

    /**
     * Returns true when no time is stored, or after at least one whole minute. With integer
     * division, 59,999 ms / 60,000 = 0 gives false and 60,000 ms gives true. A stored time in the
     * future gives a negative result and therefore false.
     */
    private boolean checkShowTime() {
        long time = LauncherPrefHelper.getLastSearchGuideTime();
        if (time > 0) {
            long currentTime = System.currentTimeMillis();
            return (currentTime - time) / (1000 * 60) > 0;
        }
        return true;
    }
}
