package com.android.applocker.applocker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字密码键盘：1-9，最后一行为 返回 / 0 / 删除。输满4位后回调OnDrawNumberFinished并清空。
 */
public class NumberLockView extends View {

    private static final int PASSWORD_LENGTH = 4;
    private static final int KEY_BACK = -1;
    private static final int KEY_DELETE = -2;
    private static final int[] KEYS = {1, 2, 3, 4, 5, 6, 7, 8, 9, KEY_BACK, 0, KEY_DELETE};

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> mSelectedList = new ArrayList<>();
    private OnDrawFinishedListener listener;
    private boolean isLockApp;
    private int pressedIndex = -1;

    public NumberLockView(Context context) {
        this(context, null);
    }

    public NumberLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(28 * getResources().getDisplayMetrics().scaledDensity);
        reloadColor();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : resolveSize((int) (4 * 80 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 4f;
        float radius = Math.min(cellWidth, cellHeight) * 0.38f;
        for (int i = 0; i < KEYS.length; i++) {
            float cx = cellWidth * (i % 3) + cellWidth / 2;
            float cy = cellHeight * (i / 3) + cellHeight / 2;
            String label;
            if (KEYS[i] == KEY_BACK) {
                label = "\u2190";
            } else if (KEYS[i] == KEY_DELETE) {
                label = "\u232B";
            } else {
                label = String.valueOf(KEYS[i]);
                canvas.drawCircle(cx, cy, radius, i == pressedIndex ? pressPaint : circlePaint);
            }
            canvas.drawText(label, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = getKeyIndex(event.getX(), event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedIndex = index;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (index >= 0 && index == pressedIndex) {
                    onKey(KEYS[index]);
                }
                pressedIndex = -1;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressedIndex = -1;
                invalidate();
                return true;
        }
        return true;
    }

    private int getKeyIndex(float x, float y) {
        if (x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) {
            return -1;
        }
        return (int) (y / (getHeight() / 4f)) * 3 + (int) (x / (getWidth() / 3f));
    }

    private void onKey(int key) {
        if (listener == null) {
            return;
        }
        if (key == KEY_BACK) {
            listener.back();
        } else if (key == KEY_DELETE) {
            if (!mSelectedList.isEmpty()) {
                mSelectedList.remove(mSelectedList.size() - 1);
                listener.removePassword(mSelectedList.size());
            }
        } else if (mSelectedList.size() < PASSWORD_LENGTH) {
            mSelectedList.add(key);
            listener.selectPasswordNumber(mSelectedList.size() - 1);
            if (mSelectedList.size() == PASSWORD_LENGTH) {
                List<Integer> password = new ArrayList<>(mSelectedList);
                mSelectedList.clear();
                listener.OnDrawNumberFinished(password);
            }
        }
    }

    public void setLockApp(boolean lockApp) {
        isLockApp = lockApp;
        reloadColor();
        invalidate();
    }

    private void reloadColor() {
        int color = isLockApp ? Color.WHITE : 0xFFFFC107;
        circlePaint.setColor(color);
        pressPaint.setColor(color);
        textPaint.setColor(Color.WHITE);
    }

    public void resetPoints() {
        mSelectedList.clear();
        pressedIndex = -1;
        invalidate();
    }

    public void setOnDrawFinishedListener(OnDrawFinishedListener listener) {
        this.listener = listener;
    }

    public interface OnDrawFinishedListener {
        boolean OnDrawNumberFinished(List<Integer> mSelectedList);

        void selectPasswordNumber(int pos);

        void removePassword(int pos);

        void back();
    }
}
