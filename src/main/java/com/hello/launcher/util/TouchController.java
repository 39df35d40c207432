package com.hello.launcher.util;

import android.view.MotionEvent;

/**
 * Takes over touch events from the drag layer when it wants to handle a gesture.
 */
public interface TouchController {

    boolean onControllerTouchEvent(MotionEvent ev);

    boolean onControllerInterceptTouchEvent(MotionEvent ev);
}
