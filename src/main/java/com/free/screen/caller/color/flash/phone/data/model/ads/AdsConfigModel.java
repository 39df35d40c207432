/*
 * Holds the remote ad settings that Gson fills from JSON, one field per serialized key, plus
 * static checks that decide whether an ad may load. The static methods never read the instance
 * they are declared on; they fetch the current config through
 * DevicePrefMemoryHelper.getAdsConfig() and compare it with timestamps kept by DevicePrefHelper.
 * isLoadAd first checks that enough minutes have passed since first install, then rolls a
 * percentage chance. isFreezeAd21 separately reports whether the last recorded freeze time is
 * still inside a configured window measured in seconds. Numeric keys missing from the JSON stay 0
 * and missing list keys stay null, except where a field initializer supplies a default.
 */
package com.free.screen.caller.color.flash.phone.data.model.ads;

import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable so the whole config can go through Java serialization; every field is a
 * primitive or an ArrayList of Integer, String or AdDialogConfig, and all of these are
 * serializable.
 */
public class AdsConfigModel implements Serializable {
    public static final int INTERSTITIAL = 0;
    public static final int BANNER = 1;
    @SerializedName("quit_app_ad_frequency")
    private int quitAppAdFrequency;
    /**
     * Minutes after first install before isEffectiveAd lets ads load; 0 turns the wait off.
     * isEffectiveAd reads this value from the config that DevicePrefMemoryHelper returns, not from
     * whichever instance it is called through.
     */
    @SerializedName("app_ad_effective_time")
    private int appAdEffectiveTime;
    @SerializedName("launcher_settings_frequency")
    private int launcherSettingsFrequency;
    @SerializedName("theme_frequency")
    private int themeFrequency;
    @SerializedName("quit_search_frequency")
    private int quitSearchFrequency;
    /**
     * Freeze window in seconds that isFreezeAd21 compares with the time elapsed since
     * DevicePrefHelper.getAdFreezeTime21(); 0 means never frozen.
     */
    @SerializedName("app_ad_freeze_time_21")
    private int appAdFreezeTime21;
    @SerializedName("clean_result_frequency")
    private int cleanResultFrequency;
    @SerializedName("color_phone_apply_success_frequency")
    private int colorPhoneApplySuccessFrequency;
    @SerializedName("color_phone_page_list_frequency")
    private int colorPhonePageListFrequency;
    @SerializedName("quit_app_ad_type")
    private int quitAppAdType;
    @SerializedName("start_app_ad_type")
    private int startAppAdType;
    @SerializedName("quit_folder_ad_type")
    private int quitFolderAdType;
    @SerializedName("quit_drawer_ad_type")
    private int quitDrawerAdType;
    @SerializedName("start_app_ad_delay")
    private int startAppAdDelay;
    @SerializedName("start_app_ad_frequency")
    private int startAppAdFrequency;
    @SerializedName("lucky_ad_frequency")
    private int luckyAdFrequency;
    /**
     * Defaults to 1 when the key is absent, because Gson builds the object through the implicit
     * no-arg constructor, so initializers run before JSON values overwrite them.
     */
    @SerializedName("switch_lucky_freeze_time")
    private int switchLuckyFreezeTime = 1;
    @SerializedName("open_system_ad_frequency")
    private int openSystemAdFrequency;
    @SerializedName("open_custom_ad_frequency")
    private int openCustomAdFrequency;
    @SerializedName("open_ad_freeze_time")
    private int openAdFreezeTime;
    @SerializedName("function_ad_dialog_freeze_time")
    private int functionAdDialogFreezeTime = 180;
    @SerializedName("cpu_ad_dialog_value")
    private int cpuAdDialogValue;
    @SerializedName("clean_ad_dialog_value")
    private int cleanAdDialogValue;
    @SerializedName("battery_ad_dialog_value")
    private int batteryAdDialogValue;
    @SerializedName("boost_ad_dialog_value")
    private int boostAdDialogValue;
    @SerializedName("unlock_guide_frequency")
    private int unlockGuideFrequency;
    @SerializedName("unlock_weather_frequency")
    private int unlockWeatherFrequency;
    /**
     * The only long among the scalar settings, so a JSON value beyond int range still fits here.
     */
    @SerializedName("unlock_weather_freeze_time")
    private long unlockWeatherFreezeTime;
    /**
     * Left null when the key is absent; getScreenUseTime hands out this same list, not a copy.
     */
    @SerializedName("screen_use_time")
    private ArrayList<Integer> screenUseTime;
    @SerializedName("function_count_limit")
    private int functionCountLimit;
    @SerializedName("horoscope_unlock_enable")
    private int horoscopeUnlockEnable;
    @SerializedName("horoscope_unlock_freeze_time")
    private int horoscopeUnlockFreezeTime;
    @SerializedName("allapp_ad_frequency")
    private int allAppAdFrequency;
    @SerializedName("folder_ad_frequency")
    private int folderAdFrequency;
    /**
     * The day-limit, last-show and freeze fields from here through unlockBoostcleanFreezeTime have
     * getters but no setters, so their values come only from deserialization or from initializers.
     */
    @SerializedName("quitfolder_ad_daylimit_count")
    private int quitfolderAdDaylimitCount;
    @SerializedName("quitfolder_ad_last_show")
    private int quitfolderAdLastShow;
    @SerializedName("quitdrawer_ad_daylimit_count")
    private int quitdrawerAdDaylimitCount;
    @SerializedName("quitdrawer_ad_last_show")
    private int quitdrawerAdLastShow;
    @SerializedName("themeenter_ad_daylimit_count")
    private int themeenterAdDaylimitCount;
    @SerializedName("themeenter_ad_last_show")
    private int themeenterAdLastShow;
    @SerializedName("gameenter_ad_daylimit_count")
    private int gameenterAdDaylimitCount;
    @SerializedName("gameenter_ad_last_show")
    private int gameenterAdLastShow;
    @SerializedName("oldnonorg_ad_last_show")
    private int oldnonorgAdLastShow;
    @SerializedName("gamemole_ad_daylimit_count")
    private int gamemoleAdDaylimitCount=4;
    @SerializedName("gamemole_ad_last_show")
    private int gamemoleAdLastShow=2;
    @SerializedName("unlock_boost_daylimit_count")
    private int unlockBoostDaylimitCount;
    @SerializedName("unlock_clean_daylimit_count")
    private int unlockCleanDaylimitCount;
    @SerializedName("unlock_boostclean_freeze_time")
    private int unlockBoostcleanFreezeTime;
    @SerializedName("greetings_enable")
    private int greetingsEnable;
    @SerializedName("switch_screen_frequency")
    private int switchScreenFrequency;
    /**
     * The JSON key switch_screen_freeze_time is stored in switchScreenFrequencyTime, so
     * getSwitchScreenFrequencyTime returns that freeze value.
     */
    @SerializedName("switch_screen_freeze_time")
    private int switchScreenFrequencyTime;
    @SerializedName("switch_screen_count_limit")
    private int switchScreenCountLimit;
    /**
     * Decoded from a JSON array of objects carrying key, style and ad; null if the key is absent.
     * adDialogConfigNewUser below uses the same entry shape under its own key.
     */
    @SerializedName("ad_dialog_config")
    private ArrayList<AdDialogConfig> adDialogConfig;
    @SerializedName("ad_dialog_config_new_user")
    private ArrayList<AdDialogConfig> adDialogConfigNewUser;

