/*
 * Builds the launcher's list of this app's own widgets and shortcuts. initCustomWidgets appends
 * entries in a fixed call order, and every adder skips a null item, so an entry whose build or
 * lookup fails is simply absent. Widget entries start as BaseWidgetBean objects, which are written
 * to a Parcel, read back as AppWidgetProviderInfo, flagged as custom and given the bean's spans.
 * Shortcut entries come from looking up a named activity of the package
 * com.free.screen.caller.color.flash.phone through the PackageManager.
 */
package com.free.screen.caller.color.flash.phone.appwidget;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;

import com.free.screen.caller.color.flash.phone.appwidget.bean.BaseWidgetBean;
import com.free.screen.caller.color.flash.phone.clean.CleanWidgetBean;
import com.free.screen.caller.color.flash.phone.effect.EffectWidgetBean;
import com.free.screen.caller.color.flash.phone.ui.battery.widget.BatteryWidgetBean;
import com.free.screen.caller.color.flash.phone.ui.tools.flashlight.widget.FlashLightWidgetBean;
import com.free.screen.caller.color.flash.phone.shuffle.widget.ShuffleWidgetBean;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.weather.WeatherWidgetBean;
import com.hello.launcher.InvariantDeviceProfile;
import com.hello.launcher.LauncherAppWidgetProviderInfo;
import com.hello.launcher.compat.ShortcutConfigActivityInfo;
import com.hello.launcher.model.WidgetItem;

import java.util.ArrayList;

/**
 * Has only static methods and keeps no state. The caller owns list; every call appends to it
 * without clearing it or checking for duplicates.
 */
public class CustomWidgetsHelper {

    /**
     * init all custom app widget
     * @param context context used to build the widget items.
     */
    public static void initCustomWidgets(Context context, PackageManager pm,
                                         InvariantDeviceProfile profile, ArrayList<WidgetItem> list) {
        // Each call appends to the end of list, so reordering these lines reorders the entries.
        // Calling this twice on one list adds every entry a second time.
        addWeatherTimeWidget(context, pm, profile, list);
        addSearchShortcut(pm, list);
        addWallpaperShortcut(pm, list);
        addThemeShortcut(pm, list);
        addBoostWidget(context, pm, profile, list);
        addCleanShortcut(pm, list);
        addBatteryShortcut(pm, list);
        // The battery, effect and flashlight widgets go through addBeanWidget, which does what the
        // named widget adders do but accepts any BaseWidgetBean.
        addBeanWidget(new BatteryWidgetBean(context), context, pm, profile, list);
        // addCommonShortcut takes the full activity class name, so an activity added this way
        // needs no dedicated adder method.
        addCommonShortcut(pm, list, "com.free.screen.caller.color.flash.phone.ui.colorphone.ColorPhoneShortcutActivity" );
        addShuffleWidget(context, pm, profile, list);
        addCommonShortcut(pm, list, "com.free.screen.caller.color.flash.phone.ui.emoji.EmojiActivity" );
        addEffectsShortcut(pm, list);
        addBeanWidget(new EffectWidgetBean(context), context, pm, profile, list);
        addAppearanceShortcut(pm, list);
        addFlashlightShortcut(pm, list);
        addBeanWidget(new FlashLightWidgetBean(context), context, pm, profile, list);
        addAppInfoShortcut(pm, list);
        addDataUsageShortcut(pm, list);
        addLuckyShortcut(pm, list);
        addColorNoteShortcut(pm, list);
        addBoostShortcut(pm,list);
        addCommonShortcut(pm, list, "com.free.screen.caller.color.flash.phone.ui.cpu.CpuTempActivity" );
        addCommonShortcut(pm, list, "com.free.screen.caller.color.flash.phone.ui.widget.AppLockerShortcutActivity" );
        addCommonShortcut(pm, list, "com.free.screen.caller.color.flash.phone.ui.game.WebGameShortcutActivity" );
        addCommonShortcut(pm, list, "com.free.screen.caller.color.flash.phone.ui.finger.FingerActivity" );
    }

