package com.hello.launcher.allapps;

import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.hello.launcher.ShortcutInfo;

/**
 * A theme shown as an icon in the top block of the app drawer and in folders.
 */
public class AllAppTopItem extends ShortcutInfo {
    public final ThemeModel themeModel;

    public AllAppTopItem(ThemeModel themeModel) {
        this.themeModel = themeModel;
        title = themeModel.getTitle();
    }
}
