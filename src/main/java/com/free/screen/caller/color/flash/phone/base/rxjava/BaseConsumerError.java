/*
 * Logs every throwable it receives through DebugLogger, giving RxJava subscribe calls a shared
 * error handler.
 */
package com.free.screen.caller.color.flash.phone.base.rxjava;

import com.free.screen.caller.color.flash.phone.utils.DebugLogger;

import io.reactivex.functions.Consumer;

public class BaseConsumerError implements Consumer<Throwable> {

    @Override
    public void accept(Throwable e) {
        DebugLogger.e(e);
    }
}
