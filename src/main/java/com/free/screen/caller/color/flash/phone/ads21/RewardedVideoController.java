/*
 * Single shared controller for rewarded video ads, keyed by an array resource id. preload fetches
 * the ad entry for that id from AdsFactory and reloads it when it is flagged as needing a load or
 * was last loaded 30 or more minutes ago; otherwise it attaches the listener and reports the ad as
 * loaded at once. show, getAds, isAdEnable and onDetachedFromTarget only read the same AdsFactory
 * cache that destroy and clearCache remove entries from, so show displays nothing until a preload
 * has filled the entry. For the reward_video_ad_ids id, preload and show also send statistics
 * events.
 */
package com.free.screen.caller.color.flash.phone.ads21;

import android.content.Context;

import androidx.annotation.ArrayRes;

import com.android.basic.subscription.SubscriptionData;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

import java.util.Map;
import java.util.Set;

public class RewardedVideoController implements BaseAdsController<Class<? extends RewardedVideoAds>> {

    /**
     * Holder-class idiom: the instance is built when get() first touches Holder, and JVM class
     * initialisation makes that creation thread-safe.
     */
    private static class Holder {
        private static RewardedVideoController instance = new RewardedVideoController();
    }

    public static RewardedVideoController get() {
        return Holder.instance;
    }

    /**
     * The default listener destroys the cached entry once the ad closes, so a later preload cannot
     * reuse an ad that has already been shown.
     */
    public boolean preload(Context context, @ArrayRes int adId) {
        return preload(context, adId, new BaseAdsListener.AdsListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                RewardedVideoController.this.destroy(adId);
            }
        }, 100);
    }

    public boolean preload(Context context, @ArrayRes int adId, BaseAdsListener.AdsListener adsListener) {
        return preload(context, adId, adsListener, 100);
    }

    @Override
    public boolean preload(Context context, @ArrayRes int adId, BaseAdsListener.AdsListener adsListener, int time) {
        return preload(context, adId, adsListener, RewardedVideoAds.class, time);
    }

    @Override
    public boolean preload(Context context, @ArrayRes int adId, BaseAdsListener.AdsListener adsListener, Class<? extends RewardedVideoAds> adsClass, int time) {
        // Subscribed users get false before any event is sent or the cache is touched.
        if (SubscriptionData.isSubscription()) {
            return false;
        }
        // The trigger event is sent even when the factory then returns no entry and the method
        // returns false.
        sendTriggerEvent(adId);
        BaseAdsListener baseAdsListener = AdsFactory.getInstance().getAdsEntry(context, adsClass, adId);
        if (baseAdsListener == null) {
            return false;
        }
        // Example: loaded at minute 0 and not flagged, at minute 29 the caller's onAdLoaded fires
        // synchronously from here; at minute 30 the ad is reloaded instead.
        if (baseAdsListener.isNeedLoad() || isOutTime(baseAdsListener.getLastLoadTime())) {
            // 需要重新加载广告
            baseAdsListener.setAdsListener(adsListener);
            baseAdsListener.preLoadAd(context);
            sendRequestEvent(adId);
        } else {
            // The listener is set in both branches, so the latest caller replaces any earlier one
            // and gets the later reward and close callbacks.
            baseAdsListener.setAdsListener(adsListener);
            if (adsListener != null) {
                adsListener.onAdLoaded();
            }
        }
        return true;
    }

    @Override
    public void show(@ArrayRes int adId) {
        // peekAdsCache never creates an entry, so showing an id that was never preloaded, or is
        // not loaded yet, does nothing and sends no show event.
        BaseAdsListener baseAdsListener = AdsFactory.getInstance().peekAdsCache(adId);
        if (baseAdsListener != null && baseAdsListener.isLoaded()) {
            baseAdsListener.show();
            sendShowEvent(adId);
        }
    }

    @Override
    public boolean destroy(@ArrayRes int adId) {
        // The listener is cleared before the entry is destroyed, so the caller gets no further
        // callbacks from it.
        BaseAdsListener baseAdsListener = AdsFactory.getInstance().removeAdsEntry(adId);
        if (baseAdsListener != null) {
            baseAdsListener.setAdsListener(null);
            baseAdsListener.destroy();
            return true;
        }
        return false;
    }

    @Override
    public boolean clearCache() {
        // Returns false only when the factory has no cache map; an empty map still returns true.
        Map<Integer, BaseAdsListener> cacheMap = AdsFactory.getInstance().getCache();
        if (cacheMap == null) {
            return false;
        }
        Set<Integer> adIdSet = cacheMap.keySet();
        for (int adId : adIdSet) {
            destroy(adId);
        }
        return true;
    }

    @Override
    public BaseAdsListener getAds(int adId) {
        return AdsFactory.getInstance().peekAdsCache(adId);
    }

    @Override
    public void onDetachedFromTarget(int adId) {
        // The entry stays cached and only loses its listener, so a loaded ad can still pass
        // isAdEnable for a later caller.
        BaseAdsListener baseAdsListener = AdsFactory.getInstance().peekAdsCache(adId);
        if (baseAdsListener != null) {
            baseAdsListener.setAdsListener(null);
            baseAdsListener.onDetachedFromParent();
        }
    }

    @Override
    public boolean isOutTime(long lastLoadTime) {
        // 30分钟
        return System.currentTimeMillis() - lastLoadTime >= 30 * 60 * 1000;
    }

    @Override
    public boolean isAdEnable(int adId) {
        // This is the same condition under which preload skips reloading: an entry exists, is not
        // flagged for a load, and is fresh.
        RewardedVideoController controller = RewardedVideoController.get();
        BaseAdsListener listener = controller.getAds(adId);
        return listener != null &&
                !listener.isNeedLoad()
                && !controller.isOutTime(listener.getLastLoadTime());
    }

    private void sendRequestEvent(@ArrayRes int adId) {
        // Any other ad id sends no event here or in the two helpers below.
        if (adId == R.array.reward_video_ad_ids) {
            CommonStatistics.sendEvent("subscription_video_ad_request");
        }
    }

    private void sendShowEvent(@ArrayRes int adId) {
        if (adId == R.array.reward_video_ad_ids) {
            CommonStatistics.sendEvent("subscription_video_ad_show");
        }
    }

    private void sendTriggerEvent(int adId) {
        if (adId == R.array.reward_video_ad_ids) {
            CommonStatistics.sendEvent("subscription_video_chance");
        }
    }
}