    /**
     * Like every adder here, this appends only when the build returned an item. A null caused by a
     * failure is dropped, and its cause is only logged.
     */
    private static void addWeatherTimeWidget(Context context, PackageManager pm,
                                             InvariantDeviceProfile profile, ArrayList<WidgetItem> list) {
        WeatherWidgetBean bean = new WeatherWidgetBean(context);
        WidgetItem item = makeCustomWidgetBean(bean, context, pm, profile);
        if (item != null) {
            list.add(item);
        }
    }

    /**
     * The shortcut adders differ only in the class name they pass to makeShortcutConfigInfo. The
     * class must belong to the fixed package used there, or nothing is added.
     */
    private static void addSearchShortcut(PackageManager pm, ArrayList<WidgetItem> list) {
        WidgetItem item = makeShortcutConfigInfo(pm, "com.free.screen.caller.color.flash.phone.ui.widget.SearchWidgetActivity");
        if (item != null) {
            list.add(item);
        }
    }

    private static void addWallpaperShortcut(PackageManager pm, ArrayList<WidgetItem> list) {
        WidgetItem item = makeShortcutConfigInfo(pm, "com.free.screen.caller.color.flash.phone.ui.diy.DIYWallpaperActivity");
        if (item != null) {
            list.add(item);
        }
    }

    private static void addThemeShortcut(PackageManager pm, ArrayList<WidgetItem> list) {
        WidgetItem item = makeShortcutConfigInfo(pm, "com.free.screen.caller.color.flash.phone.ui.diy.DIYThemeActivity");
        if (item != null) {
            list.add(item);
        }
    }

    private static void addBoostWidget(Context context, PackageManager pm,
                                       InvariantDeviceProfile profile, ArrayList<WidgetItem> list) {
        CleanWidgetBean bean = new CleanWidgetBean(context);
        WidgetItem item = makeCustomWidgetBean(bean, context, pm, profile);
        if (item != null) {
            list.add(item);
        }
    }

    /**
     * The shared form of the widget adders. The bean decides the provider data and the spans of
     * the item.
     */
    private static void addBeanWidget(BaseWidgetBean bean, Context context, PackageManager pm,
                                      InvariantDeviceProfile profile, ArrayList<WidgetItem> list) {
        WidgetItem item = makeCustomWidgetBean(bean, context, pm, profile);
        if (item != null) {
            list.add(item);
        }
    }

    private static void addCleanShortcut(PackageManager pm, ArrayList<WidgetItem> list) {
        WidgetItem item = makeShortcutConfigInfo(pm, "com.free.screen.caller.color.flash.phone.ui.clean.CleanActivity");
        if (item != null) {
            list.add(item);
        }
    }

    private static void addBatteryShortcut(PackageManager pm, ArrayList<WidgetItem> list) {
        WidgetItem item = makeShortcutConfigInfo(pm, "com.free.screen.caller.color.flash.phone.ui.battery.BatteryActivity");
        if (item != null) {
            list.add(item);
        }
    }

    private static void addColorNoteShortcut(PackageManager pm, ArrayList<WidgetItem> list) {
        WidgetItem item = makeShortcutConfigInfo(pm, "com.free.screen.caller.color.flash.phone.ui.widget.ColorNoteShortcutActivity");
        if (item != null) {
            list.add(item);
        }
    }

    private static void addBoostShortcut(PackageManager pm, ArrayList<WidgetItem> list) {
        WidgetItem item = makeShortcutConfigInfo(pm, "com.free.screen.caller.color.flash.phone.ui.boost.BoostActivity");
        if (item != null) {
            list.add(item);
        }
    }

    private static void addCommonShortcut(PackageManager pm, ArrayList<WidgetItem> list, String activityName) {
        WidgetItem item = makeShortcutConfigInfo(pm, activityName);
        if (item != null) {
            list.add(item);
        }
    }

    private static void addLuckyShortcut(PackageManager pm, ArrayList<WidgetItem> list) {
        WidgetItem item = makeShortcutConfigInfo(pm, "com.free.screen.caller.color.flash.phone.ui.lucky.LuckyShortcutActivity");
        if (item != null) {
            list.add(item);
        }
    }

    private static void addShuffleWidget(Context context, PackageManager pm,
                                         InvariantDeviceProfile profile, ArrayList<WidgetItem> list) {
        ShuffleWidgetBean bean = new ShuffleWidgetBean(context);
        WidgetItem item = makeCustomWidgetBean(bean, context, pm, profile);
        if (item != null) {
            list.add(item);
        }
    }

