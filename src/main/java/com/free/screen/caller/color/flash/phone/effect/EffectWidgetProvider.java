/*
 * Declares the widget provider that EffectWidgetBean's component names; it adds nothing to
 * AppWidgetProvider.
 */
package com.free.screen.caller.color.flash.phone.effect;

import android.appwidget.AppWidgetProvider;

public class EffectWidgetProvider extends AppWidgetProvider {
}
