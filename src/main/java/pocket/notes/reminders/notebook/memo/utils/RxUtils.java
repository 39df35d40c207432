/*
 * Small RxJava helpers for delayed main-thread work and for cancelling subscriptions.
 */
package pocket.notes.reminders.notebook.memo.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class RxUtils {

    public static Disposable runOnUiDelay(Runnable runnable, long delayMillis) {
        // The timer fires once after delayMillis; disposing the returned Disposable first cancels
        // the run, and errors are only printed.
        return Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> runnable.run(), Throwable::printStackTrace);
    }

    public static void dispose(Disposable disposable) {
        // Null and already-disposed handles are skipped, so it can be called repeatedly.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
