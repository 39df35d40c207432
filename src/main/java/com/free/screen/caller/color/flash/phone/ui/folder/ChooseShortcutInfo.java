/*
 * Copies a ShortcutInfo for the picker, keeps the source in originalInfo, and sets the copy's
 * container to -100.
 */
package com.free.screen.caller.color.flash.phone.ui.folder;

import com.hello.launcher.ShortcutInfo;

public class ChooseShortcutInfo extends ShortcutInfo {
    ShortcutInfo originalInfo;

    public ChooseShortcutInfo(ShortcutInfo shortcutInfo) {
        super(shortcutInfo);
        originalInfo = shortcutInfo;
        container = -100L;
    }
}
