/*
 * Disposes a subscription only when it exists and is still live, so null or already-disposed
 * handles are skipped.
 */
package com.free.screen.caller.color.flash.phone.utils;

import io.reactivex.disposables.Disposable;

public class RxJavaUtils {

    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
