/*
 * Kills the background processes of each listed package on an IO thread, then reports completion
 * on the main thread. The constructor arguments are not kept.
 */
package com.free.screen.caller.color.flash.phone.ui.boost.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class IBoostImpl implements IBoost<String> {

  public IBoostImpl(Context context, CompositeDisposable compositeDisposable) {
  }


  /**
   * onBoostProgress is never called here; only onBoostFinished is, and only when a callback was
   * supplied. An empty list finishes right away, after the thread hops.
   */
  @Override
  public void doBoost(final Context context, final List<String> boostList,
      final BoostCallback stopForegroundImpl) {
    RxPool.runOnPool(new BaseConsumerNext<String>() {
      @Override
      public void accept(String s) {
        super.accept(s);
        final ActivityManager am =
            (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (String pk : boostList) {
          BoostDataUtils.killBackgroudProcess(pk, am);
        }
        RxPool.runOnUi(new BaseConsumerNext<String>() {
          @Override
          public void accept(String s) {
            super.accept(s);
            if (stopForegroundImpl != null) {
              stopForegroundImpl.onBoostFinished();
            }
          }
        });
      }
    });
  }
}
