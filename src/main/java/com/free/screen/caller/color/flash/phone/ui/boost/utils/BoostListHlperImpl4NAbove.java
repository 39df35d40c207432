/*
 * Builds the list of boostable apps off the main thread and hands it to a callback on the main
 * thread. Each public method stores its callback in an inherited field and marks the helper
 * running, then RxPool.runOnPool runs the scan on an IO thread. The scan fills a map through a
 * base-class collector, copies the map into a list and sorts it. The result is posted back with
 * RxPool.runOnUi. The full and quick paths differ only in the collector, the callback field and
 * the progress counters they touch.
 */
package com.free.screen.caller.color.flash.phone.ui.boost.utils;

import android.content.Context;

import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.ui.boost.model.BoostItem;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.BaseBoostListHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BoostListHlperImpl4NAbove extends BaseBoostListHelper {

  public BoostListHlperImpl4NAbove(Context context,
      CompositeDisposable disposables) {
    super(context, disposables);
  }

  @Override
  public void getBoostLists(final BoostListsCallback callback, final List<String> boostedPkgs,
      final boolean showSystemApps) {
    // The UI step later reads this field rather than the parameter. If a second call replaces it
    // before delivery, the newer callback receives the result.
    this.callback = callback;
    isRunning = true;
    // Only this full path resets the progress counter; the quick path leaves progressCount and
    // processCount untouched.
    progressCount = 0;
    RxPool.runOnPool(new BaseConsumerNext<String>() {
      @Override
      public void accept(final String s) {
        super.accept(s);
        //collect boost items
        final List<BoostItem> processes = BoostAppUtils.getRunningServiceProcesses(context);
        // A null or empty scan still reports success, with an empty list, so the caller always
        // gets an answer instead of waiting.
        if (processes == null || processes.isEmpty()) {
          RxPool.runOnUi(new BaseConsumerNext<String>() {
            @Override
            public void accept(String s) {
              super.accept(s);
              // Delivery happens at most once per stored callback. It is skipped if the field was
              // already cleared, and the field is set to null right after the call.
              if (BoostListHlperImpl4NAbove.this.callback != null) {
                BoostListHlperImpl4NAbove.this.isRunning = false;
                BoostListHlperImpl4NAbove.this.callback.onBoostListsSuccess(new ArrayList<BoostItem>());
                BoostListHlperImpl4NAbove.this.callback = null;
              }
            }
          });
          return;
        }
        // Records the total number of scanned processes in the inherited field before collection
        // starts, so the base class can measure progress against it.
        processCount = processes.size();
        final List<BoostItem> items = new ArrayList<>();
        final HashMap<String, BoostItem> processItemsMap = new HashMap<>();
        collectBoostItems(processes, processItemsMap, boostedPkgs, showSystemApps);
        addBoostItems(items, processItemsMap);
        sortBoostItems(items);
        //callback to ui
        RxPool.runOnUi(new BaseConsumerNext<String>() {
          @Override
          public void accept(String s) {
            super.accept(s);
            if (BoostListHlperImpl4NAbove.this.callback != null) {
              BoostListHlperImpl4NAbove.this.isRunning = false;
              BoostListHlperImpl4NAbove.this.callback.onBoostListsSuccess(items);
              BoostListHlperImpl4NAbove.this.callback = null;
            }
          }
        });
      }
    });
  }

  @Override
  public void getBoostListsQuick(final BoostListsQuickCallback callback,
      final List<String> boostedPkgs, final boolean showSystemApps) {
    this.quickCallback = callback;
    isRunning = true;
    RxPool.runOnPool(new BaseConsumerNext<String>() {
      @Override
      public void accept(String s) {
        super.accept(s);
        final List<BoostItem> processes = BoostAppUtils.getRunningServiceProcesses(context);
        if (processes == null || processes.isEmpty()) {
          RxPool.runOnUi(new BaseConsumerNext<String>() {
            @Override
            public void accept(String s) {
              super.accept(s);
              if (BoostListHlperImpl4NAbove.this.quickCallback != null) {
                BoostListHlperImpl4NAbove.this.isRunning = false;
                BoostListHlperImpl4NAbove.this.quickCallback.onBoostListsSuccess(new ArrayList<BoostItem>());
                BoostListHlperImpl4NAbove.this.quickCallback = null;
              }
            }
          });
          return;
        }
        final List<BoostItem> items = new ArrayList<>();
        final HashMap<String, BoostItem> processItemsMap = new HashMap<>();
        // Uses the quick collector, which fills the same map shape, so the shared add and sort
        // steps work unchanged.
        collectBoostItemsQuick(processes, processItemsMap, boostedPkgs, showSystemApps);
        addBoostItems(items, processItemsMap);
        sortBoostItems(items);
        RxPool.runOnUi(new BaseConsumerNext<String>() {
          @Override
          public void accept(String s) {
            super.accept(s);
            if (BoostListHlperImpl4NAbove.this.quickCallback != null) {
              BoostListHlperImpl4NAbove.this.isRunning = false;
              BoostListHlperImpl4NAbove.this.quickCallback.onBoostListsSuccess(items);
              BoostListHlperImpl4NAbove.this.quickCallback = null;
            }
          }
        });
      }
    });
  }
}
