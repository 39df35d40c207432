/*
 * Holds fixed identifiers of Android apps as string constants, mostly package names or fully
 * qualified activity class names, plus six hash sets that group stock-app identifiers by kind:
 * calculators, clocks, calendars, galleries, cameras and browsers. The sets are created empty by
 * their field initializers and filled once by the static block at the end of the class, which the
 * JVM runs after every field initializer above it. Callers test membership with contains, passing
 * a package name or a class name depending on which form each set stores.
 */
package com.free.screen.caller.color.flash.phone.theme.style;

import java.util.HashSet;
import java.util.Set;

/**
 * Every member is static, so one copy is shared by the whole process; the sets are public and
 * mutable, so an add or remove by any caller changes what every other caller sees.
 */
public class ThemeIconMarks {
    /**
     * Mixes bare package names with full class names, for example both "com.android.calculator2"
     * and "com.android.calculator2.Calculator", so a lookup matches whichever of the two forms the
     * caller passes; matching goes through String equals and hashCode, so it is exact and
     * case-sensitive.
     */
    public static final Set<String> sCalculators = new HashSet<>();
    /**
     * The static block fills sCalculators from string literals equal to these values instead of
     * reading these non-final fields, so assigning a new value to one of them never changes the
     * set.
     */
    public static String cls_name_calculator = "com.android.calculator2.Calculator";
    public static String cls_name_calculator2 = "com.android.bbkcalculator.Calculator";
    public static String cls_name_calculator3 = "com.google.android.calculator";
    public static String cls_name_calculator4 = "com.android.calculator2";
    public static String cls_name_calculator5 = "com.sec.android.app.popupcalculator";
    public static String cls_name_calculator6 = "com.android.bbkcalculator";
    public static String cls_name_calculator7 = "com.oneplus.calculator";
    /**
     * Stores package names only, so an activity class name never matches; one entry contains
     * upper-case letters and must be passed with exactly that case.
     */
    public static final Set<String> sClocks = new HashSet<>();
    /**
     * Like the calculator fields, these clock fields are not read by the static block, which adds
     * equal literals instead.
     */
    public static String cls_name_google_desk_clock = "com.google.android.deskclock";
    public static String cls_name_desk_clock = "com.android.deskclock";
    public static String cls_name_alarm_clock = "com.android.alarmclock";
    public static String cls_name_clock2 = "com.sec.android.app.clockpackage";
    public static String cls_name_clock3 = "com.lge.clock";
    public static String cls_name_clock4 = "com.android.BBKClock";
    public static String cls_name_clock5 = "com.oneplus.deskclock";
    /**
     * Five package names and no class-name entries, so callers must pass a package name to get a
     * match.
     */
    public static final Set<String> sCalendars = new HashSet<>();
    public static String cls_name_google_calendar = "com.google.android.calendar";
    public static String cls_name_calendar = "com.android.calendar";
    public static String cls_name_calendar2 = "com.bbk.calendar";
    public static String cls_name_calendar3 = "com.oneplus.calendar";
    public static String cls_name_calendar4 = "com.samsung.android.calendar";
    /**
     * Unlike the other sets it holds only full activity class names, so a bare package name never
     * matches. It is filled from the cls_name_gallery fields, copying their values at class
     * initialization, so later assignments to those non-final fields leave it unchanged.
     */
    public static final Set<String> sGallerys = new HashSet<>();
    public static String cls_name_gallery3 = "com.google.android.apps.photos.home.HomeActivity";
    public static String cls_name_gallery = "com.android.gallery3d.app.GalleryActivity";
    public static String cls_name_gallery2 = "com.android.gallery3d.vivo.GalleryTabActivity";
    public static String cls_name_gallery4 = "com.sec.android.gallery3d.app.GalleryOpaqueActivity";
    public static String cls_name_gallery5 = "com.miui.gallery.activity.HomePageActivity";
    public static String cls_name_gallery6 = "com.huawei.gallery.app.GalleryMain";
    public static String cls_name_gallery7 = "com.oneplus.gallery.OPGalleryActivity";
    /**
     * Mostly package names, but one entry is a launcher class name rather than a package, so for
     * that app only the class-name form matches. Its entries are literals equal to the camera
     * constants below, not reads of those constants.
     */
    public static final Set<String> sCameras = new HashSet<>();
    /**
     * Filled from the three browser fields below, so it holds package names, not activity names.
     */
    public static final Set<String> sBrowsers = new HashSet<>();
    public static final String PACKAGE_SYS_SETTINGS = "com.android.settings";
    public static final String PACKAGE_CAMERA = "com.android.camera";
    public static final String PACKAGE_SAMSUNG_CAMERA = "com.sec.android.app.camera";
    public static final String PACKAGE_HUAWEI_CAMERA = "com.huawei.camera";
    public static final String PACKAGE_HUAWEI_CAMERA_2 = "com.google.android.GoogleCamera";
    public static final String PACKAGE_ONEPLUS_CAMERA = "com.oneplus.camera";
    /**
     * Non-final: sBrowsers takes these values once at class initialization, and assigning them
     * later changes the fields but not the set.
     */
    public static String PACKAGE_GOOGLE_BROWSER = "com.android.chrome";
    public static String PACKAGE_BROWSER = "com.android.browser";
    public static String PACKAGE_SAMSUNG_BROWSER = "com.sec.android.app.sbrowser";
    public static String PACKAGE_RECORDER = "com.android.soundrecorder";
    public static String PACKAGE_MSG1 = "com.google.android.apps.messaging";
    public static String PACKAGE_MSG2 = "com.android.mms";
    public static String PACKAGE_WHATSAPP = "com.whatsapp";
    public static String PACKAGE_YOUTUBE = "com.google.android.youtube";
    public static String PACKAGE_FB_MESSAGE = "com.facebook.orca";
    public static String cls_name_music = "com.android.music.MusicBrowserActivity";
    public static String cls_name_music2 = "com.android.bbkmusic.WidgetToTrackActivity";
    /**
     * None of these camera class names is in sCameras, which stores packages; a lookup there needs
     * the package part of the name.
     */
    public static String cls_name_camera = "com.android.camera.CameraActivity";
    public static final String cls_name_alcatel_camera = "com.android.jrdcamera.CameraLauncher";
    public static final String cls_name_samsung_camera_two = "com.android.camera.CameraLauncher";
    public static final String cls_name_nokia_camera = "com.android.camera.Camera";
    public static final String PACKAGE_SONY_CAMERA = "com.sonyericsson.android.camera";
    public static final String PACKAGE_MOTOROLA_CAMERA = "com.motorola.camera";
    public static final String PACKAGE_LG_CAMERA = "com.lge.camera.CameraAppLauncher";
    /**
     * The message and dialer activity names belong to no set, so they can only be matched one by
     * one, not through a set lookup.
     */
    public static String cls_name_msg = "com.android.mms.ui.ConversationList";
    public static String cls_name_msg2 = "com.android.messaging.ui.conversationlist.ConversationListActivity";
    public static String cls_name_msg3 = "com.google.android.apps.messaging.ui.ConversationListActivity";
    public static String cls_name_msg4 = "com.android.mms.ui.ConversationComposer";
    public static String cls_name_dialer = "com.google.android.dialer.extensions.GoogleDialtactsActivity";
    public static String cls_name_dialer2 = "com.android.dialer.TwelveKeyDialer";
    public static String cls_name_dialer3 = "com.android.contacts.activities.DialtactsActivity";
    public static String cls_name_dialer4 = "com.android.dialer.DialtactsActivity";
    public static String cls_name_facebook = "com.facebook.katana.LoginActivity";
    public static String cls_name_contacts = "com.android.contacts.activities.PeopleActivity";
    public static String cls_name_google_contacts = "com.google.android.contacts.DialtactsContactsEntryActivity";
    public static String cls_name_twitter = "com.twitter.android.StartActivity";
    public static String cls_name_baidu_map = "com.baidu.baidumaps.WelcomeScreen";
    public static String cls_name_google_map = "com.google.android.maps.MapsActivity";
    /**
     * Despite the cls_name prefix, this and the next value have the form of package names rather
     * than activity class names, as does cls_name_gm below.
     */
    public static String cls_name_google_play = "com.android.vending";
    public static String cls_name_google_play_finsky = "com.google.android.finsky";
    public static String cls_name_google_play_jiubang = "com.gau.diy.recomendcenter";
    public static String cls_name_download = "com.android.documentsui.LauncherActivity";
    public static String cls_name_flie = "com.cyanogenmod.filemanager.activities.NavigationActivity";
    public static String cls_name_gm = "com.google.android.gm";
    public static String cls_name_google_chrome = "com.google.android.apps.chrome.Main";
    /**
     * Activities under this app's own package, kept as strings rather than class literals, so
     * moving or renaming one of those activities is not caught at compile time and the string must
     * be changed by hand.
     */
    public static final String cls_name_local_effect = "com.free.screen.caller.color.flash.phone.ui.widget.EffectActivity";
    public static final String cls_name_local_flashlight = "com.free.screen.caller.color.flash.phone.ui.widget.FlashLightActivity";
    public static final String cls_name_local_battery = "com.free.screen.caller.color.flash.phone.ui.battery.BatteryActivity";
    public static final String cls_name_local_clean = "com.free.screen.caller.color.flash.phone.ui.clean.CleanActivity";
    public static final String cls_name_local_boost = "com.free.screen.caller.color.flash.phone.ui.boost.BoostActivity";
    public static final String cls_name_local_color_phone = "com.free.screen.caller.color.flash.phone.ui.colorphone.ColorPhoneShortcutActivity";
    public static final String cls_name_local_finger = "com.free.screen.caller.color.flash.phone.ui.finger.FingerActivity";
    public static final String cls_name_local_color_note = "com.free.screen.caller.color.flash.phone.ui.widget.ColorNoteShortcutActivity";
    public static final String cls_name_local_lucky = "com.free.screen.caller.color.flash.phone.ui.lucky.LuckyShortcutActivity";
    public static final String cls_name_local_desktopsetting = "com.free.screen.caller.color.flash.phone.ui.settings.AppearanceActivity";
    public static final String cls_name_local_emoji = "com.free.screen.caller.color.flash.phone.ui.emoji.EmojiActivity";
    public static final String cls_name_local_data_useage = "com.free.screen.caller.color.flash.phone.ui.widget.DataUsageActivity";
    public static final String cls_name_local_appinfo = "com.free.screen.caller.color.flash.phone.ui.widget.AppInfoActivity";
    public static final String cls_name_local_weather_widget = "com.free.screen.caller.color.flash.phone.ui.widget.SearchWidgetActivity";
    public static final String cls_name_local_theme = "com.free.screen.caller.color.flash.phone.ui.diy.DIYThemeActivity";
    public static final String cls_name_local_wallpaper = "com.free.screen.caller.color.flash.phone.ui.diy.DIYWallpaperActivity";
    public static final String cls_name_local_allapps = "com.free.screen.caller.color.flash.phone.ui.widget.AllAppsActivity";
    public static final String PKG_NAME_CASH_GO = "com.cashgo.android";
    static {
        // Runs once, on first use of the class; the JVM serializes class initialization, so no
        // thread reaches the sets through this class before they are filled. Adding an equal
        // string twice leaves a HashSet unchanged, so a repeated entry is harmless.
        sCalculators.add("com.sec.android.app.popupcalculator");
        sCalculators.add("com.google.android.calculator");
        sCalculators.add("com.android.calculator2.Calculator");
        sCalculators.add("com.android.bbkcalculator.Calculator");
        sCalculators.add("com.android.calculator2");
        sCalculators.add("com.android.bbkcalculator");
        sCalculators.add("com.oneplus.calculator");

        sClocks.add("com.google.android.deskclock");
        sClocks.add("com.android.deskclock");
        sClocks.add("com.android.alarmclock");
        sClocks.add("com.sec.android.app.clockpackage");
        sClocks.add("com.lge.clock");
        sClocks.add("com.android.BBKClock");
        sClocks.add("com.oneplus.deskclock");

        sCalendars.add("com.google.android.calendar");
        sCalendars.add("com.android.calendar");
        sCalendars.add("com.bbk.calendar");
        sCalendars.add("com.oneplus.calendar");
        sCalendars.add("com.samsung.android.calendar");

        // Reads the gallery fields, which already hold their values because their initializers
        // appear above this block.
        sGallerys.add(cls_name_gallery);
        sGallerys.add(cls_name_gallery2);
        sGallerys.add(cls_name_gallery3);
        sGallerys.add(cls_name_gallery4);
        sGallerys.add(cls_name_gallery5);
        sGallerys.add(cls_name_gallery6);
        sGallerys.add(cls_name_gallery7);

        // Eight entries, each equal to one of the camera constants declared above.
        sCameras.add("com.android.camera");
        sCameras.add("com.huawei.camera");
        sCameras.add("com.sec.android.app.camera");
        sCameras.add("com.sonyericsson.android.camera");
        sCameras.add("com.motorola.camera");
        sCameras.add("com.lge.camera.CameraAppLauncher");
        sCameras.add("com.oneplus.camera");
        sCameras.add("com.google.android.GoogleCamera");

        sBrowsers.add(PACKAGE_GOOGLE_BROWSER);
        sBrowsers.add(PACKAGE_BROWSER);
        sBrowsers.add(PACKAGE_SAMSUNG_BROWSER);
    }
}
