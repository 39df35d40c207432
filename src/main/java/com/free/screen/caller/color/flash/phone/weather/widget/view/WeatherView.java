/*
 * Draws a day's sun path. The setter reads the sunrise, sunset and current times out of text and
 * turns them into a progress from 0 to 1. onDraw lays out a half circle over a baseline with the
 * texts under it and places the sun on the arc by that progress. A progress of -1 hides the sun
 * and the solid part of the arc.
 */
package com.free.screen.caller.color.flash.phone.weather.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sun path of the day: a dashed half circle from sunrise (left) to sunset (right), the part
 * already travelled drawn solid, the sun at the current time and both texts under the ends.
 */
public class WeatherView extends View {
    /**
     * Matches H:mm or HH:mm anywhere in a text, with hours in group 1 and minutes in group 2.
     */
    private static final Pattern TIME = Pattern.compile("(\\d{1,2}):(\\d{2})");

    private String mSunriseText = "";
    private String mSunsetText = "";
    /**
     * Stays -1 until a readable set of times arrives; onDraw draws the sun only for values of 0 or
     * more.
     */
    private float mProgress = -1;

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDonePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSunPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public WeatherView(Context context) {
        this(context, null);
    }

    public WeatherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The base arc is translucent white with 4dp dashes and 4dp gaps; the travelled part is
        // solid, thicker white so it shows over the dashes.
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setColor(0x99FFFFFF);
        mArcPaint.setStrokeWidth(dp(1));
        mArcPaint.setPathEffect(new DashPathEffect(new float[]{dp(4), dp(4)}, 0));
        mDonePaint.setStyle(Paint.Style.STROKE);
        mDonePaint.setColor(Color.WHITE);
        mDonePaint.setStrokeWidth(dp(1.5f));
        mSunPaint.setColor(0xFFFFD54F);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /**
     * Texts such as "Sunrise 06:40" and "Sunset 19:10"; the times in them and now ("HH:mm") place
     * the sun. Unreadable times leave the sun out.
     */
    public void setSunriseAndSunset(String sunrise, String sunset, String now) {
        mSunriseText = sunrise == null ? "" : sunrise;
        mSunsetText = sunset == null ? "" : sunset;
        int rise = minutes(mSunriseText);
        int set = minutes(mSunsetText);
        int current = minutes(now);
        // There is no progress when sunset is at or before sunrise, such as a sunset after
        // midnight, or when any time is unreadable.
        if (rise < 0 || set <= rise || current < 0) {
            mProgress = -1;
        } else {
            // Example: 06:40 is 400 minutes and 19:10 is 1150, so 12:55 (775) gives 375/750 = 0.5.
            // Times before sunrise or after sunset clamp to 0 or 1.
            mProgress = Math.max(0f, Math.min(1f, (current - rise) / (float) (set - rise)));
        }
        invalidate();
    }

    /**
     * Progress of the sun from 0 (sunrise) to 1 (sunset), or -1 when unknown.
     */
    public float getProgress() {
        return mProgress;
    }

    private static int minutes(String text) {
        if (text == null) {
            return -1;
        }
        Matcher m = TIME.matcher(text);
        int result = -1;
        // Keeps the last match, so a text with several times uses the last one; no match leaves
        // -1.
        while (m.find()) {
            result = Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2));
        }
        return result;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = mTextPaint.getTextSize() + dp(6);
        float left = getPaddingLeft() + dp(12);
        float right = getWidth() - getPaddingRight() - dp(12);
        float baseY = getHeight() - getPaddingBottom() - textHeight;
        // The radius fits both half the width and the height above the baseline, less 8dp for the
        // sun. A view too small for any arc draws nothing.
        float radius = Math.min((right - left) / 2, baseY - getPaddingTop() - dp(8));
        if (radius <= 0) {
            return;
        }
        float cx = (left + right) / 2;
        mOval.set(cx - radius, baseY - radius, cx + radius, baseY + radius);
        // Canvas angles run clockwise from three o'clock, so starting at 180 and sweeping 180
        // traces the upper half from left to right.
        canvas.drawArc(mOval, 180, 180, false, mArcPaint);
        canvas.drawLine(left, baseY, right, baseY, mArcPaint);
        if (mProgress >= 0) {
            canvas.drawArc(mOval, 180, 180 * mProgress, false, mDonePaint);
            // Progress 0 maps to π (left end), 0.5 to π/2 (top) and 1 to 0 (right end). The sine
            // is subtracted because screen y grows downwards.
            double angle = Math.PI * (1 - mProgress);
            float sunX = cx + (float) (radius * Math.cos(angle));
            float sunY = baseY - (float) (radius * Math.sin(angle));
            canvas.drawCircle(sunX, sunY, dp(6), mSunPaint);
        }
        float textY = baseY + textHeight - dp(2);
        // The text paint is shared, so the alignment is set before each text.
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(mSunriseText, getPaddingLeft(), textY, mTextPaint);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mSunsetText, getWidth() - getPaddingRight(), textY, mTextPaint);
    }
}
