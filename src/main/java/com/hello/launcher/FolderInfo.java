/*
 * Model of a folder: an ordered list of shortcuts plus listeners that are told, in registration
 * order, of each insert, removal, rename and change. Add and remove notify their specific callback
 * first and then onItemsChanged. Renaming calls only onTitleChanged.
 */
package com.hello.launcher;

import java.util.ArrayList;

/**
 * A folder on the desktop or in the hotseat and the shortcuts in it.
 */
public class FolderInfo extends ItemInfo {
    public ArrayList<ShortcutInfo> contents = new ArrayList<>();
    private final ArrayList<FolderListener> mListeners = new ArrayList<>();

    public FolderInfo() {
        itemType = LauncherSettings.Favorites.ITEM_TYPE_FOLDER;
    }

    public void add(ShortcutInfo item, boolean animate) {
        add(item, contents.size(), animate);
    }

    public void add(ShortcutInfo item, int rank, boolean animate) {
        // Out-of-range ranks are clamped: -3 becomes 0, and 10 in a folder of 4 becomes 4, which
        // appends.
        rank = Math.max(0, Math.min(rank, contents.size()));
        contents.add(rank, item);
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onAdd(item, rank);
        }
        itemsChanged(animate);
    }

    public void remove(ShortcutInfo item, boolean animate) {
        // Listeners are told of the removal whether or not the item was in the list.
        contents.remove(item);
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onRemove(item);
        }
        itemsChanged(animate);
    }

    public void setTitle(CharSequence title) {
        // The title is stored before listeners run, so they can read it back from this object.
        this.title = title;
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onTitleChanged(title);
        }
    }

    public void addListener(FolderListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(FolderListener listener) {
        mListeners.remove(listener);
    }

    public void itemsChanged(boolean animate) {
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onItemsChanged(animate);
        }
    }

    public interface FolderListener {
        void onAdd(ShortcutInfo item, int rank);

        void onRemove(ShortcutInfo item);

        void onTitleChanged(CharSequence title);

        void onItemsChanged(boolean animate);
    }
}
