/*
 * Callbacks a custom widget receives for theme, sleep, wake and destroy.
 */
package com.free.screen.caller.color.flash.phone.appwidget;

public interface ICustomWidget {
    void onApplyTheme();

    void onSleep();

    void onAwake();

    void onDestroy();
}
