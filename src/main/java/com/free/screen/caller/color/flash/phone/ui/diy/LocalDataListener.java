/*
 * Callback asking a listener to reload its locally stored data.
 */
package com.free.screen.caller.color.flash.phone.ui.diy;

public interface LocalDataListener {
    void refreshLocalData();
}
