package com.free.screen.caller.color.flash.phone.ads21;

import android.content.Context;
import android.content.SharedPreferences;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.model.ads.AdsConfigModel;

/**
 * Daily counters and last-show times of the interstitial triggers (theme page, game page, quit
 * folder, quit all apps), checked against the day limit and the interval in seconds of the ads
 * config. KeepService resets them on the first tick of each day. Also keeps the time the screen
 * was last turned on.
 */
public class AdTriggerHelper {
    private static final String PREF_NAME = "AD_TRIGGER_PREF";
    private static final String THEME = "theme";
    private static final String GAME = "game";
    private static final String FOLDER = "folder";
    private static final String ALL_APP = "all_app";
    private static AdTriggerHelper sInstance = new AdTriggerHelper();
    private long mScreenOpenTime;

    public static AdTriggerHelper get() {
        return sInstance;
    }

    private AdTriggerHelper() {
    }

    private SharedPreferences getPreference() {
        return LauncherApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public long getScreenOpenTime() {
        return mScreenOpenTime;
    }

    public void resetScreenOpenTime() {
        mScreenOpenTime = System.currentTimeMillis();
    }

    public void resetAll() {
        getPreference().edit().clear().apply();
    }

    public boolean isThemeAdEnable() {
        AdsConfigModel config = DevicePrefMemoryHelper.getAdsConfig();
        return isEnable(THEME, config.getThemeenterAdDaylimitCount(), config.getThemeenterAdLastShow());
    }

    public boolean isGameAdEnable() {
        AdsConfigModel config = DevicePrefMemoryHelper.getAdsConfig();
        return isEnable(GAME, config.getGameenterAdDaylimitCount(), config.getGameenterAdLastShow());
    }

    public void addShowThemeAdCount() {
        addShow(THEME);
    }

    public void addShowGameAdTime() {
        addShow(GAME);
    }

    public void addShowFolderAdCount() {
        addShow(FOLDER);
    }

    public void addShowAllAdAppCount() {
        addShow(ALL_APP);
    }

    /**
     * Enabled while today's count is under the limit and the last show is at least interval
     * seconds ago.
     */
    private boolean isEnable(String key, int dayLimit, int interval) {
        SharedPreferences pref = getPreference();
        return pref.getInt(key + "_count", 0) < dayLimit
                && System.currentTimeMillis() - pref.getLong(key + "_time", 0) >= interval * 1000L;
    }

    private void addShow(String key) {
        SharedPreferences pref = getPreference();
        pref.edit().putInt(key + "_count", pref.getInt(key + "_count", 0) + 1)
                .putLong(key + "_time", System.currentTimeMillis()).apply();
    }
}
