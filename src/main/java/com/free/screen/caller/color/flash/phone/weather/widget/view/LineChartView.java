/*
 * Takes a LineChartData and, when viewport calculation is on, sets the maximum viewport to the
 * bounding box of its points. Chart values are mapped into the padded view area through toX and
 * toY, which every drawing step shares. onDraw reserves a strip at the top for point labels and
 * one at the bottom for the axis, then draws all lines before the axis. onTouchEvent decides for
 * each gesture whether the chart or its parent container scrolls, and scroll converts pixels into
 * chart units at the current scale. Both viewports are single mutable objects handed out by
 * reference.
 */
package com.free.screen.caller.color.flash.phone.weather.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.core.content.ContextCompat;

import com.free.screen.caller.color.flash.phone.weather.widget.gesture.ContainerScrollType;
import com.free.screen.caller.color.flash.phone.weather.widget.model.Axis;
import com.free.screen.caller.color.flash.phone.weather.widget.model.AxisValue;
import com.free.screen.caller.color.flash.phone.weather.widget.model.Line;
import com.free.screen.caller.color.flash.phone.weather.widget.model.LineChartData;
import com.free.screen.caller.color.flash.phone.weather.widget.model.PointValue;
import com.free.screen.caller.color.flash.phone.weather.widget.model.ValueShape;
import com.free.screen.caller.color.flash.phone.weather.widget.model.Viewport;

import java.util.List;

/**
 * Line chart of the hourly forecast: draws the lines, their points and point labels inside the
 * current viewport, and under them the bottom axis with a condition icon and a label per value.
 * A horizontal drag moves the current viewport inside the maximum one.
 */
public class LineChartView extends View {
    /**
     * Fraction of the distance between neighbouring points used to place cubic control points; 0
     * would make cubic lines straight.
     */
    private static final float LINE_SMOOTHNESS = 0.16f;

    private LineChartData mData;
    private final Viewport mMaxViewport = new Viewport();
    private final Viewport mCurrentViewport = new Viewport();
    /**
     * When on, each setLineChartData call replaces both viewports with the data's bounding box;
     * when off, viewports set by the caller survive new data.
     */
    private boolean mViewportCalculationEnabled = true;
    private boolean mZoomEnabled = true;
    private boolean mScrollEnabled = true;
    private boolean mValueSelectionEnabled;
    /**
     * When on, the parent is told not to intercept at finger down, and it gets the gesture back
     * according to the rules in onTouchEvent.
     */
    private boolean mContainerScrollEnabled;
    private ContainerScrollType mContainerScrollType;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared by all lines: drawLine resets it for each line, and the fill step extends it after
     * the stroke is drawn.
     */
    private final Path mPath = new Path();
    private final int mTouchSlop;
    /**
     * Advanced only by the whole pixels actually scrolled, so fractions carry over into the next
     * move.
     */
    private float mLastX;
    private float mLastY;
    /**
     * Once a drag passes the slop and is claimed, it stays with the chart until up or cancel.
     */
    private boolean mDragging;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mPointPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLineChartData(LineChartData data) {
        mData = data;
        if (mViewportCalculationEnabled) {
            calculateMaxViewport();
            mCurrentViewport.set(mMaxViewport);
        }
        invalidate();
    }

    private void calculateMaxViewport() {
        // Bounding box of every point in every line. With no points, left stays above right, so
        // the box falls back to 0..1 on both axes. A single point gives zero width, which onDraw
        // treats as nothing to draw.
        float left = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = Float.MAX_VALUE, top = -Float.MAX_VALUE;
        if (mData != null) {
            for (Line line : mData.getLines()) {
                for (PointValue p : line.getValues()) {
                    left = Math.min(left, p.getX());
                    right = Math.max(right, p.getX());
                    bottom = Math.min(bottom, p.getY());
                    top = Math.max(top, p.getY());
                }
            }
        }
        if (left > right) {
            left = bottom = 0;
            right = top = 1;
        }
        mMaxViewport.left = left;
        mMaxViewport.right = right;
        mMaxViewport.bottom = bottom;
        mMaxViewport.top = top;
    }

    public void setZoomEnabled(boolean enabled) {
        mZoomEnabled = enabled;
    }

