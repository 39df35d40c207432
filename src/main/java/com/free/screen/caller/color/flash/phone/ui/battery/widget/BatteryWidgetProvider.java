/*
 * Empty AppWidgetProvider named by BatteryWidgetBean's component; behavior is inherited.
 */
package com.free.screen.caller.color.flash.phone.ui.battery.widget;

import android.appwidget.AppWidgetProvider;

public class BatteryWidgetProvider extends AppWidgetProvider {

}
