package com.hello.launcher;

import com.free.screen.caller.color.flash.phone.data.model.folder.FolderClassifyResponse;
import com.free.screen.caller.color.flash.phone.db.entity.PkgClassifyEntity;
import com.hello.launcher.LauncherSettings.Favorites;

import java.util.ArrayList;
import java.util.HashSet;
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

    /**
     * Moves the desktop apps of each smart folder into a new folder placed at the cell of its
     * first app. The server's classification is used once it has arrived, else the bundled list.
     */
    static void createSmartFolders(Launcher launcher, FolderClassifyResponse response) {
        ArrayList<SmartFolderConfig> configs = response != null ? AutoInstallsUtils.getFolderTheme(response)
                : AutoInstallsUtils.getLocalTheme(launcher);
        if (configs == null) return;
        ArrayList<ShortcutInfo> desktop = new ArrayList<>();
        for (ItemInfo item : LauncherModel.sBgDataModel.itemsIdMap) {
            if (item instanceof ShortcutInfo && item.container == Favorites.CONTAINER_DESKTOP
                    && item.getTargetComponent() != null) {
                desktop.add((ShortcutInfo) item);
            }
        }
        ModelWriter writer = launcher.getModelWriter();
        for (SmartFolderConfig config : configs) {
            HashSet<String> packages = new HashSet<>();
            for (PkgClassifyEntity entity : config.entities) {
                packages.add(entity.getPkgName());
            }
            ArrayList<ShortcutInfo> matched = new ArrayList<>();
            for (ShortcutInfo shortcut : desktop) {
                if (packages.contains(shortcut.getTargetComponent().getPackageName())) {
                    matched.add(shortcut);
                }
            }
            if (matched.isEmpty()) continue;
            desktop.removeAll(matched);
            ShortcutInfo first = matched.get(0);
            FolderInfo folder = new FolderInfo();
            folder.title = config.title;
            writer.addItemToDatabase(folder, Favorites.CONTAINER_DESKTOP, first.screenId, first.cellX, first.cellY);
            for (int i = 0; i < matched.size(); i++) {
                matched.get(i).rank = i;
                writer.moveItemInDatabase(matched.get(i), folder.id, 0, i, 0);
            }
        }
    }
}