    public void setScrollEnabled(boolean enabled) {
        mScrollEnabled = enabled;
    }

    public void setContainerScrollEnabled(boolean enabled, ContainerScrollType type) {
        mContainerScrollEnabled = enabled;
        mContainerScrollType = type;
    }

    public void setValueSelectionEnabled(boolean enabled) {
        mValueSelectionEnabled = enabled;
    }

    public void setViewportCalculationEnabled(boolean enabled) {
        mViewportCalculationEnabled = enabled;
    }

    /**
     * The live maximum viewport; callers copy it before changing it.
     */
    public Viewport getMaximumViewport() {
        return mMaxViewport;
    }

    public void setMaximumViewport(Viewport viewport) {
        // Viewport.set copies the four values and ignores null, so the caller's object is not
        // kept.
        mMaxViewport.set(viewport);
        constrainCurrentViewport();
        invalidate();
    }

    public Viewport getCurrentViewport() {
        return mCurrentViewport;
    }

    public void setCurrentViewport(Viewport viewport) {
        mCurrentViewport.set(viewport);
        constrainCurrentViewport();
        invalidate();
    }

    /**
     * Keeps the current width, capped at the maximum width, and slides the window inside the
     * maximum: with a maximum of 0..10 and a current window of 8..12, the window becomes 6..10.
     * Top and bottom are clamped separately, so the height can shrink.
     */
    private void constrainCurrentViewport() {
        Viewport c = mCurrentViewport;
        float width = Math.min(c.width(), mMaxViewport.width());
        if (c.left < mMaxViewport.left) {
            c.left = mMaxViewport.left;
        }
        if (c.left + width > mMaxViewport.right) {
            c.left = mMaxViewport.right - width;
        }
        c.right = c.left + width;
        if (c.top > mMaxViewport.top) {
            c.top = mMaxViewport.top;
        }
        if (c.bottom < mMaxViewport.bottom) {
            c.bottom = mMaxViewport.bottom;
        }
    }

    /**
     * Moves the current viewport horizontally by dx pixels (positive: towards later values),
     * stopping at the ends of the maximum viewport. Returns whether it moved.
     */
    public boolean scroll(int dx) {
        float width = mCurrentViewport.width();
        float oldLeft = mCurrentViewport.left;
        // Converts pixels to chart units at the current scale: 50 px on a 300 px content area
        // showing 6 units moves left by 1 unit. Math.max(1, …) keeps the division defined before
        // layout.
        float left = oldLeft + (float) dx * width / Math.max(1, getContentWidth());
        // Clamps left to [max.left, max.right − width]. When the window is wider than the maximum,
        // the outer Math.max wins and left becomes max.left.
        left = Math.max(mMaxViewport.left, Math.min(left, mMaxViewport.right - width));
        mCurrentViewport.left = left;
        mCurrentViewport.right = left + width;
        invalidate();
        return left != oldLeft;
    }