    /**
     * Strings from white_list_app, null when absent; the getter and setter pass this reference
     * through without copying.
     */
    @SerializedName("white_list_app")
    private ArrayList<String> whiteListApp;

    /**
     * Math.random() lies in [0,1), so the cast yields 0..99 and the result is true for exactly per
     * of those 100 values. With per 30 it passes on 0..29, about 30% of calls; per <= 0 never
     * passes and per >= 100 always does.
     */
    public static boolean isLoadAdRandom(int per) {
        return (int) (Math.random() * 100) < per;
    }

    /**
     * Checks install age first; because && short-circuits, no random number is drawn while ads are
     * not yet effective. Example: effective time 60, installed 90 minutes ago, per 25 gives true
     * on roughly one call in four.
     */
    public static boolean isLoadAd(int per) {
        return isEffectiveAd() && isLoadAdRandom(per);
    }

    /**
     * Measures whole seconds since the value from DevicePrefHelper.getAdFreezeTime21(), used as
     * epoch milliseconds, and reports frozen while that count is at most the configured window.
     * Example: window 30, stored 20 s ago gives 20 <= 30, true; 31 s ago gives false. A window of
     * 0 always returns false.
     */
    public static boolean isFreezeAd21() {
        long timeNow = System.currentTimeMillis();
        int freezeTime = DevicePrefMemoryHelper.getAdsConfig().getAppAdFreezeTime21();
        // Dividing by 1000 truncates, so 30.9 s counts as 30 and is still inside a 30-second
        // window.
        int timeLast = (int) ((timeNow - DevicePrefHelper.getAdFreezeTime21()) / 1000);
        return timeLast <= freezeTime && freezeTime != 0;
    }

