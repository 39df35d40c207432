/*
 * RxJava completion callback that does nothing when a stream completes.
 */
package com.free.screen.caller.color.flash.phone.base;

import io.reactivex.functions.Action;

public class BaseCompleteAction implements Action {
    @Override
    public void run() {
        //nothing to do
    }
}
