package com.free.screen.caller.color.flash.phone.shuffle.widget;

import android.appwidget.AppWidgetProvider;

/**
 * Component of the shuffle widget. The launcher shows it as its own ShuffleWidgetView, so the
 * provider pushes no remote views.
 */
public class ShuffleWidgetProvider extends AppWidgetProvider {
}
