package com.free.screen.caller.color.flash.phone.data.pref;

/**
 * One-time statistics flags: each check is true until its put clears it, so the matching
 * "first" event is sent once.
 */
public class StatisticsPrefHelper extends DevicePref {
    private static final String STATISTICS_LOADING_PAGE_FIRST_SHOW = "STATISTICS_LOADING_PAGE_FIRST_SHOW";
    private static final String STATISTICS_GUIDE_DIALOG_ONE = "STATISTICS_GUIDE_DIALOG_ONE";
    private static final String STATISTICS_GUIDE_DIALOG_BTN_SET = "STATISTICS_GUIDE_DIALOG_BTN_SET";
    private static final String STATISTICS_GUIDE_DIALOG_BTN_AGAIN = "STATISTICS_GUIDE_DIALOG_BTN_AGAIN";
    private static final String STATISTICS_CHECK_SEARCH_VOICE = "STATISTICS_CHECK_SEARCH_VOICE";
    /**
     * Which guide sent the user to the default-launcher settings: 0 grade dialog, 1 try-again
     * dialog, 2 recall dialog.
     */
    private static final String STATISTICS_FROM_GUIDE_TYPE = "STATISTICS_FROM_GUIDE_TYPE";

    public static boolean checkStatisticsLoadingPageFirstShow() {
        return getBoolean(STATISTICS_LOADING_PAGE_FIRST_SHOW, true);
    }

    public static void putStatisticsLoadingPageFirstShow(boolean show) {
        putBoolean(STATISTICS_LOADING_PAGE_FIRST_SHOW, show);
    }

    public static boolean checkStatisticsGuideDialogOne() {
        return getBoolean(STATISTICS_GUIDE_DIALOG_ONE, true);
    }

    public static void putStatisticsGuideDialogOne(boolean show) {
        putBoolean(STATISTICS_GUIDE_DIALOG_ONE, show);
    }

    public static boolean checkStatisticsGuideDialogBtnSet() {
        return getBoolean(STATISTICS_GUIDE_DIALOG_BTN_SET, true);
    }

    public static void putStatisticsGuideDialogBtnSet(boolean click) {
        putBoolean(STATISTICS_GUIDE_DIALOG_BTN_SET, click);
    }

    public static boolean checkStatisticsGuideDialogBtnAgain() {
        return getBoolean(STATISTICS_GUIDE_DIALOG_BTN_AGAIN, true);
    }

    public static void putStatisticsGuideDialogBtnAgain(boolean click) {
        putBoolean(STATISTICS_GUIDE_DIALOG_BTN_AGAIN, click);
    }

    /**
     * False until the voice-input "show" event has been sent.
     */
    public static boolean isStatisticsCheckSearchVoice() {
        return getBoolean(STATISTICS_CHECK_SEARCH_VOICE, false);
    }

    public static void putStatisticsCheckSearchVoice(boolean checked) {
        putBoolean(STATISTICS_CHECK_SEARCH_VOICE, checked);
    }

    public static void putStatisticsFromGuideType(int type) {
        putInt(STATISTICS_FROM_GUIDE_TYPE, type);
    }
}
