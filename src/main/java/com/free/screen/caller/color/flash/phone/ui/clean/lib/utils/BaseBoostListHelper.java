/*
 * Turns lists of running processes, given as BoostItems, into a map of boostable apps keyed by
 * package, telling a callback about each accepted item. Subclasses implement the two entry points;
 * the protected helpers share one filter, with collectBoostItems posting numbered progress and
 * collectBoostItemsQuick posting each item's process size, and addBoostItems and sortBoostItems
 * build the final list. cancel notifies and drops both callbacks and clears the shared
 * disposables. create always returns BoostListHlperImpl4NAbove with a new CompositeDisposable.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.lib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.ui.boost.constants.NoKillLists;
import com.free.screen.caller.color.flash.phone.ui.boost.model.BoostItem;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.BoostAppUtils;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.BoostListHlperImpl4NAbove;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.RxPool;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Builds the list of running apps for the boost screens. Packages of the ignore list are left
 * out; system apps are listed only when asked for, as ignored items. getBoostLists reports every
 * item through onListProgress before the final list.
 */
public abstract class BaseBoostListHelper {
    protected Context context;
    protected CompositeDisposable disposables;
    protected BoostListsCallback callback;
    protected BoostListsQuickCallback quickCallback;
    protected boolean isRunning;
    /**
     * Number of items accepted so far; the first accepted item is reported as 1.
     */
    protected int progressCount;
    /**
     * Denominator passed with each progress report.
     */
    protected int processCount;

    public BaseBoostListHelper(Context context, CompositeDisposable disposables) {
        this.context = context;
        this.disposables = disposables;
    }

    public static BaseBoostListHelper create(Context context) {
        return new BoostListHlperImpl4NAbove(context, new CompositeDisposable());
    }

    public abstract void getBoostLists(BoostListsCallback callback, List<String> ignoredPkgs, boolean showSystemApps);

    public abstract void getBoostListsQuick(BoostListsQuickCallback callback, List<String> ignoredPkgs, boolean showSystemApps);

    protected void collectBoostItems(List<BoostItem> processes, HashMap<String, BoostItem> itemsMap,
                                     List<String> ignoredPkgs, boolean showSystemApps) {
        for (BoostItem process : processes) {
            if (!addToMap(process, itemsMap, ignoredPkgs, showSystemApps)) {
                continue;
            }
            progressCount++;
            // The counts are copied before posting because the posted consumer may run after the
            // loop has moved on, and reading the fields then would report later numbers.
            final int current = progressCount;
            final int total = processCount;
            final BoostItem item = process;
            RxPool.runOnUi(new BaseConsumerNext<String>() {
                @Override
                public void accept(String s) {
                    super.accept(s);
                    // The field is read at run time, so a cancel before the consumer runs drops
                    // this report.
                    if (callback != null) {
                        callback.onListProgress(current, total, item);
                    }
                }
            });
        }
    }

    protected void collectBoostItemsQuick(List<BoostItem> processes, HashMap<String, BoostItem> itemsMap,
                                          List<String> ignoredPkgs, boolean showSystemApps) {
        for (BoostItem process : processes) {
            if (!addToMap(process, itemsMap, ignoredPkgs, showSystemApps)) {
                continue;
            }
            final long currentSize = process.getProcessSize();
            RxPool.runOnUi(new BaseConsumerNext<String>() {
                @Override
                public void accept(String s) {
                    super.accept(s);
                    if (quickCallback != null) {
                        quickCallback.onSizeUpdate(currentSize);
                    }
                }
            });
        }
    }

    /**
     * Accepts a process only if its package is non-empty, not yet in the map and not in
     * ignoredPkgs, and a system app marked ignore only when showSystemApps is set. An accepted
     * package on the default no-kill list is kept but retyped NO_KILL, and a missing icon is
     * loaded. The first process per package wins.
     */
    private boolean addToMap(BoostItem process, HashMap<String, BoostItem> itemsMap,
                             List<String> ignoredPkgs, boolean showSystemApps) {
        String pkg = process.getPkgName();
        if (TextUtils.isEmpty(pkg) || itemsMap.containsKey(pkg)
                || (ignoredPkgs != null && ignoredPkgs.contains(pkg))) {
            return false;
        }
        if (process.getType() == BoostItem.PROCESS_TYPE_IGNORE && !showSystemApps) {
            return false;
        }
        if (NoKillLists.getDefaultNoKillLists().contains(pkg)) {
            process.setType(BoostItem.PROCESS_TYPE_NO_KILL);
        }
        if (process.getIcon() == null) {
            process.setIcon(BoostAppUtils.getAppIcon(context.getPackageManager(), pkg));
        }
        itemsMap.put(pkg, process);
        return true;
    }

    /**
     * HashMap values come in no fixed order, so sortBoostItems is needed for a stable list; it
     * sorts by BoostItem's own compareTo.
     */
    protected void addBoostItems(List<BoostItem> items, HashMap<String, BoostItem> itemsMap) {
        items.addAll(itemsMap.values());
    }

    protected void sortBoostItems(List<BoostItem> items) {
        Collections.sort(items);
    }

    public void cancel() {
        // Each callback gets onCancel once and is then set to null, so a second cancel does not
        // notify again and posted reports find no callback.
        isRunning = false;
        if (callback != null) {
            callback.onCancel();
            callback = null;
        }
        if (quickCallback != null) {
            quickCallback.onCancel();
            quickCallback = null;
        }
        disposables.clear();
    }

    public interface BoostListsCallback {
        void onBoostListsSuccess(List<BoostItem> list);

        void onCancel();

        void onListProgress(int current, int total, BoostItem item);
    }

    public interface BoostListsQuickCallback {
        void onBoostListsSuccess(List<BoostItem> list);

        void onCancel();

        void onSizeUpdate(long size);
    }
}
