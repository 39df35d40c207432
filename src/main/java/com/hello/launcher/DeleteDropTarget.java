/*
 * Remove button of the drop target bar. It accepts shortcuts, widgets and folders from drag
 * sources that allow deletion. For drops that came from the desktop, it takes the item's view off
 * its page, deletes the item and strips pages left empty.
 */
package com.hello.launcher;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Drop target that takes a desktop shortcut, widget or folder off the desktop.
 */
public class DeleteDropTarget extends ButtonDropTarget {

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHoverColor = getResources().getColor(R.color.uninstall_target_hover_tint);
        mText = getResources().getString(R.string.remove_drop_target_label);
    }

    @Override
    protected boolean supportsDrop(DragSource source, ItemInfo info) {
        return source.supportsDeleteDropTarget() && (info instanceof ShortcutInfo
                || info instanceof LauncherAppWidgetInfo || info instanceof FolderInfo);
    }

    @Override
    public void completeDrop(DragObject d) {
        ItemInfo item = d.dragInfo;
        if (d.dragSource instanceof Workspace) {
            Workspace workspace = mLauncher.getWorkspace();
            // Passing true also deletes the item from the database; a folder goes with its
            // contents, as Launcher.removeItem shows.
            mLauncher.removeItem(workspace.getViewForTag(item), item, true);
            workspace.stripEmptyScreens();
        }
    }
}
