package com.hello.launcher;

import android.graphics.Rect;

/**
 * A view that lays itself out around the system bars.
 */
public interface Insettable {

    void setInsets(Rect insets);
}
