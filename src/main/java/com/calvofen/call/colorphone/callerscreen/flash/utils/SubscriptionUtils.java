package com.calvofen.call.colorphone.callerscreen.flash.utils;

import android.content.Context;

import com.android.basic.subscription.SubscriptionData;
import com.calvofen.call.colorphone.callerscreen.flash.data.entity.FlashEntity;
import com.calvofen.call.colorphone.callerscreen.flash.helper.AppPrefsHelper;
import com.free.screen.caller.color.flash.phone.ui.subscription.SubscriptionActivity;

/**
 * VIP gate of the caller themes.
 */
public class SubscriptionUtils {

    /**
     * A theme is usable when it is not VIP (vip 2), the user is subscribed, or it was unlocked by a
     * reward.
     */
    public static boolean isUnlocked(FlashEntity entity) {
        return entity.getVip() != 2
                || SubscriptionData.isSubscription()
                || AppPrefsHelper.isUnlocked(entity.getId());
    }

    /**
     * Opens the subscription screen for this theme; a reward there posts the entity back on the bus.
     */
    public static void sendSubscription(Context context, FlashEntity entity) {
        SubscriptionActivity.start(context, entity);
    }
}
