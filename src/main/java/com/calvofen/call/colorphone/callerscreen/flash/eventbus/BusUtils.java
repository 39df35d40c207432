/*
 * Thin wrappers over the default EventBus: posting, plus registration calls guarded so repeating
 * them does nothing.
 */
package com.calvofen.call.colorphone.callerscreen.flash.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 发送或注册, on the same default bus as the launcher's BusUtils.
 */
public class BusUtils {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void register(Object subscriber) {
        // EventBus throws if a subscriber registers twice, hence the isRegistered check;
        // unregister is guarded the same way.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