    /**
     * Converts the time since first install into whole minutes and requires it to be strictly
     * greater than the configured minutes. Example: effective time 60, installed 60 minutes 50
     * seconds ago gives 60 > 60, false; at 61 minutes it passes. An effective time of 0 skips the
     * wait.
     */
    private static boolean isEffectiveAd() {
        int effectiveTime = DevicePrefMemoryHelper.getAdsConfig().getAppAdEffectiveTime();
        // 1000 * 60 converts milliseconds to minutes; integer division drops the partial minute.
        int timeNow = (int) ((System.currentTimeMillis() - DevicePrefHelper.getFirstInstallAppTime()) / (1000 * 60));
        return timeNow > effectiveTime || effectiveTime == 0;
    }

    /**
     * Returns the live list, or null when ad_dialog_config_new_user was absent from the JSON.
     */
    public ArrayList<AdDialogConfig> getAdDialogConfigNewUser() {
        return adDialogConfigNewUser;
    }


    /**
     * One dialog entry: a string key with integer style and ad values. It is Serializable because
     * the enclosing model is and holds lists of it, and Java serialization of AdsConfigModel would
     * fail on a non-serializable element. Declared static so it carries no reference to an outer
     * instance and Gson can build it on its own.
     */
    public static class AdDialogConfig implements Serializable {
        @SerializedName("key")
        private String key;
        @SerializedName("style")
        private int style;
        @SerializedName("ad")
        private int ad;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public int getAd() {
            return ad;
        }

        public void setAd(int ad) {
            this.ad = ad;
        }
    }


    public int getUnlockWeatherFrequency() {
        return unlockWeatherFrequency;
    }

    public void setUnlockWeatherFrequency(int unlockWeatherFrequency) {
        this.unlockWeatherFrequency = unlockWeatherFrequency;
    }

    public long getUnlockWeatherFreezeTime() {
        return unlockWeatherFreezeTime;
    }

    public void setUnlockWeatherFreezeTime(long unlockWeatherFreezeTime) {
        this.unlockWeatherFreezeTime = unlockWeatherFreezeTime;
    }

    public int getUnlockGuideFrequency() {
        return unlockGuideFrequency;
    }

    public void setUnlockGuideFrequency(int unlockGuideFrequency) {
        this.unlockGuideFrequency = unlockGuideFrequency;
    }

    public int getQuitFolderAdType() {
        return quitFolderAdType;
    }

    public void setQuitFolderAdType(int quitFolderAdType) {
        this.quitFolderAdType = quitFolderAdType;
    }

    public int getQuitDrawerAdType() {
        return quitDrawerAdType;
    }

    public void setQuitDrawerAdType(int quitDrawerAdType) {
        this.quitDrawerAdType = quitDrawerAdType;
    }

    public int getQuitAppAdFrequency() {
        return quitAppAdFrequency;
    }

