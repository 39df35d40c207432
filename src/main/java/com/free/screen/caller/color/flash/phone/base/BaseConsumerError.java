/*
 * RxJava error consumer that only logs the throwable, so the error counts as handled by the
 * subscriber.
 */
package com.free.screen.caller.color.flash.phone.base;

import com.free.screen.caller.color.flash.phone.utils.DebugLogger;

import io.reactivex.functions.Consumer;

public class BaseConsumerError implements Consumer<Throwable> {


    @Override
    public void accept(Throwable throwable) {
        DebugLogger.e(throwable); //只记录异常
    }
}
