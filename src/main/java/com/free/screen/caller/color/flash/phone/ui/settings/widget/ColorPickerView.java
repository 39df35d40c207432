/*
 * Draws a horizontal color bar with a draggable thumb and reports the color under the thumb to a
 * ColorPickerListener. The bar is a LinearGradient over a fixed color table, inset by paddingWidth
 * on both sides. A touch x is clamped into that inset range, turned into a 0–1 position and mapped
 * back to a table entry. A drag starts only on a first ACTION_DOWN that lands below the top 48dp
 * band. It sends onColorChanging on each move while the thumb is enlarged and lifted, and
 * onColorPicked on ACTION_UP; setCurrentColor places the thumb without any callback.
 */
package com.free.screen.caller.color.flash.phone.ui.settings.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;

public class ColorPickerView extends View {

    /**
     * Gradient color table of 39 entries in left-to-right bar order; getColorByPosition indexes it
     * directly.
     */
    private final static int[] mColors = {
            -1, -3154921, -15556030, -15156368, -11482187, -6034196, -6030593, -8594177,
            -10703374, -10780683, -11772940, -8568587, -6732042, -5089805, -3443982, -1932818, -2534470, -1357174,
            -630628, -362590, -25677, -30600, -499379, -510410, -847599, -500206, -417765, -342759, -76204, -5207,
            -5254587, -10171854, -594036, -858287, -2168, -4210753, -8487298, -11842741, -16777216};

    /**
     * Static, so every instance shares these gradient stops; each constructor rewrites them with
     * the same values.
     */
    private final static float[] mPostitions = new float[mColors.length];
    private Paint paint;

    private Paint indexPaint;
    private int currentColor = Color.BLACK;
    /**
     * Starts at 1/39, about 0.0256, and is advanced by the constructor loop.
     */
    private float firstIndex = 1.0f / mColors.length;
    private float currentPosition = 1.0f;
    private int paddingWidth;
    private float density;
    private ColorPickerListener colorPickerListener;
    /**
     * Thumb offsets during a drag: currentHeight lifts the thumb upward and currentWidth widens
     * each side; both are 0 at rest.
     */
    private int currentHeight = 0;
    private int currentWidth = 0;
    /**
     * Static, so the drag-started flag is shared by every picker instance.
     */
    private static volatile boolean isChange = false;
    private boolean isFirst = true;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // Stops run 0.0256, 0.0506, … up to about 0.9756 for the 39th color, 0.025 apart.
        for (int i = 0; i < mPostitions.length; i++) {
            mPostitions[i] = firstIndex;
            firstIndex += 0.025f;
        }
        // Density is truncated before scaling: 3.0 gives 69px, while 2.625 gives 2 × 23 = 46px.
        paddingWidth = ((int) density) * 23;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(0.0f);

        indexPaint = new Paint();
        indexPaint.setAntiAlias(true);
        indexPaint.setStrokeWidth(density);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        int width = getWidth();
        // Adding 48dp moves the drawing center (height >> 1) 24dp below the view's own center;
        // ACTION_DOWN tests against the same 48dp.
        int height = getHeight() + DeviceUtils.dpToPx(48);
        Shader shader = new LinearGradient(paddingWidth, 0, width - paddingWidth, 0, mColors, mPostitions, Shader.TileMode.REPEAT);
        paint.setShader(shader);

        //border
        indexPaint.setColor(0XFFE6E6E6);
        indexPaint.setStyle(Paint.Style.STROKE);

        // This frame is 8px larger than the track on every side; it is stroked grey and then
        // filled white over the same rect.
        RectF borderRectf = new RectF(paddingWidth - 8, (height >> 1) - (6 * density) - 8, width - paddingWidth + 8, (height >> 1) + (6 * density) + 8);
        canvas.drawRoundRect(borderRectf, 0, 0, indexPaint);

        indexPaint.setColor(Color.WHITE);
        indexPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(borderRectf, 0, 0, indexPaint);

        //color view
        indexPaint.setColor(currentColor);
        indexPaint.setStyle(Paint.Style.FILL);
        RectF rectF = new RectF(paddingWidth, (height >> 1) - (6 * density), width - paddingWidth, (height >> 1) + (6 * density));
        // The track is 12 × density tall and painted with the gradient shader, not with
        // indexPaint.
        canvas.drawRoundRect(rectF, 0, 0, paint);

        // Position 0 maps to the track's left edge and 1 to its right edge; with width 1080 and
        // padding 69, 0.5 gives 69 + 942 × 0.5 = 540.
        float tempX = paddingWidth + (width - (paddingWidth * 2)) * currentPosition;

