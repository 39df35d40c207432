/*
 * Base record of a desktop item: database id, type, container, page, cell, span, folder rank,
 * title and user. Subclasses supply the intent, and getTargetComponent reads the component from
 * it, so a plain ItemInfo, whose intent is null, has no component.
 */
package com.hello.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.os.UserHandle;

/**
 * An item on the home screen: an app shortcut, a folder or a widget, with its place.
 */
public class ItemInfo {
    public static final int NO_ID = -1;

    public long id = NO_ID;
    public int itemType;
    /** -100 = desktop, -101 = hotseat, or the id of a folder */
    public long container = NO_ID;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int minSpanX = 1;
    public int minSpanY = 1;
    public int rank = 0;
    public CharSequence title;
    public CharSequence contentDescription;
    public UserHandle user;

    /**
     * New items belong to the user running the launcher.
     */
    public ItemInfo() {
        user = Process.myUserHandle();
    }

    /**
     * Copy constructor; copyFrom decides which fields are taken.
     */
    ItemInfo(ItemInfo info) {
        copyFrom(info);
    }

    /**
     * Copies place, type, user and description, but not the title or the minimum spans.
     */
    public void copyFrom(ItemInfo info) {
        id = info.id;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
        rank = info.rank;
        screenId = info.screenId;
        itemType = info.itemType;
        container = info.container;
        user = info.user;
        contentDescription = info.contentDescription;
    }

    public Intent getIntent() {
        return null;
    }

    public ComponentName getTargetComponent() {
        Intent intent = getIntent();
        return intent == null ? null : intent.getComponent();
    }

    public boolean isDisabled() {
        return false;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(id=" + id + " type=" + itemType + " container=" + container
                + " screen=" + screenId + " cell(" + cellX + "," + cellY + ") span(" + spanX + "," + spanY
                + ") rank=" + rank + " title=" + title + ")";
    }
}
