/*
 * Holds one process-wide dark or light flag and tells registered listeners when it flips.
 */
package com.hello.launcher.dynamicui;

import android.content.Context;

import java.util.ArrayList;

/**
 * Whether the wallpaper is dark or light, for views that adapt their colours to it.
 */
public class WallpaperColorInfo {
    private static WallpaperColorInfo sInstance;

    private final ArrayList<OnThemeChangeListener> mListeners = new ArrayList<>();
    /**
     * The flag is dark until setDark says otherwise.
     */
    private boolean mIsDark = true;

    public static WallpaperColorInfo getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WallpaperColorInfo();
        }
        return sInstance;
    }

    public boolean isDark() {
        return mIsDark;
    }

    public void setDark(boolean dark) {
        // Setting the same value again notifies no one. Listeners run on a copy of the list, so
        // they may unregister themselves.
        if (mIsDark != dark) {
            mIsDark = dark;
            for (OnThemeChangeListener listener : new ArrayList<>(mListeners)) {
                listener.onThemeChanged();
            }
        }
    }

    public void addOnThemeChangeListener(OnThemeChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeOnThemeChangeListener(OnThemeChangeListener listener) {
        mListeners.remove(listener);
    }

    public interface OnThemeChangeListener {
        void onThemeChanged();
    }
}