    private int getContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private boolean canScroll(float dx) {
        // dx is the last x minus the new x, so a positive dx (finger moving left) shows later
        // values; a dx of 0 cannot scroll.
        if (dx > 0) {
            return mCurrentViewport.right < mMaxViewport.right;
        }
        return dx < 0 && mCurrentViewport.left > mMaxViewport.left;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mScrollEnabled) {
            return super.onTouchEvent(event);
        }
        ViewParent parent = getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                mDragging = false;
                if (mContainerScrollEnabled && parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // Consuming the down event is what makes the following move events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = mLastX - event.getX();
                float dy = mLastY - event.getY();
                if (!mDragging) {
                    // Inside the slop on both axes the event is consumed, but nothing moves yet.
                    if (Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop) {
                        return true;
                    }
                    // A mostly vertical drag, or a horizontal one past the chart's end, goes to
                    // the scrolling container.
                    boolean vertical = Math.abs(dy) > Math.abs(dx);
                    if (mContainerScrollEnabled && parent != null
                            && (vertical || (mContainerScrollType == ContainerScrollType.HORIZONTAL && !canScroll(dx)))) {
                        parent.requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                    // From here on the chart owns the gesture, and later moves skip the direction
                    // checks.
                    mDragging = true;
                }
                scroll((int) dx);
                // Subtracts the truncated amount, so a 3.7 px move scrolls 3 px and leaves 0.7 px
                // for the next event.
                mLastX -= (int) dx;
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mContainerScrollEnabled && parent != null) {
                    // Hands interception back so the parent can react to the next gesture.
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return true;
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A missing dataset, or a zero or negative viewport size, would make toX or toY divide by
        // zero or flip, so nothing is drawn.
        if (mData == null || mCurrentViewport.width() <= 0 || mCurrentViewport.height() <= 0) {
            return;
        }
        Axis axis = mData.getAxisXBottom();
        float axisTextSize = sp(axis != null ? axis.getTextSize() : 12);
        float iconSize = dp(24);
        float margin = dp(4);
        // Icon, text and three margins: at density 2 and font scale 1, 48 + 24 + 3 × 8 = 96 px are
        // kept below the lines.
        float axisHeight = axis == null ? 0 : iconSize + axisTextSize + margin * 3;
        // Space above the top point for its label text.
        float labelHeight = sp(12) + margin * 2;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop() + labelHeight;
        float bottom = getHeight() - getPaddingBottom() - axisHeight;
        // A view too small for the reserved strips draws nothing.
        if (right <= left || bottom <= top) {
            return;
        }
        canvas.save();
        // Clipped only horizontally to the padded content, so labels above and the axis below
        // still draw, while points scrolled past the sides are cut.
        canvas.clipRect(left, 0, right, getHeight());
        for (Line line : mData.getLines()) {
            drawLine(canvas, line, left, top, right, bottom);
        }
        if (axis != null) {
            drawAxis(canvas, axis, left, right, bottom, axisTextSize, iconSize, margin);
        }
        canvas.restore();
    }

    private float toX(float x, float left, float right) {
        // With the current window 2..6 and content from 100 to 500 px, x = 4 maps to 100 + 2 × 400
        // / 4 = 300.
        return left + (x - mCurrentViewport.left) * (right - left) / mCurrentViewport.width();
    }

    private float toY(float y, float top, float bottom) {
        // Inverted: the window's bottom value lands on the bottom pixel and its top value on the
        // top pixel.
        return bottom - (y - mCurrentViewport.bottom) * (bottom - top) / mCurrentViewport.height();
    }

    private void drawLine(Canvas canvas, Line line, float left, float top, float right, float bottom) {
        List<PointValue> values = line.getValues();
        int size = values.size();
        if (size == 0) {
            return;
        }
        float[] xs = new float[size];
        float[] ys = new float[size];
        for (int i = 0; i < size; i++) {
            xs[i] = toX(values.get(i).getX(), left, right);
            ys[i] = toY(values.get(i).getY(), top, bottom);
        }
        mPath.reset();
        mPath.moveTo(xs[0], ys[0]);
        for (int i = 1; i < size; i++) {
            if (line.isCubic()) {
                // Control points follow the neighbours before and after, clamped at the ends: for
                // i = 1, prev is 0, so the first control point lies 0.16 of the way from the first
                // point towards the second.
                int prev = Math.max(0, i - 2);
                int next = Math.min(size - 1, i + 1);
                float c1x = xs[i - 1] + LINE_SMOOTHNESS * (xs[i] - xs[prev]);
                float c1y = ys[i - 1] + LINE_SMOOTHNESS * (ys[i] - ys[prev]);
                float c2x = xs[i] - LINE_SMOOTHNESS * (xs[next] - xs[i - 1]);
                float c2y = ys[i] - LINE_SMOOTHNESS * (ys[next] - ys[i - 1]);
                mPath.cubicTo(c1x, c1y, c2x, c2y, xs[i], ys[i]);
            } else {
                mPath.lineTo(xs[i], ys[i]);
            }
        }
        // The path is built even when hasLines is false, because the fill reuses it.
        if (line.hasLines()) {
            mLinePaint.setColor(line.getColor());
            mLinePaint.setStrokeWidth(dp(line.getStrokeWidth()));
            canvas.drawPath(mPath, mLinePaint);
        }
        if (line.isFilled()) {
            // An infinite base fills to the bottom edge; any other base is mapped and clamped into
            // the drawing area, so the default of 0 fills towards the y = 0 line.
            float base = Float.isInfinite(mData.getBaseValue()) ? bottom
                    : Math.max(top, Math.min(bottom, toY(mData.getBaseValue(), top, bottom)));
            // This closes the stroke path into an area, so the stroke must already have been
            // drawn.
            mPath.lineTo(xs[size - 1], base);
            mPath.lineTo(xs[0], base);
            mPath.close();
            Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            fill.setStyle(Paint.Style.FILL);
            int color = line.getColor();
            if (line.hasGradientToTransparent()) {
                // The masks keep the colour and cut its alpha: an opaque colour goes from alpha
                // 0x80 at the top to fully transparent at the base, or is filled flat at alpha
                // 0x40.
                fill.setShader(new LinearGradient(0, top, 0, base, color & 0x80FFFFFF, color & 0x00FFFFFF, Shader.TileMode.CLAMP));
            } else {
                fill.setColor(color & 0x40FFFFFF);
            }
            canvas.drawPath(mPath, fill);
        }
        // Points and labels are drawn after the stroke and fill, so they sit on top.
        float radius = dp(line.getPointRadius());
        mPointPaint.setColor(line.getColor());
        mTextPaint.setColor(line.getColor());
        mTextPaint.setTextSize(sp(12));
        for (int i = 0; i < size; i++) {
            if (line.hasPoints()) {
                if (line.getShape() == ValueShape.SQUARE) {
                    canvas.drawRect(xs[i] - radius, ys[i] - radius, xs[i] + radius, ys[i] + radius, mPointPaint);
                } else {
                    canvas.drawCircle(xs[i], ys[i], radius, mPointPaint);
                }
            }
            String label = values.get(i).getLabel();
            if (line.hasLabels() && label != null) {
                // Centred horizontally by the paint's alignment, with the baseline the radius plus
                // 4 dp above the point.
                canvas.drawText(label, xs[i], ys[i] - radius - dp(4), mTextPaint);
            }
        }
    }

    private void drawAxis(Canvas canvas, Axis axis, float left, float right, float bottom, float textSize,
                          float iconSize, float margin) {
        if (axis.hasSeparationLine()) {
            Paint separation = new Paint();
            separation.setColor(axis.getSeparationLineColor());
            separation.setStrokeWidth(1);
            // A one-pixel line one margin below the drawing area.
            canvas.drawLine(left, bottom + margin, right, bottom + margin, separation);
        }
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextSize(textSize);
        float iconTop = bottom + margin * 2;
        // The separation line, icon and baseline stack inside the strip reserved by axisHeight:
        // the icon starts two margins down, and the baseline sits one margin plus the text size
        // below the icon.
        float textY = iconTop + iconSize + margin + textSize;
        for (AxisValue value : axis.getValues()) {
            float x = toX(value.getValue(), left, right);
            // Values more than an icon width outside the content are skipped, since the clip would
            // hide them anyway.
            if (x < left - iconSize || x > right + iconSize) {
                continue;
            }
            Drawable icon = getIcon(value.getImg());
            if (icon != null) {
                icon.setBounds((int) (x - iconSize / 2), (int) iconTop, (int) (x + iconSize / 2), (int) (iconTop + iconSize));
                icon.draw(canvas);
            }
            String label = value.getLabel();
            if (label == null) {
                continue;
            }
            if (label.length() > axis.getMaxLabelChars()) {
                // With the default limit of 4, "Tomorrow" is drawn as "Tomo".
                label = label.substring(0, axis.getMaxLabelChars());
            }
            if (axis.hasTiltedLabels()) {
                canvas.save();
                // Rotated about the label's own anchor, so the text leans up to the right from its
                // position.
                canvas.rotate(-45, x, textY);
                canvas.drawText(label, x, textY, mTextPaint);
                canvas.restore();
            } else {
                canvas.drawText(label, x, textY, mTextPaint);
            }
        }
    }

    /**
     * Null for 0 or an id that names no drawable.
     */
    private Drawable getIcon(int res) {
        if (res == 0) {
            return null;
        }
        try {
            return ContextCompat.getDrawable(getContext(), res);
        } catch (Exception e) {
            return null;
        }
    }
}
