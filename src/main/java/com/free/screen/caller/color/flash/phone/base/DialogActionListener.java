/*
 * Two-method callback for reporting a confirm or a cancel outcome.
 */
package com.free.screen.caller.color.flash.phone.base;

public interface DialogActionListener {
    void confirm();

    void cancel();
}
