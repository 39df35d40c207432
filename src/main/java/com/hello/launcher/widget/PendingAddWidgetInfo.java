/*
 * Copies a widget provider's component, spans and profile into a pending item that a drop on the
 * desktop can place.
 */
package com.hello.launcher.widget;

import android.os.Process;

import com.hello.launcher.LauncherAppWidgetProviderInfo;
import com.hello.launcher.LauncherSettings;
import com.hello.launcher.PendingAddItemInfo;

/**
 * An app widget being added from the widgets list.
 */
public class PendingAddWidgetInfo extends PendingAddItemInfo {
    public final LauncherAppWidgetProviderInfo info;

    public PendingAddWidgetInfo(LauncherAppWidgetProviderInfo i) {
        itemType = i.isCustomWidget ? LauncherSettings.Favorites.ITEM_TYPE_CUSTOM_APPWIDGET
                : LauncherSettings.Favorites.ITEM_TYPE_APPWIDGET;
        info = i;
        // Custom widgets belong to this app, so they take the current process's user instead of
        // the provider's profile.
        user = i.isCustomWidget ? Process.myUserHandle() : i.getProfile();
        componentName = i.provider;
        spanX = i.spanX;
        spanY = i.spanY;
        minSpanX = i.minSpanX;
        minSpanY = i.minSpanY;
    }
}
