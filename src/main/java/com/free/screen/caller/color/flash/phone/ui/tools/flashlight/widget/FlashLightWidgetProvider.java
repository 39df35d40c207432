/*
 * An empty AppWidgetProvider that the flashlight widget bean names as its component.
 */
package com.free.screen.caller.color.flash.phone.ui.tools.flashlight.widget;

import android.appwidget.AppWidgetProvider;

public class FlashLightWidgetProvider extends AppWidgetProvider {
}
