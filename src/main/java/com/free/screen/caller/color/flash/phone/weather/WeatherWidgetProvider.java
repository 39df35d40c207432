/*
 * Receives the weather widget's system broadcasts. Each override hands off to AppWidgetProvider,
 * and onUpdate only adds a log line, so no widget content is pushed from here.
 */
package com.free.screen.caller.color.flash.phone.weather;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.free.screen.caller.color.flash.phone.utils.DebugLogger;

public class WeatherWidgetProvider extends AppWidgetProvider {
  private static final String TAG = WeatherWidgetProvider.class.getSimpleName();

  private int mWidgetCount = 0;

  @Override
  public void onReceive(Context context, Intent intent) {
    // super.onReceive dispatches update and delete broadcasts to the methods below.
    super.onReceive(context, intent);

  }


  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    super.onUpdate(context, appWidgetManager, appWidgetIds);
    DebugLogger.i(TAG, "onUpdate");

  }

  @Override
  public void onDeleted(Context context, int[] appWidgetIds) {
    super.onDeleted(context, appWidgetIds);
  }
}
