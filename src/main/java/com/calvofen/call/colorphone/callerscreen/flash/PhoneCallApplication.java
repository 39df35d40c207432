/*
 * Process-wide holder for the application context and two pieces of screen state. There is one
 * lazily built instance. The context and the click position are static, so callers read them
 * without it, while the full-screen flag lives on the instance.
 */
package com.calvofen.call.colorphone.callerscreen.flash;

import android.app.Application;
import android.content.Context;

/**
 * Holds the module's application context and the UI state shared by the list and preview screens.
 */
public class PhoneCallApplication {

    /**
     * Null until init runs; ContactHelper reads it through getContext, so init must come first.
     */
    private static Context mContext;
    private static int mClickPosition;
    private boolean mFullScreen;

    private PhoneCallApplication() {
    }

    public static PhoneCallApplication getInstanse() {
        return SingletonLoader.INSTANCE;
    }

    /**
     * Holder idiom: the JVM loads SingletonLoader on the first getInstanse call, so INSTANCE is
     * built lazily and only once, even across threads.
     */
    private static class SingletonLoader {
        private static final PhoneCallApplication INSTANCE = new PhoneCallApplication();
    }

    public void init(Application application) {
        mContext = application.getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        mFullScreen = fullScreen;
    }

    public static int getClickPosition() {
        return mClickPosition;
    }

    public static void setClickPosition(int clickPosition) {
        mClickPosition = clickPosition;
    }
}