    private static void addEffectsShortcut(PackageManager pm, ArrayList<WidgetItem> list){
        WidgetItem item = makeShortcutConfigInfo(pm, "com.free.screen.caller.color.flash.phone.ui.widget.EffectActivity");
        if (item != null) {
            list.add(item);
        }
    }

    private static void addAppearanceShortcut(PackageManager pm, ArrayList<WidgetItem> list){
        WidgetItem item = makeShortcutConfigInfo(pm, "com.free.screen.caller.color.flash.phone.ui.settings.AppearanceActivity");
        if (item != null) {
            list.add(item);
        }
    }

    private static void addFlashlightShortcut(PackageManager pm, ArrayList<WidgetItem> list){
        WidgetItem item = makeShortcutConfigInfo(pm, "com.free.screen.caller.color.flash.phone.ui.widget.FlashLightActivity");
        if (item != null) {
            list.add(item);
        }
    }

    private static void addAppInfoShortcut(PackageManager pm, ArrayList<WidgetItem> list){
        WidgetItem item = makeShortcutConfigInfo(pm, "com.free.screen.caller.color.flash.phone.ui.widget.AppInfoActivity");
        if (item != null) {
            list.add(item);
        }
    }

    private static void addDataUsageShortcut(PackageManager pm, ArrayList<WidgetItem> list){
        WidgetItem item = makeShortcutConfigInfo(pm, "com.free.screen.caller.color.flash.phone.ui.widget.DataUsageActivity");
        if (item != null) {
            list.add(item);
        }
    }


    /**
     * make packed BaseWidgetBean to WidgetItem
     */
    public static WidgetItem makeCustomWidgetBean(BaseWidgetBean bean, Context context,
                                                  PackageManager pm, InvariantDeviceProfile profile) {
        try {
            // The Parcel is read back from position 0 into the AppWidgetProviderInfo Parcel
            // constructor, so the bean's writeToParcel must write fields in exactly the layout
            // that constructor reads. A mismatch yields wrong fields or an exception, and the
            // exception is caught below.
            Parcel p = Parcel.obtain();
            bean.writeToParcel(p, 0);
            // Writing leaves the position at the end of the data. Without this rewind, the
            // constructor would read past what was written.
            p.setDataPosition(0);
            AppWidgetProviderInfo info = new AppWidgetProviderInfo(p);
            // The parcel goes back to the pool once the provider info has been read out of it.
            p.recycle();
            LauncherAppWidgetProviderInfo providerInfo = LauncherAppWidgetProviderInfo
                    .fromProviderInfo(context, info);
            // The custom flag and all four span values are copied onto the launcher's provider
            // info from the bean.
            providerInfo.isCustomWidget = true;
            providerInfo.spanX = bean.getSpanX();
            providerInfo.spanY = bean.getSpanY();
            providerInfo.minSpanX = bean.getMinSpanX();
            providerInfo.minSpanY = bean.getMinSpanY();
            return new WidgetItem(providerInfo, pm, profile);
        } catch (Exception e) {
        	DebugLogger.e(e);
        }
        return null;
    }

    /**
     * build a shortcut config widget item for an activity of this app
     *
     * @param className activity class name
     * @return WidgetItem entity, or null if the activity is not found
     */
    public static WidgetItem makeShortcutConfigInfo(PackageManager pm, String className) {
        try {
            // The package name is fixed, so only activities of this package can be found.
            // className must be the full class name.
            ComponentName componentName = new ComponentName(
                    "com.free.screen.caller.color.flash.phone", className);
            // Flags of 0 request no extra metadata. If no such activity is declared,
            // NameNotFoundException is thrown and the method returns null; no other exception is
            // caught here.
            ActivityInfo info = pm.getActivityInfo(componentName, 0);
            ShortcutConfigActivityInfo.ShortcutConfigActivityInfoVL shortcutInfo =
                    new ShortcutConfigActivityInfo.ShortcutConfigActivityInfoVL(info, pm);
            return new WidgetItem(shortcutInfo);
        } catch (PackageManager.NameNotFoundException e) {
        	DebugLogger.e(e);
        }
        return null;
    }
}
