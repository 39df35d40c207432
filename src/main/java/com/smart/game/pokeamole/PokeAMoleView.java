/*
 * Plays a timed whack-a-mole on a 3×3 grid drawn below a score header, driven by messages on a
 * main-looper Handler. onGameGuide starts a countdown of one-second guide ticks. At zero, two
 * chains run: MSG_WHAT_GAP counts timeLeft down each second, and MSG_WHAT_REFRESH fills a random
 * empty hole every 600 ms. They run until MSG_WHAT_END reports the score. Each filled hole gets a
 * delayed MSG_ANIM_STOP tagged with a per-hole generation, so only the latest scheduled stop
 * clears it. pause drops all messages, resume restarts the chains, and a touch either asks to
 * begin or scores a hit.
 */
package com.smart.game.pokeamole;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.smart.game.GameListener;
import com.smart.game.pokeamole.game.GameMsg;

import java.util.Random;

/**
 * 打地鼠：3x3个洞，地鼠(+1分)和蘑菇(-2分)随机冒出。一局30秒，复活再加15秒。
 * 空闲时点击"GO"回调onBegin，宿主调用onGameGuide开始(倒数后开局)；时间到回调onPokeAMoleEnd，
 * 复活后的那一局结束时先回调onEnd。
 */
public class PokeAMoleView extends View implements GameMsg {

    private static final int HOLE_COUNT = 9;
    private static final int ROUND_SECONDS = 30;
    private static final int REVIVE_SECONDS = 15;
    /**
     * Length of the countdown, in one-second ticks.
     */
    private static final int GUIDE_SECONDS = 3;
    private static final long STAY_MILLIS = 900;
    private static final long HIT_MILLIS = 300;
    private static final long REFRESH_MILLIS = 600;
    private static final int MUSHROOM_PENALTY = 2;

    private static final int NONE = -1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final RectF rect = new RectF();

    /**
     * Model in each hole (MODEL_RAT / MODEL_MUSHROOM) or NONE.
     */
    private final int[] holes = new int[HOLE_COUNT];
    /**
     * Set once a model is tapped, so a hole scores at most once and is drawn in its hit colour
     * until cleared.
     */
    private final boolean[] hit = new boolean[HOLE_COUNT];
    /**
     * Bumped whenever a hole changes, so a stale MSG_ANIM_STOP leaves a newer model alone.
     */
    private final int[] generation = new int[HOLE_COUNT];

    private GameListener mGameListener;
    private int score;
    private int maxScore;
    private int timeLeft;
    private int guideLeft;
    private boolean isRunning;
    private boolean isGuiding;
    private boolean isPaused;
    private boolean isRevived;

    /**
     * Bound to the main looper, so ticks run on the same thread as touch and draw and share these
     * fields with them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_START:
                case MSG_RESURRECTION:
                    onGuideTick();
                    break;
                case MSG_WHAT_REFRESH:
                    popUp();
                    break;
                case MSG_WHAT_GAP:
                    onTimeTick();
                    break;
                case MSG_ANIM_STOP:
                    // arg1 is the hole and arg2 the generation when the message was scheduled; a
                    // mismatch means the hole has been rescheduled since.
                    if (generation[msg.arg1] == msg.arg2) {
                        holes[msg.arg1] = NONE;
                        hit[msg.arg1] = false;
                        invalidate();
                    }
                    break;
                case MSG_WHAT_END:
                    endGame();
                    break;
            }
        }
    };

    public PokeAMoleView(Context context) {
        this(context, null);
    }

    public PokeAMoleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PokeAMoleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        clearHoles();
    }

    public void setGameListener(GameListener gameListener) {
        this.mGameListener = gameListener;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
        invalidate();
    }

    /**
     * Stays true while paused, since pause changes neither flag.
     */
    public boolean isGameRunning() {
        return isRunning || isGuiding;
    }

    /**
     * 新的一局：倒数后开始
     */
    public void onGameGuide() {
        onGameGuide(false);
    }

