package com.free.screen.caller.color.flash.phone.weather.widget.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class CommonUtils {

    /**
     * Keeps the ScrollView from taking over a drag that starts on the view; lifting the finger
     * gives scrolling back.
     */
    public static void solveScrollConflict(View view, final ScrollView scrollView) {
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    scrollView.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
            return false;
        });
    }
}
