package com.hello.launcher.dragndrop;

import android.graphics.Point;

/**
 * How a drag was started.
 */
public class DragOptions {
    public boolean isAccessibleDrag = false;
    /** The drag starts from the hidden apps sheet or a folder, above the desktop. */
    public boolean isHideApps = false;
    /** Where a drag started outside a touch on the drag layer, in screen coordinates. */
    public Point systemDndStartPoint = null;
}
