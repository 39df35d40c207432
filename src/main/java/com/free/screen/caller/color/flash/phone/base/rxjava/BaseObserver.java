/*
 * An abstract RxJava observer that passes each emitted item to onReceiveDate and logs errors as a
 * string under the "ERROR" tag. Subscription and completion are ignored, so the Disposable is not
 * kept and cannot be disposed through this class.
 */
package com.free.screen.caller.color.flash.phone.base.rxjava;

import com.free.screen.caller.color.flash.phone.utils.DebugLogger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        onReceiveDate(t);
    }

    @Override
    public void onError(Throwable e) {
        DebugLogger.e("ERROR", "" + e.toString());
    }

    // 回调
    public abstract void onReceiveDate(T t);

    @Override
    public void onComplete() {

    }
}
