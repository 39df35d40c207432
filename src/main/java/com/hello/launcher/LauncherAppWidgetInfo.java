/*
 * Describes a widget placed on the desktop as an item of the app widget type, with its widget id,
 * its provider component and, once shown, its host view.
 */
package com.hello.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;

/**
 * An app widget placed on the desktop.
 */
public class LauncherAppWidgetInfo extends ItemInfo {
    public int appWidgetId;
    public ComponentName providerName;
    public AppWidgetHostView hostView;

    public LauncherAppWidgetInfo(int appWidgetId, ComponentName providerName) {
        itemType = LauncherSettings.Favorites.ITEM_TYPE_APPWIDGET;
        this.appWidgetId = appWidgetId;
        this.providerName = providerName;
    }
}
