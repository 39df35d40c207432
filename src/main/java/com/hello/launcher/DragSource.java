package com.hello.launcher;

import android.view.View;

import com.hello.launcher.userevent.nano.LauncherLogProto;

/**
 * Where a drag starts: the desktop, a folder, the app drawer, the widgets list.
 */
public interface DragSource {

    boolean supportsAppInfoDropTarget();

    boolean supportsDeleteDropTarget();

    boolean supportsUnpackDropTarget();

    float getIntrinsicIconScaleFactor();

    /**
     * Called when the drop finished, on a target or not.
     */
    void onDropCompleted(View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success);

    void fillInLogContainerData(View v, ItemInfo info, LauncherLogProto.Target target, LauncherLogProto.Target targetParent);
}
