/*
 * Plain mutable holder pairing a theme name with a drawable; getters return exactly what the
 * setters stored, and both stay null until set.
 */
package com.free.screen.caller.color.flash.phone.theme.style;

import android.graphics.drawable.Drawable;

public class ThemeIconModel {

    private String themeName;
    private Drawable drawable;

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }
}
