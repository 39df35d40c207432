/*
 * Receives the app-widget broadcasts for the boost widget. onReceive and onDeleted only hand off
 * to AppWidgetProvider, and onUpdate logs after the default handling. As a result this class
 * builds or pushes no RemoteViews.
 */
package com.free.screen.caller.color.flash.phone.clean;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.free.screen.caller.color.flash.phone.utils.DebugLogger;

public class CleanWidgetProvider extends AppWidgetProvider {

    private static final String TAG = "CleanWidgetProvider";
    private int mWidgetCount = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Logs once for each update broadcast, whatever the number of widget ids it carries.
        DebugLogger.i(TAG, "onUpdate");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }
}