    /**
     * revive keeps the score and adds REVIVE_SECONDS instead of starting over.
     */
    public void onGameGuide(boolean revive) {
        if (isGameRunning()) {
            return;
        }
        // Drops any leftover ticks so that two chains never run together.
        mHandler.removeCallbacksAndMessages(null);
        clearHoles();
        isRevived = revive;
        if (!revive) {
            score = 0;
        }
        // A revive round keeps the score and lasts 15 s; a new round starts at 0 points and 30 s.
        timeLeft = revive ? REVIVE_SECONDS : ROUND_SECONDS;
        guideLeft = GUIDE_SECONDS;
        isGuiding = true;
        isPaused = false;
        mHandler.sendEmptyMessageDelayed(revive ? MSG_RESURRECTION : MSG_WHAT_START, 1000);
        invalidate();
    }

    public void pause() {
        if (!isGameRunning() || isPaused) {
            return;
        }
        isPaused = true;
        // Pausing discards pending ticks and the models in the holes; the countdown and timeLeft
        // keep their values.
        mHandler.removeCallbacksAndMessages(null);
        clearHoles();
        invalidate();
    }

    public void resume() {
        if (!isPaused) {
            return;
        }
        isPaused = false;
        if (isGuiding) {
            // Each chain restarts with a full one-second wait, so any part of a second that passed
            // before the pause is not counted.
            mHandler.sendEmptyMessageDelayed(MSG_WHAT_START, 1000);
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_WHAT_GAP, 1000);
            mHandler.sendEmptyMessage(MSG_WHAT_REFRESH);
        }
        invalidate();
    }

    private void onGuideTick() {
        // With GUIDE_SECONDS at 3, the screen shows 3, 2 and 1 one second apart, and play starts
        // when the count reaches 0.
        guideLeft--;
        if (guideLeft > 0) {
            mHandler.sendEmptyMessageDelayed(MSG_WHAT_START, 1000);
        } else {
            isGuiding = false;
            isRunning = true;
            mHandler.sendEmptyMessageDelayed(MSG_WHAT_GAP, 1000);
            // The first model pops at once rather than after REFRESH_MILLIS.
            mHandler.sendEmptyMessage(MSG_WHAT_REFRESH);
        }
        invalidate();
    }

    private void onTimeTick() {
        timeLeft--;
        if (timeLeft <= 0) {
            // At 0 the round ends through MSG_WHAT_END instead of another tick.
            mHandler.sendEmptyMessage(MSG_WHAT_END);
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_WHAT_GAP, 1000);
        }
        invalidate();
    }

    private void popUp() {
        int empty = 0;
        for (int model : holes) {
            if (model == NONE) {
                empty++;
            }
        }
        if (empty > 0) {
            // Scans for the pick-th empty hole by counting down, so each empty hole is equally
            // likely. With all nine holes full nothing pops, but the refresh still reschedules.
            int pick = random.nextInt(empty);
            for (int i = 0; i < HOLE_COUNT; i++) {
                if (holes[i] == NONE && pick-- == 0) {
                    // On average, one pop in five is a mushroom.
                    holes[i] = random.nextInt(5) == 0 ? MODEL_MUSHROOM : MODEL_RAT;
                    scheduleAnimStop(i, STAY_MILLIS);
                    break;
                }
            }
            invalidate();
        }
        // Rescheduled unconditionally, so this chain stops only when messages are removed.
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_REFRESH, REFRESH_MILLIS);
    }

    private void scheduleAnimStop(int index, long delayMillis) {
        // The bump turns any earlier stop message for this hole into a no-op. Example: a rat pops
        // with its stop due at 900 ms. A hit at 200 ms reschedules the stop for 500 ms, and the
        // 900 ms message then no longer matches.
        generation[index]++;
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_ANIM_STOP, index, generation[index]), delayMillis);
    }

    private void endGame() {
        mHandler.removeCallbacksAndMessages(null);
        isRunning = false;
        clearHoles();
        invalidate();
        if (mGameListener != null) {
            // A revived round reports onEnd before the score; isRevived keeps its value until the
            // next onGameGuide.
            if (isRevived) {
                mGameListener.onEnd();
            }
            mGameListener.onPokeAMoleEnd(score);
        }
    }

    private void clearHoles() {
        for (int i = 0; i < HOLE_COUNT; i++) {
            holes[i] = NONE;
            hit[i] = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Requests a height of 4/3 of the width, leaving a header one third of the width above a
        // square grid. For example, width 900 gives height 1200, a 300 px header and 300 px cells.
        setMeasuredDimension(width, resolveSize(width * 4 / 3, heightMeasureSpec));
    }

    private float headerHeight() {
        return getHeight() - getWidth();
    }

    private int getHoleIndex(float x, float y) {
        float cell = getWidth() / 3f;
        float top = headerHeight();
        if (y < top || x < 0 || x >= getWidth() || y >= getHeight()) {
            return NONE;
        }
        // Example: x 450 and y 700 with a 300 px header and 300 px cells give row (700 − 300) /
        // 300 = 1 and column 1, so hole 4. Since the header is height minus width, y − top stays
        // under the width and the row under 3.
        return (int) ((y - top) / cell) * 3 + (int) (x / cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            // Every event is consumed so the gesture keeps arriving, but only a finger going down
            // acts.
            return true;
        }
        // When idle and not paused, a tap asks the host to begin, or starts the game directly if
        // no listener is set.
        if (!isGameRunning() && !isPaused) {
            if (mGameListener != null) {
                mGameListener.onBegin();
            } else {
                onGameGuide();
            }
            return true;
        }
        int index = getHoleIndex(event.getX(), event.getY());
        if (isRunning && !isPaused && index != NONE && holes[index] != NONE && !hit[index]) {
            hit[index] = true;
            // A rat adds 1. A mushroom subtracts 2, floored at 0, so a score of 1 drops to 0.
            score = holes[index] == MODEL_RAT ? score + 1 : Math.max(0, score - MUSHROOM_PENALTY);
            // Shows the hit image for 300 ms, replacing whatever stay time remained.
            scheduleAnimStop(index, HIT_MILLIS);
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float top = headerHeight();
        float cell = width / 3f;
        canvas.drawColor(0xFF7CB342);

        textPaint.setTextSize(top / 4);
        // Best shows the live score once it passes the stored best.
        canvas.drawText("Score " + score + "   Best " + Math.max(maxScore, score) + "   Time " + Math.max(timeLeft, 0),
                width / 2, top / 2, textPaint);

        for (int i = 0; i < HOLE_COUNT; i++) {
            float cx = cell * (i % 3) + cell / 2;
            float cy = top + cell * (i / 3) + cell / 2;
            paint.setColor(0xFF4E342E);
            rect.set(cx - cell * 0.4f, cy + cell * 0.05f, cx + cell * 0.4f, cy + cell * 0.35f);
            canvas.drawOval(rect, paint);
            if (holes[i] == MODEL_RAT) {
                paint.setColor(hit[i] ? Color.RED : 0xFF8D6E63);
                canvas.drawCircle(cx - cell * 0.15f, cy - cell * 0.25f, cell * 0.09f, paint);
                canvas.drawCircle(cx + cell * 0.15f, cy - cell * 0.25f, cell * 0.09f, paint);
                canvas.drawCircle(cx, cy - cell * 0.05f, cell * 0.25f, paint);
            } else if (holes[i] == MODEL_MUSHROOM) {
                paint.setColor(Color.WHITE);
                canvas.drawRect(cx - cell * 0.08f, cy - cell * 0.1f, cx + cell * 0.08f, cy + cell * 0.15f, paint);
                paint.setColor(hit[i] ? Color.GRAY : 0xFFE53935);
                rect.set(cx - cell * 0.28f, cy - cell * 0.35f, cx + cell * 0.28f, cy + cell * 0.05f);
                canvas.drawArc(rect, 180, 180, true, paint);
            }
        }

        // The overlay shows the countdown digit while guiding, "II" when paused, and "GO" when
        // idle.
        if (isGuiding || !isRunning || isPaused) {
            textPaint.setTextSize(cell / 2);
            String text = isGuiding ? String.valueOf(guideLeft) : (isPaused ? "II" : "GO");
            // Subtracting half of descent plus ascent centres the glyphs vertically on the middle
            // of the grid.
            canvas.drawText(text, width / 2, top + width / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending messages are dropped so that no tick runs after detach.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
