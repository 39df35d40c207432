/*
 * RxJava item consumer that ignores every emitted value.
 */
package com.free.screen.caller.color.flash.phone.base;

import io.reactivex.functions.Consumer;

public class BaseConsumerNext<T> implements Consumer<T> {
    @Override
    public void accept(T t) {
        //nothing to do
    }
}
