/*
 * Lets callers find the group item at a point and get a Context.
 */
package com.free.screen.caller.color.flash.phone.notificationclean.adapter.decoration;

import android.content.Context;

public interface IGroupItemDecoration {
    GroupItem findGroupItemUnder(int x, int y);

    Context getContext();
}
