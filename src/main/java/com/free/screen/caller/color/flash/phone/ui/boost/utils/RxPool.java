package com.free.screen.caller.color.flash.phone.ui.boost.utils;

import com.free.screen.caller.color.flash.phone.base.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RxPool {


  /**
   * run task on async thread
   *
   * @param action consumer called on the io thread
   * @param onError error
   */
  public static void runOnPool(BaseConsumerNext<String> action,
      BaseConsumerError onError, long delayMillis) {
    // The empty string only triggers the consumer. delay() runs its timer on the computation
    // scheduler, then observeOn hops to io. No Disposable is returned, so a pool task cannot be
    // cancelled.
    Flowable.just("").delay(delayMillis, TimeUnit.MILLISECONDS)
        .observeOn(Schedulers.io())
        .subscribe(action, onError);
  }

  /**
   * run task on async thread
   *
   * @param action consumer called on the io thread
   */
  public static void runOnPool(BaseConsumerNext<String> action) {
    // Exceptions thrown by action are routed to a fresh BaseConsumerError instead of the
    // subscriber default handler.
    runOnPool(action, new BaseConsumerError(), 0L);
  }

  /**
   * run task on async thread
   *
   * @param action consumer called on the io thread
   */
  public static void runOnPool(BaseConsumerNext<String> action, long delayMillis) {
    runOnPool(action, new BaseConsumerError(), delayMillis);
  }

  /**
   * run task on async thread
   *
   * @param action consumer called on the computation thread
   * @param onError error
   */
  public static void runOnPoolComputation(BaseConsumerNext<String> action,
      BaseConsumerError onError) {
    // No delay here. observeOn alone moves the consumer onto the computation pool.
    Flowable.just("")
        .observeOn(Schedulers.computation())
        .subscribe(action, onError);
  }

  /**
   * run task on async thread
   *
   * @param action consumer called on the computation thread
   */
  public static void runOnPoolComputation(BaseConsumerNext<String> action) {
    runOnPoolComputation(action, new BaseConsumerError());
  }

  /**
   * run task on main thread
   *
   * @param action consumer called on the main thread
   * @param onError error
   */
  public static Disposable runOnUi(BaseConsumerNext<String> action,
      BaseConsumerError onError, long delayMillis) {
    // The returned Disposable lets the caller cancel a pending main-thread action, for example by
    // adding it to a CompositeDisposable.
    return Flowable.just("").delay(delayMillis, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(action, onError);
  }

  /**
   * run task on main thread
   *
   * @param action consumer called on the main thread
   */
  public static Disposable runOnUi(BaseConsumerNext<String> action) {
    return runOnUi(action, new BaseConsumerError(), 0L);
  }

  /**
   * run task on main thread
   *
   * @param action consumer called on the main thread
   */
  public static Disposable runOnUi(BaseConsumerNext<String> action, long delayMillis) {
    return runOnUi(action, new BaseConsumerError(), delayMillis);
  }
}