    public void setQuitAppAdFrequency(int quitAppAdFrequency) {
        this.quitAppAdFrequency = quitAppAdFrequency;
    }

    /**
     * isEffectiveAd reads this value, so setting it changes ad gating only on the instance that
     * DevicePrefMemoryHelper.getAdsConfig() returns.
     */
    public int getAppAdEffectiveTime() {
        return appAdEffectiveTime;
    }

    public void setAppAdEffectiveTime(int appAdEffectiveTime) {
        this.appAdEffectiveTime = appAdEffectiveTime;
    }

    public int getLauncherSettingsFrequency() {
        return launcherSettingsFrequency;
    }

    public void setLauncherSettingsFrequency(int launcherSettingsFrequency) {
        this.launcherSettingsFrequency = launcherSettingsFrequency;
    }

    public int getThemeFrequency() {
        return themeFrequency;
    }

    public void setThemeFrequency(int themeFrequency) {
        this.themeFrequency = themeFrequency;
    }

    public int getQuitSearchFrequency() {
        return quitSearchFrequency;
    }

    public void setQuitSearchFrequency(int quitSearchFrequency) {
        this.quitSearchFrequency = quitSearchFrequency;
    }

    /**
     * Read by isFreezeAd21 through the config from DevicePrefMemoryHelper; a value of 0 disables
     * the freeze.
     */
    public int getAppAdFreezeTime21() {
        return appAdFreezeTime21;
    }

    public void setAppAdFreezeTime21(int appAdFreezeTime21) {
        this.appAdFreezeTime21 = appAdFreezeTime21;
    }

    public int getCleanResultFrequency() {
        return cleanResultFrequency;
    }

    public void setCleanResultFrequency(int cleanResultFrequency) {
        this.cleanResultFrequency = cleanResultFrequency;
    }

    public int getColorPhoneApplySuccessFrequency() {
        return colorPhoneApplySuccessFrequency;
    }

    public void setColorPhoneApplySuccessFrequency(int colorPhoneApplySuccessFrequency) {
        this.colorPhoneApplySuccessFrequency = colorPhoneApplySuccessFrequency;
    }

    public int getColorPhonePageListFrequency() {
        return colorPhonePageListFrequency;
    }

    public void setColorPhonePageListFrequency(int colorPhonePageListFrequency) {
        this.colorPhonePageListFrequency = colorPhonePageListFrequency;
    }

    public int getQuitAppAdType() {
        return quitAppAdType;
    }

    public void setQuitAppAdType(int quitAppAdType) {
        this.quitAppAdType = quitAppAdType;
    }

    public int getStartAppAdType() {
        return startAppAdType;
    }

    public void setStartAppAdType(int startAppAdType) {
        this.startAppAdType = startAppAdType;
    }

    public int getStartAppAdDelay() {
        return startAppAdDelay;
    }

    public void setStartAppAdDelay(int startAppAdDelay) {
        this.startAppAdDelay = startAppAdDelay;
    }

    public int getStartAppAdFrequency() {
        return startAppAdFrequency;
    }

    public void setStartAppAdFrequency(int startAppAdFrequency) {
        this.startAppAdFrequency = startAppAdFrequency;
    }

    public ArrayList<String> getWhiteListApp() {
        return whiteListApp;
    }

    public void setWhiteListApp(ArrayList<String> whiteListApp) {
        this.whiteListApp = whiteListApp;
    }

    public int getLuckyAdFrequency() {
        return luckyAdFrequency;
    }

    public void setLuckyAdFrequency(int luckyAdFrequency) {
        this.luckyAdFrequency = luckyAdFrequency;
    }

    public ArrayList<Integer> getScreenUseTime() {
        return screenUseTime;
    }

    public void setScreenUseTime(ArrayList<Integer> screenUseTime) {
        this.screenUseTime = screenUseTime;
    }

    public int getFunctionCountLimit() {
        return functionCountLimit;
    }

    public void setFunctionCountLimit(int functionCountLimit) {
        this.functionCountLimit = functionCountLimit;
    }

