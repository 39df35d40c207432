package com.free.screen.caller.color.flash.phone.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars. While enabled, touching or dragging over it sets the rating to the star
 * under the finger (whole stars) and reports every change to the listener.
 */
public class StarRatingBar extends View {

    private static final int STAR_COUNT = 5;

    public interface RatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private RatingChangeListener mListener;
    private float mRating;
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();

    public StarRatingBar(Context context) {
        this(context, null);
    }

    public StarRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFillPaint.setColor(Color.parseColor("#FFC107"));
        mEmptyPaint.setColor(Color.parseColor("#FFC107"));
        mEmptyPaint.setStyle(Paint.Style.STROKE);
        mEmptyPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 1.5f);
    }

    public void setRatingChangeListener(RatingChangeListener listener) {
        mListener = listener;
    }

    public void setRating(float rating) {
        mRating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    public float getRating() {
        return mRating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = (int) (36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(star * STAR_COUNT, widthMeasureSpec), resolveSize(star, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float starWidth = getWidth() / (float) STAR_COUNT;
                int rating = starWidth <= 0 ? 0 : (int) Math.ceil(event.getX() / starWidth);
                rating = Math.max(1, Math.min(STAR_COUNT, rating));
                if (rating != mRating) {
                    setRating(rating);
                    if (mListener != null) {
                        mListener.onRatingChange(rating);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float starWidth = getWidth() / (float) STAR_COUNT;
        float radius = Math.min(starWidth, getHeight()) * 0.4f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            buildStar(starWidth * i + starWidth / 2f, cy, radius);
            canvas.drawPath(mStarPath, i < mRating ? mFillPaint : mEmptyPaint);
        }
    }

    private void buildStar(float cx, float cy, float outer) {
        float inner = outer * 0.4f;
        mStarPath.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }
}
