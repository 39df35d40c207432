/*
 * Draws a horizontal progress bar with a percentage label and a bitmap riding above its filled
 * part. setProgress turns a 0–100 value into a pixel length using the width stored during
 * measuring, moves the label, notifies the listener and invalidates. onDraw then paints the label
 * and bitmap, the background track and the gradient fill, in that order. The constructor must run
 * init before initPaint and initTextPaint, because the paints read sizes init computes and
 * setProgress needs textPaint. The wrap-content height is derived from the loading bitmap's
 * height.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;

import java.text.DecimalFormat;

public class LinerProgressView extends View {
    private int mWidth;
    private int mHeight;
    private Paint bgPaint;//进度条背景的画笔
    private Paint progressPaint;//进度的画笔
    private Paint textPaint;//进度百分比文字画笔
    private RectF bgRectF;//进度条背景区域
    private RectF progressRectF;//进度条区域
    private int bgColor = 0x7e8c8c8c;
    private int progressColor = 0xff17e9eb;//进度条颜色
    private Bitmap drawBitmap;
    private int mViewHeight;
    private int duration = 1000;//进度条动画执行的时间
    private int startDelay = 500;// 动画执行前的延迟时间
    /**
     * Last value given to setProgress, kept as passed.
     */
    private float mProgress;
    private Rect textRect = new Rect();
    private String textString = "0%";
    /**
     * Left x of the label area in pixels; it trails the fill's right end by the text width.
     */
    private float moveDis;
    private float textWidth;
    private float textHeight;
    /**
     * Fill length in pixels, mWidth scaled by the progress percentage.
     */
    private float currentProgress;
    private ValueAnimator progressAnimator;
    private ProgressListener progressListener;

    public LinerProgressView setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    /**
     * Call only after a measure pass: mWidth is 0 before that, so the fill and the label would
     * stay at the left edge. The label text truncates, so 49.9 shows as "49%". Worked example:
     * with mWidth 300 and progress 50, currentProgress is 150; if the text is 30 px wide, moveDis
     * becomes 120.
     */
    public LinerProgressView setProgress(float progress) {
        // Only 0 resets the label position; other small values leave it where it was.
        if (progress == 0) {
            moveDis = 0;
        }
        mProgress = progress;
        textString = formatNum((int) progress) + "%";
        textWidth = textPaint.measureText(textString);
        currentProgress = (mWidth * progress / 100);
        if (progressListener != null) {
            progressListener.currentProgressListener(progress);
        }

        // Moves the label only once the fill is at least as long as the text and no longer than
        // the bar. For example, at progress 5 with mWidth 300 the fill is 15 px, shorter than a 30
        // px text, so the label keeps its previous position.
        if (currentProgress >= textWidth && currentProgress <= mWidth) {
            moveDis = currentProgress - textWidth;
        }
        invalidate();
        return this;
    }

    public interface ProgressListener {
        void currentProgressListener(float progress);
    }

    /**
     * @param number 输入的数字
     * @return 返回整数位的数字
     */
    public static String formatNum(int number) {
        String temp = "0";
        DecimalFormat decimalFormat = new DecimalFormat(temp);
        return decimalFormat.format(number);
    }

    private void init() {
        progressPaintWidth = dp(3);
        progressHeight = dp(8);   // 进度条的高度
        roundRectRadius = dp(6);   // 进度条的圆角
        textPaintSize = sp(12);
        textHeight = dp(10);
        progressMarginTop = dp(4);
        drawBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_game_loading);
        // Height needed for wrap content: top margin, twice the stroke width, the bar height and
        // the bitmap height stacked vertically.
        mViewHeight = progressMarginTop + progressPaintWidth * 2 + progressHeight + drawBitmap.getHeight();
    }

    private int progressHeight;//进度条的高度
    private int progressMarginTop;//进度条距离上面文字的距离
    private int progressPaintWidth;//底部进度条的宽度
    private int roundRectRadius;//进度条的圆角
    private int textPaintSize;

    private void initPaint() {
        bgPaint = getPaint(dp(10), bgColor, Paint.Style.FILL);
        progressPaint = getPaint(progressPaintWidth, progressColor, Paint.Style.FILL);
    }

    private void initTextPaint() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textPaintSize);//文本内容大小
        textPaint.setColor(Color.WHITE);//文本内容颜色
        textPaint.setTextAlign(Paint.Align.CENTER);//设置文本居中
        textPaint.setAntiAlias(true);
    }

    private Paint getPaint(int progressPaintWidth, int progressColor, Paint.Style style) {
        Paint paint;//画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);//获取画笔
        paint.setStrokeWidth(progressPaintWidth);//设置画笔宽度
        paint.setColor(progressColor);//画笔颜色
        paint.setAntiAlias(true);//设置画笔属性抗锯齿
        paint.setStyle(style);
        return paint;
    }

    public LinerProgressView(Context context) {
        this(context, null);
    }

    public LinerProgressView(final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinerProgressView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bgRectF = new RectF();
        progressRectF = new RectF();
        init();
        initPaint();
        initTextPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = measureWidth(widthSpecMode, widthSpecSize);
        int height = measureHeight(heightSpecMode, heightSpecSize);
        setMeasuredDimension(width, height);
    }

    /**
     * Only EXACTLY sets a width: the given size minus dp(24), so 360 px at density 1 gives 336.
     * For AT_MOST and UNSPECIFIED the previously stored mWidth is returned, which is 0 until an
     * exact pass has happened. That same value scales progress in setProgress.
     */
    private int measureWidth(int widthSpecMode, int widthSpecSize) {
        int result = 0;
        switch (widthSpecMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.EXACTLY:
                result = widthSpecSize;
                result -= dp(24);
                this.mWidth = result;
                break;
        }
        return mWidth;
    }

    /**
     * Wrap content and unspecified use the bitmap-based mViewHeight; an exact spec is taken as
     * given.
     */
    private int measureHeight(int heightSpecMode, int heightSpecSize) {
        int result = 0;
        switch (heightSpecMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                result = mViewHeight;
                break;
            case MeasureSpec.EXACTLY:
                result = heightSpecSize;
                break;
        }
        this.mHeight = result;
        return this.mHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The label is drawn first, so the track and fill paint over any overlap.
        super.onDraw(canvas);
        //绘制文本内容（百分数）
        drawText(canvas, textString);
        //绘制进度条背景
        drawBgProgress(canvas);
        //绘制实际进度
        drawProgress(canvas);
    }

    //绘制进度条背景
    private void drawBgProgress(Canvas canvas) {
        bgRectF.left = 0;
        // The track starts below the bitmap row, so the bitmap and label sit above the bar.
        bgRectF.top = progressMarginTop + drawBitmap.getHeight();
        bgRectF.right = getMeasuredWidth();
        // The track is dp(2) taller than the fill, which is inset dp(1) from the top, leaving a 1
        // dp rim above and below.
        bgRectF.bottom = bgRectF.top + progressHeight + dp(2);
        canvas.drawRoundRect(bgRectF, roundRectRadius, roundRectRadius, bgPaint);
    }

    private LinearGradient mShader;

    //绘制实际进度
    private void drawProgress(Canvas canvas) {
        //设置进度的渐变色
        if (mShader == null) {
            // The shader is built once, on the first draw, from the size at that moment; it is not
            // rebuilt if the view is later resized.
            mShader = new LinearGradient(0, 0, getWidth(), getHeight(),
                    new int[]{Color.parseColor("#fb437d"), Color.parseColor("#fccb5a"), Color.parseColor("#1cdfff"),
                            Color.parseColor("#fecce5"), Color.parseColor("#c94aec")},
                    null, Shader.TileMode.REPEAT);

            // Right-to-left layouts use the same five colours in reverse order, so the gradient
            // runs from the edge where the fill starts.
            if (DeviceUtils.isRTL(this.getContext())) {
                mShader = new LinearGradient(0, 0, getWidth(), getHeight(),
                        new int[]{Color.parseColor("#c94aec"), Color.parseColor("#fecce5"), Color.parseColor("#1cdfff"),
                                Color.parseColor("#fccb5a"), Color.parseColor("#fb437d")},
                        null, Shader.TileMode.REPEAT);
            }
            progressPaint.setShader(mShader);
        }

        // In left-to-right layouts the fill begins dp(1) in from the left and extends
        // currentProgress pixels.
        progressRectF.left = dp(1);
        progressRectF.top = progressMarginTop + drawBitmap.getHeight() + dp(1);
        progressRectF.right = currentProgress + dp(1);
        progressRectF.bottom = progressRectF.top + progressHeight;
        // In right-to-left layouts the fill is anchored to the right edge and grows leftward,
        // without the 1 dp horizontal inset.
        if (DeviceUtils.isRTL(this.getContext())) {
            progressRectF.left = getWidth() - currentProgress;
            progressRectF.right = getWidth();
        }
        canvas.drawRoundRect(progressRectF, roundRectRadius, roundRectRadius, progressPaint);
    }

    //绘制文本内容（百分数）
    private void drawText(Canvas canvas, String string) {
        // textRect spans the label's width starting at moveDis, and its vertical range
        // 0..textHeight is used to centre the text.
        textRect.left = (int) (moveDis);
        textRect.top = (0);
        textRect.right = (int) (textPaint.measureText(string) + moveDis);
        textRect.bottom = (int) (textHeight);

        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Centres the glyphs vertically in textRect: the mid-point of the rectangle minus the
        // mid-point of the font's top and bottom metrics gives the baseline.
        int baseline = (textRect.bottom + textRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        // Right-to-left draws only the text, with no bitmap. Because alignment is CENTER, the x
        // passed, mirrored from the right edge, is the text's centre.
        if (DeviceUtils.isRTL(this.getContext())) {
            textRect.right = getWidth();
            canvas.drawText(string, getWidth() - (int) (textPaint.measureText(string) + moveDis), baseline, textPaint);
            return;
        }
        // The bitmap's left edge is 0.3 of its width left of the label centre, and the text is
        // centred 0.43 of the bitmap width to its right and dp(4) lower, placing the text over the
        // bitmap.
        canvas.drawBitmap(drawBitmap, textRect.centerX() - drawBitmap.getWidth() * 0.3F, 0, textPaint);
        canvas.drawText(string, textRect.centerX() + drawBitmap.getWidth() * 0.43F, baseline + dp(4), textPaint);
    }

    /**
     * Converts dp to pixels with the current display metrics, truncating toward zero; sp does the
     * same for scaled text units.
     */
    protected int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    protected int sp(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
