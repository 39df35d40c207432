/*
 * In-memory cache of app labels and icon bitmaps, keyed by component and user. On a miss,
 * cacheLocked resolves the launcher activity, prefers a user-given name over the app label and a
 * theme icon over the app's own, and stores the result. getTitleAndIcon copies an entry onto the
 * item. Public access is synchronized on the instance, and clear empties the map so the next
 * lookup loads again, as after a theme change.
 */
package com.hello.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import android.text.TextUtils;

import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.hello.launcher.compat.LauncherAppsCompat;
import com.hello.launcher.graphics.LauncherIcons;
import com.hello.launcher.util.ComponentKey;

import java.util.HashMap;

/**
 * Cache of app titles and icon bitmaps, by component and user.
 */
public class IconCache {

    private static class CacheEntry {
        Bitmap icon;
        CharSequence title = "";
    }

    /** The prefix of the names the user gave apps (LeanSettings.setCustomAppName). */
    private static final String CUSTOM_APP_NAME_PREFIX = "pref_custom_app_name_";

    private final Context mContext;
    private final PackageManager mPackageManager;
    private final HashMap<ComponentKey, CacheEntry> mCache = new HashMap<>();
    private Bitmap mDefaultIcon;

    public IconCache(Context context) {
        mContext = context;
        mPackageManager = context.getPackageManager();
    }

    /**
     * Built once, on first use, from the system default activity icon; it stands in for apps with
     * no icon or no resolvable activity.
     */
    public synchronized Bitmap getDefaultIcon() {
        if (mDefaultIcon == null) {
            mDefaultIcon = LauncherIcons.createIconBitmap(mPackageManager.getDefaultActivityIcon(), mContext);
        }
        return mDefaultIcon;
    }

    /**
     * Fills in the title and icon of an app or app shortcut from the cache, loading it on a miss.
     */
    public synchronized void getTitleAndIcon(ItemInfo info, boolean useLowResIcon) {
        ComponentName cn = info.getTargetComponent();
        // Items without a target component, e.g. with no intent, keep their current title and
        // icon.
        if (cn == null) {
            return;
        }
        CacheEntry entry = cacheLocked(cn, null, info.user);
        if (info instanceof AppInfo) {
            AppInfo app = (AppInfo) info;
            app.title = entry.title;
            app.contentDescription = entry.title;
            app.iconBitmap = entry.icon;
            app.usingLowResIcon = false;
        } else if (info instanceof ShortcutInfo) {
            ShortcutInfo shortcut = (ShortcutInfo) info;
            shortcut.title = entry.title;
            shortcut.contentDescription = entry.title;
            shortcut.iconBitmap = entry.icon;
            shortcut.usingLowResIcon = false;
        }
    }

    /**
     * For callers that already hold the ResolveInfo, which spares the resolve step on a miss.
     */
    synchronized void getTitleAndIcon(AppInfo app, ResolveInfo info, boolean useLowResIcon) {
        CacheEntry entry = cacheLocked(app.componentName, info, app.user);
        app.title = entry.title;
        app.contentDescription = entry.title;
        app.iconBitmap = entry.icon;
        app.usingLowResIcon = false;
    }

    /**
     * Must run with the instance lock held, as both synchronized callers do, because the HashMap
     * is not thread-safe.
     */
    private CacheEntry cacheLocked(ComponentName cn, ResolveInfo info, UserHandle user) {
        ComponentKey key = new ComponentKey(cn, user);
        CacheEntry entry = mCache.get(key);
        if (entry == null) {
            entry = new CacheEntry();
            if (info == null) {
                info = LauncherAppsCompat.getInstance(mContext).resolveActivityInfo(
                        new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(cn), user);
            }
            if (info != null) {
                // Custom names are read from the launcher prefs under the prefix plus the
                // flattened component name; an empty name counts as none.
                String customName = Utilities.getPrefs(mContext).getString(CUSTOM_APP_NAME_PREFIX + cn.flattenToString(), null);
                entry.title = TextUtils.isEmpty(customName) ? info.loadLabel(mPackageManager) : customName;
                Drawable icon = getThemedIcon(cn);
                if (icon == null) {
                    icon = info.loadIcon(mPackageManager);
                }
                entry.icon = icon == null ? getDefaultIcon() : LauncherIcons.createIconBitmap(icon, mContext);
                // Only resolved entries are stored; an unresolvable component gets its short class
                // name and the default icon and is resolved again on the next lookup.
                mCache.put(key, entry);
            } else {
                entry.title = cn.getShortClassName();
                entry.icon = getDefaultIcon();
            }
        }
        return entry;
    }

    /**
     * The icon the current theme or icon pack has for the component, if it has one.
     */
    private Drawable getThemedIcon(ComponentName cn) {
        // No theme icon unless an icon pack is active and names an icon for this component.
        if (!ThemeManager.isThemeIconPack() || TextUtils.isEmpty(ThemeManager.getIconName(cn))) {
            return null;
        }
        return ThemeManager.getThemeDrawable(mContext, ThemeManager.getIconLoader(), cn).getDrawable();
    }

    public synchronized void clear() {
        mCache.clear();
    }
}
