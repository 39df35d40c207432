package com.hello.launcher;

import com.free.screen.caller.color.flash.phone.db.entity.PkgClassifyEntity;

import java.util.List;

/**
 * Default desktop layout: the installed apps grouped into smart folders by category.
 */
public class AutoInstallsLayout {

    /**
     * One smart folder: its title and the packages that belong in it.
     */
    public static class SmartFolderConfig {
        public final String title;
        public final List<PkgClassifyEntity> entities;
        /** The shortcuts already matched to the folder, or null before matching. */
        public final List<ShortcutInfo> shortcuts;

        public SmartFolderConfig(String title, List<PkgClassifyEntity> entities, List<ShortcutInfo> shortcuts) {
            this.title = title;
            this.entities = entities;
            this.shortcuts = shortcuts;
        }
    }
}
