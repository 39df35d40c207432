/*
 * Ignores each item it receives, giving RxJava subscribe calls a no-op onNext handler that
 * subclasses can override.
 */
package com.free.screen.caller.color.flash.phone.base.rxjava;

import io.reactivex.functions.Consumer;

public class BaseConsumerNext<T> implements Consumer<T> {

    @Override
    public void accept(T o) throws Exception {

    }
}
