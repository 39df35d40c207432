/*
 * Requests Long.MAX_VALUE items as soon as the subscription arrives, which Reactive Streams treats
 * as unbounded demand, so the upstream Flowable is never held back by backpressure.
 */
package com.free.screen.caller.color.flash.phone.base.rxjava;

import io.reactivex.functions.Consumer;

import org.reactivestreams.Subscription;

public class BaseConsumerSubscription implements Consumer<Subscription> {

    @Override
    public void accept(Subscription subscription) throws Exception {
        subscription.request(Long.MAX_VALUE);
    }
}
