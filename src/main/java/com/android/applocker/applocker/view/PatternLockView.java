package com.android.applocker.applocker.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app locker's pattern view: the hidden-apps pattern view, used on the lock screens too.
 */
public class PatternLockView extends com.free.screen.caller.color.flash.phone.ui.hideapps.widget.PatternLockView {

    public PatternLockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PatternLockView(Context context) {
        super(context);
    }

    /** Lock-screen mode (verifying for a locked app) and setting mode draw the same track. */
    public void setLockApp(boolean lockApp) {
    }
}
