package com.free.screen.caller.color.flash.phone.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.StorageUtils;

/**
 * Shows a byte size; setSize counts up from the size shown to the new one.
 */
public class SizeTextView extends AppCompatTextView {

    private static final long DURATION = 500;

    private ValueAnimator mAnimator;
    private long mSize;
    private long mShownSize;

    public SizeTextView(Context context) {
        super(context);
    }

    public SizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSize(long size) {
        if (size == mSize && mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        stopAnim();
        final long from = mShownSize;
        mSize = size;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            long value = from + (long) ((size - from) * (float) animation.getAnimatedValue());
            mShownSize = value;
            setText(StorageUtils.convertStorage(value));
        });
        mAnimator.start();
    }

    public void stopAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
    }
}