    public int getHoroscopeUnlockEnable() {
        return horoscopeUnlockEnable;
    }

    public void setHoroscopeUnlockEnable(int horoscopeUnlockEnable) {
        this.horoscopeUnlockEnable = horoscopeUnlockEnable;
    }

    public int getHoroscopeUnlockFreezeTime() {
        return horoscopeUnlockFreezeTime;
    }

    public void setHoroscopeUnlockFreezeTime(int horoscopeUnlockFreezeTime) {
        this.horoscopeUnlockFreezeTime = horoscopeUnlockFreezeTime;
    }

    public int getAllAppAdFrequency() {
        return allAppAdFrequency;
    }

    public void setAllAppAdFrequency(int allAppAdFrequency) {
        this.allAppAdFrequency = allAppAdFrequency;
    }

    public int getFolderAdFrequency() {
        return folderAdFrequency;
    }

    public void setFolderAdFrequency(int folderAdFrequency) {
        this.folderAdFrequency = folderAdFrequency;
    }

    public int getQuitfolderAdDaylimitCount() {
        return quitfolderAdDaylimitCount;
    }

    public int getQuitfolderAdLastShow() {
        return quitfolderAdLastShow;
    }

    public int getQuitdrawerAdDaylimitCount() {
        return quitdrawerAdDaylimitCount;
    }

    public int getQuitdrawerAdLastShow() {
        return quitdrawerAdLastShow;
    }

    public int getThemeenterAdDaylimitCount() {
        return themeenterAdDaylimitCount;
    }

    public int getThemeenterAdLastShow() {
        return themeenterAdLastShow;
    }

    public int getGameenterAdDaylimitCount() {
        return gameenterAdDaylimitCount;
    }

    public int getGameenterAdLastShow() {
        return gameenterAdLastShow;
    }

    public int getOldnonorgAdLastShow() {
        return oldnonorgAdLastShow;
    }
    /**
     * Returns 1 unless the JSON supplies a value, per the field initializer; there is no setter.
     */
    public int getSwitchLuckyFreezeTime() {
        return switchLuckyFreezeTime;
    }

    public int getGamemoleAdDaylimitCount() {
        return gamemoleAdDaylimitCount;
    }
    public int getGamemoleAdLastShow() {
        return gamemoleAdLastShow;
    }


    public int getUnlockBoostDaylimitCount() {
        return unlockBoostDaylimitCount;
    }

    public int getUnlockCleanDaylimitCount() {
        return unlockCleanDaylimitCount;
    }

    public int getUnlockBoostcleanFreezeTime() {
        return unlockBoostcleanFreezeTime;
    }

    /**
     * Builds a debug string from a subset of the fields; the day-limit, last-show, switch-screen,
     * lucky-freeze and dialog-config fields are not included.
     */
    @Override
    public String toString() {
        return "AdsConfigModel{" +
                "quitAppAdFrequency=" + quitAppAdFrequency +
                ", appAdEffectiveTime=" + appAdEffectiveTime +
                ", launcherSettingsFrequency=" + launcherSettingsFrequency +
                ", themeFrequency=" + themeFrequency +
                ", quitSearchFrequency=" + quitSearchFrequency +
                ", appAdFreezeTime21=" + appAdFreezeTime21 +
                ", cleanResultFrequency=" + cleanResultFrequency +
                ", colorPhoneApplySuccessFrequency=" + colorPhoneApplySuccessFrequency +
                ", colorPhonePageListFrequency=" + colorPhonePageListFrequency +
                ", quitAppAdType=" + quitAppAdType +
                ", startAppAdType=" + startAppAdType +
                ", quitFolderAdType=" + quitFolderAdType +
                ", quitDrawerAdType=" + quitDrawerAdType +
                ", startAppAdDelay=" + startAppAdDelay +
                ", startAppAdFrequency=" + startAppAdFrequency +
                ", luckyAdFrequency=" + luckyAdFrequency +
                ", openSystemAdFrequency=" + openSystemAdFrequency +
                ", openCustomAdFrequency=" + openCustomAdFrequency +
                ", openAdFreezeTime=" + openAdFreezeTime +
                ", functionAdDialogFreezeTime=" + functionAdDialogFreezeTime +
                ", cpuAdDialogValue=" + cpuAdDialogValue +
                ", cleanAdDialogValue=" + cleanAdDialogValue +
                ", batteryAdDialogValue=" + batteryAdDialogValue +
                ", unlockGuideFrequency=" + unlockGuideFrequency +
                ", unlockWeatherFrequency=" + unlockWeatherFrequency +
                ", unlockWeatherFreezeTime=" + unlockWeatherFreezeTime +
                ", screenUseTime=" + screenUseTime +
                ", greetingsEnable=" + greetingsEnable +
                ", functionCountLimit=" + functionCountLimit +
                ", whiteListApp=" + whiteListApp +
                '}';
    }

