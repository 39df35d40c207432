/*
 * Checks that the two BusUtils classes share one bus: each subscriber gets events posted through
 * the other class, and a subscriber unregistered through the other class gets nothing more.
 */
package com.free.screen.caller.color.flash.phone.evenbus;

import static org.junit.Assert.assertEquals;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusUtilsTest {

    /**
     * EventBus finds subscriber methods by reflection, so both the class and its method are
     * public.
     */
    public static class Receiver {
        /**
         * Null until an Integer event arrives; holds the last one received.
         */
        Integer received;

        @Subscribe
        public void onEvent(Integer event) {
            received = event;
        }
    }

    @Test
    public void launcherPostReachesColourPhoneSubscriberAndBack() {
        Receiver colourPhone = new Receiver();
        Receiver launcher = new Receiver();
        com.calvofen.call.colorphone.callerscreen.flash.eventbus.BusUtils.register(colourPhone);
        BusUtils.register(launcher);
        BusUtils.post(1);
        assertEquals(Integer.valueOf(1), colourPhone.received);
        com.calvofen.call.colorphone.callerscreen.flash.eventbus.BusUtils.post(2);
        assertEquals(Integer.valueOf(2), launcher.received);
        BusUtils.unregister(colourPhone);
        com.calvofen.call.colorphone.callerscreen.flash.eventbus.BusUtils.unregister(launcher);
        BusUtils.post(3);
        // Event 3 reaches neither receiver, so both still hold 2 after being unregistered across
        // classes.
        assertEquals(Integer.valueOf(2), colourPhone.received);
        assertEquals(Integer.valueOf(2), launcher.received);
    }
}
