package com.free.screen.caller.color.flash.phone.ui.clean.widget;

import android.widget.Checkable;

/**
 * Checkable that supports an indeterminate state
 */
public interface IndeterminateCheckable extends Checkable {

    /**
     * Boxed Boolean so null can stand for the indeterminate state.
     */
    Boolean getState();

    void setState(Boolean state);
}
