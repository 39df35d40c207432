/*
 * Runs a spinning highlight around eight prize cells on a postDelayed loop owned by the view. The
 * start button only reports onBegin; the host then calls startGame, which speeds the highlight up
 * step by step. tryToStop then fixes how many steps remain, so the highlight slows down and lands
 * on the chosen cell, and onEnd fires when it lands. isGameRunning guards both calls, and
 * detaching cancels the loop without calling onEnd.
 */
package com.smart.game.luckymonkeypanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.game.GameListener;
import com.smart.game.R;

/**
 * 幸运九宫格：8个奖品格顺时针围绕中间的开始按钮。startGame后高亮格不断加速转动，
 * tryToStop(0..7)后至少再转一圈减速停在该格，然后回调onEnd。
 */
public class LuckyMonkeyPanelView extends FrameLayout {

    private static final int ITEM_COUNT = 8;
    private static final int START_DELAY = 200;
    private static final int MIN_DELAY = 50;
    /**
     * Added to the delay on each step once a stop has been requested.
     */
    private static final int SLOW_DOWN_STEP = 25;

    private static final int[] ITEM_IDS = {R.id.panel_item_0, R.id.panel_item_1, R.id.panel_item_2,
            R.id.panel_item_3, R.id.panel_item_4, R.id.panel_item_5, R.id.panel_item_6, R.id.panel_item_7};

    private static final int[] PRIZES = {R.drawable.img_slotmachine_1, R.drawable.img_slotmachine_2,
            R.drawable.img_slotmachine_3, R.drawable.img_slotmachine_4, R.drawable.img_slotmachine_5,
            R.drawable.img_slotmachine_6};

    private final ImageView[] items = new ImageView[ITEM_COUNT];
    private ImageView btnStart;
    private GameListener mGameListener;

    private boolean isGameRunning;
    private int currentIndex;
    private int delay;
    /**
     * Steps left before stopping; -1 while no stop has been asked for.
     */
    private int stepsToStop = -1;

    private final Runnable mStepRunnable = new Runnable() {
        @Override
        public void run() {
            // The index wraps from 7 back to 0.
            currentIndex = (currentIndex + 1) % ITEM_COUNT;
            highlight(currentIndex);
            if (stepsToStop < 0) {
                // Speeds up by 10 ms per step: 200, 190 and so on, reaching the 50 ms floor after
                // 15 steps.
                delay = Math.max(MIN_DELAY, delay - 10);
            } else {
                stepsToStop--;
                delay += SLOW_DOWN_STEP;
                // This final step has already highlighted the target, so the loop ends without
                // reposting.
                if (stepsToStop == 0) {
                    isGameRunning = false;
                    if (mGameListener != null) {
                        mGameListener.onEnd();
                    }
                    return;
                }
            }
            postDelayed(this, delay);
        }
    };

    public LuckyMonkeyPanelView(@NonNull Context context) {
        this(context, null);
    }

    public LuckyMonkeyPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyMonkeyPanelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.lucky_monkey_panel_layout, this);
        for (int i = 0; i < ITEM_COUNT; i++) {
            items[i] = findViewById(ITEM_IDS[i]);
            // Six images serve eight cells, so cells 6 and 7 repeat the first two images.
            items[i].setImageResource(PRIZES[i % PRIZES.length]);
        }
        btnStart = findViewById(R.id.panel_btn_start);
        btnStart.setOnClickListener(v -> {
            // The button only reports the press; the host starts and stops the spin.
            if (mGameListener != null) {
                mGameListener.onBegin();
            }
        });
        // Cell 0 starts highlighted.
        highlight(currentIndex);
    }

    public void setGameListener(GameListener gameListener) {
        this.mGameListener = gameListener;
    }

    /**
     * Same images as the slot machine's go button.
     */
    public void setDisable(boolean needDisable) {
        btnStart.setImageResource(needDisable ? R.drawable.bg_lucky_machines_go : R.drawable.btn_slotmachine_go3);
    }

    public boolean isGameRunning() {
        return isGameRunning;
    }

    public void startGame() {
        if (isGameRunning) {
            return;
        }
        isGameRunning = true;
        // Reset so that a stop from an earlier game does not carry over.
        stepsToStop = -1;
        delay = START_DELAY;
        postDelayed(mStepRunnable, delay);
    }

    /**
     * At least one more full round, then stops on index (0..7, clockwise from the top left).
     */
    public void tryToStop(int index) {
        // A stop request is ignored while nothing spins or while another stop is pending.
        if (!isGameRunning || stepsToStop >= 0) {
            return;
        }
        // Example: the highlight is at 5 and index is 2. (2 − 5 + 8) % 8 = 5, so 13 steps remain,
        // landing at (5 + 13) % 8 = 2. A target equal to the current cell gives exactly 8 steps.
        stepsToStop = ITEM_COUNT + ((index % ITEM_COUNT) - currentIndex + ITEM_COUNT) % ITEM_COUNT;
    }

    private void highlight(int index) {
        for (int i = 0; i < ITEM_COUNT; i++) {
            items[i].setSelected(i == index);
            // Unselected cells dim to half opacity.
            items[i].setAlpha(i == index ? 1f : 0.5f);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mStepRunnable);
        isGameRunning = false;
        super.onDetachedFromWindow();
    }
}
