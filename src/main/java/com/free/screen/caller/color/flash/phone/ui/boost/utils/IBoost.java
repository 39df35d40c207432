/*
 * Contract for acting on a list of targets of type T and reporting per-item progress and
 * completion through a callback.
 */
package com.free.screen.caller.color.flash.phone.ui.boost.utils;

import android.content.Context;

import com.free.screen.caller.color.flash.phone.ui.boost.model.BoostedItem;

import java.util.List;

/**
 * Boost interface
 */
public interface IBoost<T> {


  interface BoostCallback {
    void onBoostProgress(BoostedItem remainingProcess);

    void onBoostFinished();
  }

  void doBoost(Context context, List<T> boostList, BoostCallback boostCallback);
}
