/*
 * Tracks recent touch-down and touch-up events to detect a quick double tap. The list is kept
 * newest first and capped at four entries. shouldLock checks it for an up, down, up, down pattern
 * that completes in under 350 ms.
 */
package com.free.screen.caller.color.flash.phone;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class LeanDoubleTapToLockRegistry {
    private static final int REGISTRY_SIZE = 4;
    private static final long TIMEOUT_THRESHOLD = 350;

    static class TouchRecord {

        int action;
        long timestamp;

        TouchRecord(int action) {
            this.action = action;
            this.timestamp = System.currentTimeMillis();
        }
    }

    private List<TouchRecord> history = new ArrayList<>();

    public void add(MotionEvent event) {
        int action = event.getActionMasked();
        // Moves and other actions are ignored, so they neither break nor extend a tap pattern.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) return;
        history.add(0, new TouchRecord(action));
        while(history.size() > REGISTRY_SIZE) {
            history.remove(history.size() - 1);
        }
    }

    public boolean shouldLock() {
        // The time is measured from the first down (index 3) to the last up (index 0). For
        // example, a down at 0 ms and an up at 340 ms qualify, while an up at 350 ms does not.
        return history.size() == REGISTRY_SIZE
                && history.get(0).action == MotionEvent.ACTION_UP
                && history.get(1).action == MotionEvent.ACTION_DOWN
                && history.get(2).action == MotionEvent.ACTION_UP
                && history.get(3).action == MotionEvent.ACTION_DOWN
                && history.get(0).timestamp - history.get(3).timestamp < TIMEOUT_THRESHOLD;
    }
}
