/*
 * Launcher widget host view subclass that only passes true to the parent constructor.
 */
package com.free.screen.caller.color.flash.phone.appwidget.view;

import android.content.Context;

import com.hello.launcher.LauncherAppWidgetHostView;

public class BaseCustomView extends LauncherAppWidgetHostView {

    public BaseCustomView(Context context) {
        super(context, true);
    }
}
