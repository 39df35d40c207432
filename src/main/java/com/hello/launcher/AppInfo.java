/*
 * Builds the drawer entry for one launchable activity, either from a package-manager resolve
 * result, from a LauncherApps activity record, or by copying another entry. The two building paths
 * set the component, user and a launch intent from makeLaunchIntent, and classify the app by the
 * system flag of its application info. Only the resolve-result path asks the icon cache to fill in
 * the title and icon. An entry can then be wrapped as a desktop shortcut or keyed by component and
 * user.
 */
package com.hello.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.UserHandle;

import com.hello.launcher.util.ComponentKey;

/**
 * An installed app with a launcher activity, as listed in the app drawer.
 */
public class AppInfo extends ItemInfo {
    public static final int FLAG_SYSTEM_YES = 1;
    public static final int FLAG_SYSTEM_NO = 2;

    public Intent intent;
    public ComponentName componentName;
    public Bitmap iconBitmap;
    public boolean usingLowResIcon;
    /** FLAG_SYSTEM_YES or FLAG_SYSTEM_NO (bit 2: the app can be uninstalled) */
    public int isSystemApp;
    public boolean checked;

    public AppInfo() {
        itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
    }

    public AppInfo(Context context, ResolveInfo info, UserHandle user, IconCache iconCache) {
        // this() runs first so the item type is already set to application.
        this();
        componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        this.user = user;
        intent = makeLaunchIntent(componentName);
        ApplicationInfo appInfo = info.activityInfo.applicationInfo;
        // A missing application info counts as not a system app, giving FLAG_SYSTEM_NO.
        isSystemApp = appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                ? FLAG_SYSTEM_YES : FLAG_SYSTEM_NO;
        iconCache.getTitleAndIcon(this, info, false);
    }

    /**
     * An app as LauncherApps lists it; the title and icon come from the icon cache.
     */
    public AppInfo(Context context, LauncherActivityInfo info, UserHandle user) {
        this();
        componentName = info.getComponentName();
        this.user = user;
        intent = makeLaunchIntent(componentName);
        isSystemApp = (info.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0
                ? FLAG_SYSTEM_YES : FLAG_SYSTEM_NO;
    }

    public AppInfo(AppInfo info) {
        super(info);
        componentName = info.componentName;
        title = info.title;
        // The intent is copied, so changing the copy's intent leaves the source's unchanged; the
        // component and bitmap are shared.
        intent = new Intent(info.intent);
        isSystemApp = info.isSystemApp;
        iconBitmap = info.iconBitmap;
        usingLowResIcon = info.usingLowResIcon;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    public ShortcutInfo makeShortcut() {
        return new ShortcutInfo(this);
    }

    public ComponentKey toComponentKey() {
        return new ComponentKey(componentName, user);
    }

    /**
     * setFlags replaces rather than adds flags, so every intent made here carries exactly NEW_TASK
     * and RESET_TASK_IF_NEEDED.
     */
    public static Intent makeLaunchIntent(ComponentName cn) {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(cn)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }
}
