package com.android.applocker.applocker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 数字密码的一位：空心圆，输入后实心
 */
public class LockScreenInputView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private final int margin;
    private boolean isLockApp;

    public LockScreenInputView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        size = (int) (16 * density);
        margin = (int) (10 * density);
        paint.setStrokeWidth(2 * density);
        reloadColor(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size + margin * 2, size + margin * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(isLockApp ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f - paint.getStrokeWidth(), paint);
    }

    /**
     * White on the lock screen, amber while setting a password.
     */
    public void reloadColor(boolean isVerify) {
        paint.setColor(isVerify ? Color.WHITE : 0xFFFFC107);
        invalidate();
    }

    /**
     * True once this digit has been entered.
     */
    public void setLockApp(boolean lockApp) {
        isLockApp = lockApp;
        invalidate();
    }

    public void scale() {
        setScaleX(1.3f);
        setScaleY(1.3f);
        animate().scaleX(1f).scaleY(1f).setDuration(150).start();
    }
}
