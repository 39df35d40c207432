package com.hello.launcher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;

/**
 * An app widget provider with its size in desktop cells. The launcher's own widgets are marked
 * as custom: they are drawn by this app rather than by a remote provider.
 */
public class LauncherAppWidgetProviderInfo extends AppWidgetProviderInfo {
    public boolean isCustomWidget = false;
    public int spanX;
    public int spanY;
    public int minSpanX;
    public int minSpanY;

    public LauncherAppWidgetProviderInfo(Parcel in) {
        super(in);
    }

    public static LauncherAppWidgetProviderInfo fromProviderInfo(Context context, AppWidgetProviderInfo info) {
        LauncherAppWidgetProviderInfo launcherInfo;
        if (info instanceof LauncherAppWidgetProviderInfo) {
            launcherInfo = (LauncherAppWidgetProviderInfo) info;
        } else {
            // The framework class has no copy constructor, so the info is copied through a Parcel.
            Parcel p = Parcel.obtain();
            info.writeToParcel(p, 0);
            p.setDataPosition(0);
            launcherInfo = new LauncherAppWidgetProviderInfo(p);
            p.recycle();
        }
        launcherInfo.initSpans(context);
        return launcherInfo;
    }

    /**
     * Cells needed for the minimum size and the minimum resize size, with the widget padding the
     * system adds, capped by the grid.
     */
    private void initSpans(Context context) {
        InvariantDeviceProfile idp = LauncherAppState.getIDP(context);
        DeviceProfile dp = idp.getDeviceProfile(context);
        Rect padding = provider != null
                ? AppWidgetHostView.getDefaultPaddingForWidget(context, provider, null) : new Rect();
        int cellWidth = Math.max(1, dp.cellWidthPx);
        int cellHeight = Math.max(1, dp.cellHeightPx);
        int padX = padding.left + padding.right;
        int padY = padding.top + padding.bottom;
        spanX = span(minWidth + padX, cellWidth, idp.numColumns);
        spanY = span(minHeight + padY, cellHeight, idp.numRows);
        minSpanX = span(Math.min(minResizeWidth, minWidth) + padX, cellWidth, spanX);
        minSpanY = span(Math.min(minResizeHeight, minHeight) + padY, cellHeight, spanY);
    }

    private static int span(int size, int cellSize, int max) {
        return Math.max(1, Math.min(max, (int) Math.ceil(size / (double) cellSize)));
    }
}
