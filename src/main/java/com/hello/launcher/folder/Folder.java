package com.hello.launcher.folder;

import android.content.Context;
import android.util.AttributeSet;

import com.hello.launcher.AbstractFloatingView;
import com.hello.launcher.DropTarget;

/**
 * An open folder that takes dropped items; a drop on it is handled by the folder itself, so
 * drag sources leave spring-loaded mode alone.
 */
public abstract class Folder extends AbstractFloatingView implements DropTarget {

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isOfType(int type) {
        return (type & TYPE_FOLDER) != 0;
    }
}
