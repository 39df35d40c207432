/*
 * Animates a few white, half-transparent bubbles rising inside a circle and shows them only below
 * the water surface of a linked WaveView. startBubbleSync runs a loop on a pool thread that, every
 * 20 ms, moves or respawns the bubbles in the shared mBubbles list and requests a redraw; onDraw
 * then paints the bubbles that pass the same circle-and-water test. Each start bumps a generation
 * counter, so any older loop ends once a newer one begins. stopBubbleSync hides the view and
 * clears the running flag.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.RxPool;
import com.free.screen.caller.color.flash.phone.utils.CircleUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.gelitenight.waveview.library.WaveView;

import java.util.ArrayList;
import java.util.Random;

public class BubbleView extends View {
    /**
     * The circle has centre (CX, CY) and radius RADIUS, so it spans 0 to 2*RADIUS on both axes; at
     * density 2 that is a 48 px radius in a 96 px square.
     */
    private static final int CX = DeviceUtils.dpToPx(24);
    private static final int CY = CX;
    private static final int RADIUS = CX;
    private Paint mBubblePaint;
    private int mBubbleMaxRadius = 10;
    private int mBubbleMinRadius = 4;
    private int mBubbleRefreshTime = 20;
    private int mBubbleMaxSpeedY = 3;
    private int mBubbleAlpha = 128;
    private ArrayList<Bubble> mBubbles = new ArrayList<>();
    /**
     * Both flags are written on the UI thread and read by the pool loop, hence volatile.
     */
    private volatile boolean isRunning;
    private volatile int mSyncGeneration;
    private WaveView mWaveView;
    private Random random = new Random();

    public BubbleView(Context context) {
        this(context, null);
    }

    public BubbleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBubble();
    }

    /**
     * Must be called before the view draws or sync starts, because both read the water level from
     * this view.
     */
    public void setWaveview(WaveView waveView) {
        mWaveView = waveView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBubble(canvas);
    }

    private void initBubble() {
        mBubblePaint = new Paint();
        mBubblePaint.setColor(Color.WHITE);
        mBubblePaint.setAlpha(mBubbleAlpha);

        // Builds five bubbles: indexes 0 and 1 spawn on the right, 2 to 4 on the left.
        for (int i = 0; i <= 4; i++) {
            Bubble bubble = new Bubble();
            refreshBubble(i >= 2, bubble);
            mBubbles.add(bubble);
        }
    }

    public void startBubbleSync() {
        stopBubbleSync();

        isRunning = true;
        // Captured per start, so a loop left over from an earlier start fails its generation check
        // and exits.
        final int generation = ++mSyncGeneration;

        setVisibility(VISIBLE);

        RxPool.runOnPool(new BaseConsumerNext<String>() {

            @Override
            public void accept(String s) {
                super.accept(s);

                try {
                    // A continue inside do-while still evaluates the loop condition, so a stop is
                    // noticed even while the water is too low to animate.
                    do {
                        Thread.sleep(mBubbleRefreshTime);

                        if (mWaveView.getWaterLevelRatio() < 0.1) {
                            continue;
                        }

                        refreshBubbles();

                        postInvalidate();
                    } while (isRunning && generation == mSyncGeneration);
                } catch (InterruptedException ignored) {

                }
            }

        });
    }

    /**
     * The worker only sees the cleared flag after its current sleep, so at most one more refresh
     * and redraw may follow.
     */
    public void stopBubbleSync() {
        setVisibility(GONE);
        isRunning = false;
    }

    private void drawBubble(Canvas canvas) {
        for (Bubble bubble : new ArrayList<>(mBubbles)) {
            if (null == bubble) {
                continue;
            }
            // x
            float x = bubble.leftSide ? bubble.posX - bubble.radius : bubble.posX + bubble.radius;
            // y
            float y = bubble.posY < RADIUS ? bubble.posY - bubble.radius : bubble.posY + bubble.radius;
            // 水面 y
            float waterLevelY = RADIUS * 2 - mWaveView.getWaterLevelRatio() * RADIUS * 2;
            // 在圆内, 且已经位于水面以下
            if (CircleUtils.isInCircle(x, y, CX, CY, RADIUS) && y + bubble.radius >= waterLevelY + 20 && mWaveView
                    .getWaterLevelRatio() > 0.1) {
                // The probe point is the bubble's outer edge, left or right by side and top or
                // bottom by half; it must lie in the circle, and probe y plus radius must be at
                // least 20 px below the surface. Example: RADIUS 48 and ratio 0.5 give a surface
                // at 96 - 48 = 48, so probe y + radius must reach 68.
                canvas.drawCircle(bubble.posX, bubble.posY, bubble.radius, mBubblePaint);
            }
        }
    }

    private void refreshBubble(boolean isLeft, Bubble bubble) {
        // nextInt(10 - 4) + 4 yields a radius from 4 to 9.
        int radius = random.nextInt(mBubbleMaxRadius - mBubbleMinRadius) + mBubbleMinRadius;
        float speedY = random.nextFloat() * mBubbleMaxSpeedY;
        // Speeds below 1 are replaced by 1 or 2, so a bubble always moves at least 1 px per tick.
        while (speedY < 1f) {
            speedY = random.nextInt(2) + 1;
        }

        bubble.radius = radius;
        bubble.speedY = speedY;
        bubble.leftSide = isLeft;

        // 生成泡泡位置, 确保第一个点在圆内
        Point point = CircleUtils.getPoint(isLeft ? (random.nextInt(60) + 100) : (random.nextInt(50) + 30), CX, CY,
                RADIUS);

        // Shifts the spawn point by two radii toward the centre and upward from what
        // CircleUtils.getPoint returns for 100–159 (left) or 30–79 (right).
        bubble.posX = isLeft ? point.x + radius * 2 : point.x - radius * 2;
        bubble.posY = point.y - radius * 2;

        // Horizontal wobble per tick, below 0.01 px.
        bubble.driftX = random.nextFloat() * 0.01f;
    }

    private void refreshBubbles() {
        for (Bubble bubble : new ArrayList<>(mBubbles)) {
            // x
            float x = bubble.leftSide ? bubble.posX - bubble.radius : bubble.posX + bubble.radius;
            // y
            float y = bubble.posY < RADIUS ? bubble.posY - bubble.radius : bubble.posY + bubble.radius;
            // 水面 y
            float waterLevelY = RADIUS * 2 - mWaveView.getWaterLevelRatio() * RADIUS * 2;
            // 在圆内, 且已经位于水面以下
            if (!CircleUtils.isInCircle(x, y, CX, CY, RADIUS) || y + bubble.radius < waterLevelY + 20) {
                // A bubble whose edge leaves the circle or comes within 20 px of the surface is
                // respawned on its own side.
                refreshBubble(bubble.leftSide, bubble);
            } else {
                int i = mBubbles.indexOf(bubble);
                // Jitters x by driftX in a random direction and lifts the bubble by speedY.
                bubble.posX = (random.nextFloat() >= 0.5f) ? bubble.posX + bubble.driftX : bubble.posX - bubble.driftX;
                bubble.posY -= bubble.speedY;
                mBubbles.set(i, bubble);
            }
        }
    }

    /**
     * Per-bubble state, mutated by the pool loop and read by onDraw.
     */
    private class Bubble {
        int radius;
        float speedY;
        float driftX;
        float posX;
        float posY;
        boolean leftSide;
    }
}
