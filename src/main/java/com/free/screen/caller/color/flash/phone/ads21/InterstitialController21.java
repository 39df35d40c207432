/*
 * Manages interstitial ads keyed by array resource ids, keeping the ad entries in the shared
 * AdsFactory cache. All preload overloads funnel into the five-argument preload. That preload
 * refuses subscribers and failed chance checks, then either starts a new load or reports an
 * already-fresh entry as loaded straight away. show skips everything while the ad freeze is
 * active, bumps trigger counters for two ids, and stores a freeze timestamp after a successful
 * show. destroy and clearCache remove entries and tear them down, and get() hands out the one
 * eagerly created instance.
 */
package com.free.screen.caller.color.flash.phone.ads21;

import android.content.Context;

import androidx.annotation.ArrayRes;
import androidx.annotation.IntRange;

import com.android.basic.subscription.SubscriptionData;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.ads.AdsConfigModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

import java.util.Map;

public class InterstitialController21 implements BaseAdsController<Class<? extends GoogleInnerAds>> {
    private static String TAG = "InterstitialController21";
    private static InterstitialController21 mInterstitialController21 = new InterstitialController21();

    public static InterstitialController21 get() {
        return mInterstitialController21;
    }

    private InterstitialController21() {
    }

    /**
     * Wraps the call in a listener that destroys the entry once the ad closes, so the next preload
     * builds a new one. With showOnLoad true, a finished load goes straight to show(adId), which
     * still obeys the freeze check.
     */
    public boolean preload(Context context, @ArrayRes final int adId, @IntRange(from = 0, to = 100) int chance, final boolean showOnLoad) {
        return preload(context, adId, new BaseAdsListener.AdsListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                destroy(adId);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (showOnLoad) {
                    show(adId);
                }
            }
        }, chance);
    }

    public boolean preload(Context context, @ArrayRes int adId, @IntRange(from = 0, to = 100) int chance) {
        return preload(context, adId, chance, false);
    }

    @Override
    public boolean preload(Context context, @ArrayRes int adId, BaseAdsListener.AdsListener listener, @IntRange(from = 0, to = 100) int chance) {
        return preload(context, adId, listener, GoogleInnerAds.class, chance);
    }

    @Override
    public boolean preload(Context context, @ArrayRes int adId, BaseAdsListener.AdsListener listener, Class<? extends GoogleInnerAds> aClass, int chance) {
        // Both gates return false before the cache is touched, so no entry is created for
        // subscribers or for a lost chance roll.
        if (SubscriptionData.isSubscription() || !AdsConfigModel.isLoadAd(chance)) {
            return false;
        }
        // A null entry means the factory could not build one for this class and id.
        BaseAdsListener baseAdsListener = AdsFactory.getInstance().getAdsEntry(context, aClass, adId);
        if (baseAdsListener == null) {
            DebugLogger.d(TAG, "Interstitial error,check code!");
            return false;
        }

        // A new load starts when the entry asks for one or is stale. For example, an ad loaded 60
        // minutes ago gives 60 >= 55, so it reloads. One loaded 20 minutes ago is reused instead.
        if (baseAdsListener.isNeedLoad() || isOutTime(baseAdsListener.getLastLoadTime())) {
            baseAdsListener.setAdsListener(listener);
            baseAdsListener.preLoadAd(context);
            sendRequestEvent(adId);
        } else {
            // The listener is attached before onAdLoaded is called synchronously, so later
            // callbacks from the cached ad reach the same caller.
            baseAdsListener.setAdsListener(listener);
            if (listener != null) {
                listener.onAdLoaded();
            }
        }
        return true;
    }

    @Override
    public boolean destroy(int adId) {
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
        Map<Integer, BaseAdsListener> cache = AdsFactory.getInstance().getCache();
        if (cache != null) {
            for (Integer key : cache.keySet()) {
                destroy(key);
            }
            return true;
        }
        return false;
    }

    @Override
    public BaseAdsListener getAds(int adId) {
        return AdsFactory.getInstance().peekAdsCache(adId);
    }

    @Override
    public void show(@ArrayRes int adId) {
        // The freeze check comes before the counters, so shows blocked by the freeze are never
        // counted.
        if (AdsConfigModel.isFreezeAd21()) {
            DebugLogger.d(TAG, "Interstitial freeze");
            return;
        }

        switch (adId) {
            case R.array.quit_all_app_interstitial:
                AdTriggerHelper.get().addShowAllAdAppCount();
                break;
            case R.array.quit_floder_interstitial:
                AdTriggerHelper.get().addShowFolderAdCount();
                break;
        }

        BaseAdsListener adsListener = AdsFactory.getInstance().peekAdsCache(adId);
        if (adsListener != null && adsListener.isLoaded()) {
            boolean showResult = adsListener.show();
            // The show event is sent whether or not show() succeeded, but the freeze time is only
            // written on success.
            sendShowEvent(adId);
            if (showResult) {
                DevicePrefHelper.putAdFreezeTime21(System.currentTimeMillis());
            }
        }
    }

    @Override
    public void onDetachedFromTarget(int adId) {
        BaseAdsListener adsListener = AdsFactory.getInstance().peekAdsCache(adId);
        if (adsListener != null) {
            adsListener.setAdsListener(null);
            adsListener.onDetachedFromParent();
        }
    }

    /**
     * Unlike show, this skips the freeze check, the trigger counters, the event and the freeze
     * timestamp. It returns the ad's own show result, or false if nothing is loaded.
     */
    public boolean showForResult(@ArrayRes int adId) {
        BaseAdsListener adsListener = AdsFactory.getInstance().peekAdsCache(adId);
        return adsListener != null && adsListener.isLoaded() && adsListener.show();
    }

    @Override
    public boolean isOutTime(long lastLoadTime) {
        // 55 * 60 * 1000 = 3,300,000 ms, so an ad counts as expired 55 minutes after its last
        // load.
        return System.currentTimeMillis() - lastLoadTime >= 55 * 60 * 1000L;
    }

    @Override
    public boolean isAdEnable(int adId) {
        BaseAdsListener baseAdsListener = get().getAds(adId);
        // An ad is usable only if it is cached, does not need loading, and is younger than 55
        // minutes. This matches the reload test in preload.
        return baseAdsListener != null && !baseAdsListener.isNeedLoad() && !isOutTime(baseAdsListener.getLastLoadTime());
    }

    private void sendRequestEvent(@ArrayRes int adId) {
        // Only the web game interstitial reports request and show statistics.
        if (adId == R.array.web_game_interstitial) {
            CommonStatistics.sendEvent("onlinegame_quit_ad_request");
        }
    }

    private void sendShowEvent(@ArrayRes int adId) {
        if (adId == R.array.web_game_interstitial) {
            CommonStatistics.sendEvent("onlinegame_quit_ad_show");
        }
    }
}
