package com.hello.launcher;

import android.content.pm.ActivityInfo;

/**
 * A desktop widget of the launcher's own, drawn by a view of this app instead of a remote
 * provider.
 */
public interface CustomAppWidget {
    String getLabel();

    int getPreviewImage();

    int getIcon();

    int getWidgetLayout();

    int getSpanX();

    int getSpanY();

    int getMinSpanX();

    int getMinSpanY();

    int getResizeMode();

    ActivityInfo getProviderInfo(ActivityInfo activityInfo);
}
