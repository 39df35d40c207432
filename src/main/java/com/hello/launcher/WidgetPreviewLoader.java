package com.hello.launcher;

import android.content.Context;

/**
 * Source of the widget previews shown in the widgets lists. The cells load each preview from the
 * provider's preview image, or its icon, off the main thread.
 */
public class WidgetPreviewLoader {
    private final Context mContext;
    private final IconCache mIconCache;

    public WidgetPreviewLoader(Context context, IconCache iconCache) {
        mContext = context;
        mIconCache = iconCache;
    }
}