        //current bg brige
        indexPaint.setColor(0XFFE6E6E6);
        indexPaint.setStyle(Paint.Style.STROKE);
        // The thumb frame is 60px by 90px at rest, centered on tempX; during a drag it grows by
        // currentWidth on each side and rises by currentHeight.
        canvas.drawRect(tempX - 30 - currentWidth, (height >> 1) - 45 - currentHeight - currentWidth, tempX + 30 + currentWidth,
                (height >> 1) + 45 - currentHeight + currentWidth, indexPaint);
        indexPaint.setColor(Color.WHITE);
        indexPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(tempX - 30 - currentWidth, (height >> 1) - 45 - currentHeight - currentWidth, tempX + 30 + currentWidth,
                (height >> 1) + 45 - currentHeight + currentWidth, indexPaint);

        //current color brige
        indexPaint.setColor(currentColor);
        indexPaint.setStyle(Paint.Style.FILL);
        // The inner swatch is 6px smaller than the frame on each side and shows currentColor.
        canvas.drawRect(tempX - 24 - currentWidth, (height >> 1) - 39 - currentHeight - currentWidth, tempX + 24 + currentWidth,
                (height >> 1) + 39 - currentHeight + currentWidth, indexPaint);
    }

    /**
     * Positions arrive clamped to 0–1 from the touch handler; 0.25 / 0.02631579 ≈ 9.5, which
     * selects index 9.
     */
    private int getColorByPosition(float position) {
        return mColors[(int) (position / 0.02631579f)];
    }

    /**
     * Uses the first table entry equal to color; when none matches, temp stays 0 and the thumb
     * goes to the first stop.
     */
    private void setPositionByColor(int color) {
        int temp = 0;
        for (int i = 0; i < mColors.length; ++i) {
            if (color == mColors[i]) {
                temp = i;
                break;
            }
        }
        currentPosition = mPostitions[temp];
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Keeps an enclosing scrolling parent from taking over the gesture mid-drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        int action = event.getAction();
        int currentX = (int) event.getX();
        int currentY = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Only the first ACTION_DOWN after a reset is checked, and a drag starts only if
                // it lands more than 48dp below the view's top.
                if (isFirst) {
                    isFirst = false;
                    if (currentY > DeviceUtils.dpToPx(48)) {
                        isChange = true;
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (colorPickerListener != null && isChange) {
                    // Clamping keeps the position within 0–1; with width 1080 and padding 69, x
                    // 304 gives 235 / 942 ≈ 0.25.
                    currentX = currentX < paddingWidth ? paddingWidth : currentX;
                    currentX = currentX > getWidth() - paddingWidth ? getWidth() - paddingWidth : currentX;
                    currentPosition = (float) (currentX - paddingWidth) / (getWidth() - (paddingWidth * 2));
                    currentColor = getColorByPosition(currentPosition);
                    colorPickerListener.onColorChanging(currentColor);
                    // Enlarges and lifts the thumb for the rest of the drag.
                    currentHeight = DeviceUtils.dpToPx(50);
                    currentWidth = DeviceUtils.dpToPx(5);
                    postInvalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
                if (colorPickerListener != null) {
                    // Without a started drag the release picks nothing; the flags reset either
                    // way, so the next ACTION_DOWN is checked again.
                    if (isChange) {
                        currentX = currentX < paddingWidth ? paddingWidth : currentX;
                        currentX = currentX > getWidth() - paddingWidth ? getWidth() - paddingWidth : currentX;
                        currentPosition = (float) (currentX - paddingWidth) / (getWidth() - (paddingWidth * 2));
                        currentColor = getColorByPosition(currentPosition);
                        colorPickerListener.onColorPicked(currentColor);
                        currentHeight = 0;
                        currentWidth = 0;
                        postInvalidate();
                    }
                    isFirst = true;
                    isChange = false;
                }
                break;

            // A cancelled gesture resets the flags and the thumb size but sends no callback.
            case MotionEvent.ACTION_CANCEL:
                isFirst = true;
                isChange = false;
                currentHeight = 0;
                currentWidth = 0;
                postInvalidate();
                break;

            default:
                break;
        }

        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    public int getCurrentColor() {
        return currentColor;
    }

    /**
     * Sets the color and moves the thumb without calling the listener.
     */
    public void setCurrentColor(int currentColor) {
        this.currentColor = currentColor;
        setPositionByColor(currentColor);
        postInvalidate();
    }

    public void setColorPickerListener(ColorPickerListener colorPickerListener) {
        this.colorPickerListener = colorPickerListener;
    }

    public interface ColorPickerListener {
        void onColorChanging(int color);

        void onColorPicked(int color);
    }
}
