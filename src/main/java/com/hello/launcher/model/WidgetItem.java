/*
 * Describes one entry of the widgets list, built either from an app widget provider or from a
 * shortcut config activity, with exactly one of widgetInfo and activityInfo set. It is keyed by
 * component and user through ComponentKey, and carries a trimmed label and a span clamped to the
 * grid. Entries sort with widgets first, then by locale-aware label, then by area.
 */
package com.hello.launcher.model;

import android.content.pm.PackageManager;
import android.os.Process;

import com.hello.launcher.InvariantDeviceProfile;
import com.hello.launcher.LauncherAppWidgetProviderInfo;
import com.hello.launcher.compat.ShortcutConfigActivityInfo;
import com.hello.launcher.util.ComponentKey;

import java.text.Collator;

/**
 * An entry of the widgets list: an app widget provider or a shortcut config activity.
 */
public class WidgetItem extends ComponentKey implements Comparable<WidgetItem> {
    /**
     * Collator of the default locale, so labels order by the user's language rules rather than raw
     * character codes.
     */
    private static final Collator sCollator = Collator.getInstance();

    public final LauncherAppWidgetProviderInfo widgetInfo;
    public final ShortcutConfigActivityInfo activityInfo;
    public final String label;
    public final int spanX, spanY;
    private boolean mAddItem;

    public WidgetItem(LauncherAppWidgetProviderInfo info, PackageManager pm, InvariantDeviceProfile idp) {
        // The app's own widgets are built from a Parcel and may lack the provider's ActivityInfo.
        super(info.provider, info.isCustomWidget ? Process.myUserHandle() : info.getProfile());
        CharSequence name = info.isCustomWidget ? info.label : info.loadLabel(pm);
        // A missing label becomes an empty string so compareTo never compares null.
        label = name == null ? "" : name.toString().trim();
        widgetInfo = info;
        activityInfo = null;
        // Clamped to the grid, e.g. a 5x2 widget on a 4-column grid gets spanX 4.
        spanX = Math.min(info.spanX, idp.numColumns);
        spanY = Math.min(info.spanY, idp.numRows);
    }

    public WidgetItem(ShortcutConfigActivityInfo info) {
        // A null user falls back to the user of the running process.
        super(info.getComponent(), info.getUser() == null ? Process.myUserHandle() : info.getUser());
        CharSequence name = info.getLabel();
        label = name == null ? "" : name.toString().trim();
        widgetInfo = null;
        activityInfo = info;
        // Shortcuts always take a single cell.
        spanX = spanY = 1;
    }

    public boolean isAddItem() {
        return mAddItem;
    }

    public void setAddItem(boolean addItem) {
        mAddItem = addItem;
    }

    @Override
    public int compareTo(WidgetItem another) {
        // Shortcuts come after widgets; same kinds sort by label, then by size.
        boolean thisWidget = activityInfo == null;
        // A null activityInfo marks a widget entry.
        boolean otherWidget = another.activityInfo == null;
        if (thisWidget != otherWidget) {
            return thisWidget ? -1 : 1;
        }
        int labelCompare = sCollator.compare(label, another.label);
        if (labelCompare != 0) {
            return labelCompare;
        }
        // Equal labels fall back to area, smaller first, e.g. 2x1 (area 2) sorts before 2x2 (area
        // 4).
        return Integer.compare(spanX * spanY, another.spanX * another.spanY);
    }
}
