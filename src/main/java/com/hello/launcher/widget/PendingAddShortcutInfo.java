package com.hello.launcher.widget;

import com.hello.launcher.LauncherSettings;
import com.hello.launcher.PendingAddItemInfo;
import com.hello.launcher.compat.ShortcutConfigActivityInfo;

/**
 * A shortcut being added from the widgets list; its config activity makes the shortcut.
 */
public class PendingAddShortcutInfo extends PendingAddItemInfo {
    public final ShortcutConfigActivityInfo activityInfo;

    public PendingAddShortcutInfo(ShortcutConfigActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
        componentName = activityInfo.getComponent();
        user = activityInfo.getUser();
        itemType = LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT;
    }
}
