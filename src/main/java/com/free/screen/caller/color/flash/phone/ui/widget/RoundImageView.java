/*
 * An image view clipped to a rounded rectangle whose corner radii come from layout attributes. The
 * constructor fills mRadius, and each onDraw rebuilds the clip path at the current size before
 * drawing the image.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.hello.launcher.R;

public class RoundImageView extends AppCompatImageView {
    private Path mPath;
    private RectF mRectF;
    /**
     * Eight values, an x and a y radius for each corner, in the order Path.addRoundRect takes
     * them: top-left, top-right, bottom-right, bottom-left.
     */
    private float[] mRadius = new float[8];

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        try {
            // Attribute index 2 sets every corner at once; the per-corner attributes read next
            // override it, and 0 means unset.
            int roundRadius = typedArray.getDimensionPixelOffset(2, 0);
            if (roundRadius != 0) {
                for (int i = 0; i < mRadius.length; i++) {
                    mRadius[i] = roundRadius;
                }
            }
            // styleable indices of the per-corner radii, in the order the path expects them
            int[] styleable = new int[]{1, 4, 3, 0};
            for (int i = 0; i < styleable.length; i++) {
                int radius = typedArray.getDimensionPixelOffset(styleable[i], 0);
                if (radius != 0) {
                    mRadius[i * 2] = radius;
                    mRadius[i * 2 + 1] = radius;
                }
            }
        } finally {
            typedArray.recycle();
        }

    }

    private void init() {
        mPath = new Path();
        mRectF = new RectF();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int w = getWidth();
        final int h = getHeight();
        mRectF.set(0, 0, w, h);
        mPath.reset();
        mPath.addRoundRect(mRectF, mRadius, Path.Direction.CW);
        // Clipping before super.onDraw makes the image draw only inside the rounded path; the path
        // is rebuilt each frame so size changes are picked up.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }


}
