/*
 * Routes EventBus post, register and unregister calls onto the Android main thread through one
 * static bus, which initBus must set first. Each method compares the caller's thread with the main
 * looper's thread. On the main thread it acts at once. Otherwise it schedules the same action
 * through an RxJava observable observed on the main-thread scheduler, so the action runs later and
 * the call returns before it happens. Throwables from the bus are caught and logged through
 * DebugLogger, never rethrown to callers.
 */
package com.free.screen.caller.color.flash.phone.evenbus;

import android.os.Looper;

import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 发送或注册
 */
public class BusUtils {
    public static String TAG = "BusUtils";
    /**
     * Set only by initBus; until then each method returns at its Utils.isNull guard, so calls made
     * before initBus do nothing.
     */
    private static EventBus bus;

    /**
     * Binds the static field to EventBus's default singleton and returns it; repeat calls rebind
     * to that same instance.
     */
    public static EventBus initBus() {
        bus = EventBus.getDefault();
        return bus;
    }


    public static void post(final Object event) {
        if (Utils.isNull(bus)) {
            return;
        }
        // Compares thread identities to choose between dispatching directly and hopping to the
        // main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            try {
                bus.post(event);
            } catch (Throwable e) {
                DebugLogger.e(TAG, e);
            }
        } else {

            // Emits one dummy value whose delivery on the main thread triggers the post; the 0
            // itself is ignored.
            Observable.just(0).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Checks bus and event again at delivery time, because the hop runs
                            // asynchronously.
                            if (Utils.ensureNotNull(bus, event)) {
                                try {
                                    bus.post(event);
                                } catch (Throwable e) {
                                    DebugLogger.e(TAG, e);
                                }
                            }

                        }
                    });
        }
    }

    /**
     * Uses the same thread routing as post. Off the main thread, the subscriber is registered only
     * when the scheduled hop runs, so it can miss events posted before then.
     */
    public static void register(final Object event) {
        if (Utils.isNull(bus)) {
            return;
        }
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            try {
                bus.register(event);
            } catch (Throwable e) {
                DebugLogger.e(TAG, e);
            }
        } else {

            Observable.just(0).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (Utils.ensureNotNull(bus, event)) {
                                try {
                                    bus.register(event);
                                } catch (Throwable e) {
                                    DebugLogger.e(TAG, e);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Mirrors register: off the main thread, the subscriber stays registered until the scheduled
     * hop runs.
     */
    public static void unregister(final Object event) {
        if (Utils.isNull(bus)) {
            return;
        }
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            try {
                bus.unregister(event);
            } catch (Throwable e) {
                DebugLogger.e(TAG, e);
            }
        } else {

            Observable.just(0).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (Utils.ensureNotNull(bus, event)) {
                                try {
                                    bus.unregister(event);
                                } catch (Throwable e) {
                                    DebugLogger.e(TAG, e);
                                }
                            }
                        }
                    });
        }
    }
}
