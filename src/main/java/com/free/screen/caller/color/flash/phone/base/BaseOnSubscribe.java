/*
 * FlowableOnSubscribe with an empty subscribe, so a Flowable built from it emits nothing and never
 * completes.
 */
package com.free.screen.caller.color.flash.phone.base;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class BaseOnSubscribe<T> implements FlowableOnSubscribe<T> {
    @Override
    public void subscribe(FlowableEmitter<T> e) {
    }
}