    public int getOpenSystemAdFrequency() {
        return openSystemAdFrequency;
    }

    public void setOpenSystemAdFrequency(int openSystemAdFrequency) {
        this.openSystemAdFrequency = openSystemAdFrequency;
    }

    public int getOpenCustomAdFrequency() {
        return openCustomAdFrequency;
    }

    public void setOpenCustomAdFrequency(int openCustomAdFrequency) {
        this.openCustomAdFrequency = openCustomAdFrequency;
    }

    public int getOpenAdFreezeTime() {
        return openAdFreezeTime;
    }

    public void setOpenAdFreezeTime(int openAdFreezeTime) {
        this.openAdFreezeTime = openAdFreezeTime;
    }

    public int getFunctionAdDialogFreezeTime() {
        return functionAdDialogFreezeTime;
    }

    public void setFunctionAdDialogFreezeTime(int functionAdDialogFreezeTime) {
        this.functionAdDialogFreezeTime = functionAdDialogFreezeTime;
    }

    public int getCpuAdDialogValue() {
        return cpuAdDialogValue;
    }

    public void setCpuAdDialogValue(int cpuAdDialogValue) {
        this.cpuAdDialogValue = cpuAdDialogValue;
    }

    public int getCleanAdDialogValue() {
        return cleanAdDialogValue;
    }

    public void setCleanAdDialogValue(int cleanAdDialogValue) {
        this.cleanAdDialogValue = cleanAdDialogValue;
    }

    public int getBatteryAdDialogValue() {
        return batteryAdDialogValue;
    }

    public void setBatteryAdDialogValue(int batteryAdDialogValue) {
        this.batteryAdDialogValue = batteryAdDialogValue;
    }
    public int getBoostAdDialogValue() {
        return boostAdDialogValue;
    }

    public void setBoostAdDialogValue(int boostAdDialogValue) {
        this.boostAdDialogValue = boostAdDialogValue;
    }

    public int getGreetingsEnable() {
        return greetingsEnable;
    }

    public void setGreetingsEnable(int greetingsEnable) {
        this.greetingsEnable = greetingsEnable;
    }

    public int getSwitchScreenFrequency() {
        return switchScreenFrequency;
    }

    public void setSwitchScreenFrequency(int switchScreenFrequency) {
        this.switchScreenFrequency = switchScreenFrequency;
    }

    public int getSwitchScreenFrequencyTime() {
        return switchScreenFrequencyTime;
    }

    public void setSwitchScreenFrequencyTime(int switchScreenFrequencyTime) {
        this.switchScreenFrequencyTime = switchScreenFrequencyTime;
    }

    public int getSwitchScreenCountLimit() {
        return switchScreenCountLimit;
    }

    public void setSwitchScreenCountLimit(int switchScreenCountLimit) {
        this.switchScreenCountLimit = switchScreenCountLimit;
    }

    /**
     * Returns the live ad_dialog_config list, or null if it was absent; callers that modify it
     * change this config.
     */
    public ArrayList<AdDialogConfig> getAdDialogConfig() {
        return adDialogConfig;
    }
}
