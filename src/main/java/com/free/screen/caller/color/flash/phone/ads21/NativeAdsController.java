/*
 * Controls native ads keyed by array resource ids, kept in the shared AdsFactory cache and
 * rendered into a caller-supplied parent view. Preload overloads default the listener to null and
 * the chance to 100, then funnel into the five-argument preload. That preload records statistics,
 * gates on subscription and chance, and loads only when the entry is not yet loaded. show(adId,
 * layoutId, parent) renders a loaded ad with a chosen layout. destroy, destroyIsNeedLoad and
 * clearCache drop entries from the cache.
 */
package com.free.screen.caller.color.flash.phone.ads21;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.ArrayRes;
import androidx.annotation.LayoutRes;

import com.android.basic.subscription.SubscriptionData;
import com.free.screen.caller.color.flash.phone.data.model.ads.AdsConfigModel;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

import java.util.Map;

public class NativeAdsController implements BaseAdsController<Class<? extends GoogleNativeAds>> {

    private static String TAG = "NativeAdsController";

    /**
     * The instance is created lazily by the holder class the first time get() runs. The JVM's
     * class initialization makes that creation thread-safe.
     */
    public static NativeAdsController get() {
        return Holder.instance;
    }

    private static class Holder {
        private static NativeAdsController instance = new NativeAdsController();
    }

    public boolean preload(Context context, @ArrayRes int adId) {
        return preload(context, adId, null);
    }

    public boolean preload(Context context, @ArrayRes int adId, BaseAdsListener.AdsListener adsListener) {
        // A chance of 100 is passed as the default for this overload.
        return preload(context, adId, adsListener, 100);
    }

    @Override
    public boolean preload(Context context, @ArrayRes int adId, BaseAdsListener.AdsListener adsListener, int chance) {
        return preload(context, adId, adsListener, GoogleNativeAds.class, chance);
    }

    @Override
    public boolean preload(Context context, @ArrayRes int adId, BaseAdsListener.AdsListener adsListener, Class<? extends GoogleNativeAds> aClass, int chance) {
        // This event counts every preload attempt, before any gate. The failed event below counts
        // only those blocked by subscription or chance.
        CommonStatistics.sendEvent("ad_native_all_chance");

        if (SubscriptionData.isSubscription() || !AdsConfigModel.isLoadAd(chance)) {
            CommonStatistics.sendEvent("ad_native_all_chance_failed");
            return false;
        }
        GoogleNativeAds baseAdsListener = (GoogleNativeAds) AdsFactory.getInstance().getAdsEntry(context, aClass, adId);
        if (baseAdsListener == null) {
            DebugLogger.d(TAG, "Banner error,check code!");
            return false;
        }

        // A reload depends only on isLoaded, with no 10-minute age check, so an old loaded ad is
        // reused here even though isAdEnable would report it as expired.
        if (!baseAdsListener.isLoaded()) {
            baseAdsListener.setAdsListener(adsListener);
            baseAdsListener.preLoadAd(context);
            sendRequestEvent(adId);
        } else {
            baseAdsListener.setAdsListener(adsListener);
            if (adsListener != null) {
                adsListener.onAdLoaded();
            }
        }
        return true;
    }

    public boolean show(int adId, @LayoutRes int layoutId, ViewGroup parent) {
        GoogleNativeAds ads = (GoogleNativeAds) AdsFactory.getInstance().peekAdsCache(adId);
        if (ads != null && ads.isLoaded()) {
            // The layout id is swapped in before show, so one cached ad can render with different
            // layouts. The method returns false, and does nothing, when no loaded ad is cached.
            ads.refreshLayoutId(layoutId);
            ads.show(parent);
            sendShowEvent(adId);
            return true;
        }
        return false;
    }

    @Override
    public void show(int adId) {

    }

    /**
     * Drops an entry from the cache only when it reports needing a load, and returns true just in
     * that case. Unlike destroy, it neither clears the listener nor calls destroy on the entry.
     */
    public boolean destroyIsNeedLoad(@ArrayRes int adId) {
        BaseAdsListener baseAdsListener = AdsFactory.getInstance().peekAdsCache(adId);
        if (baseAdsListener != null) {
            if (baseAdsListener.isNeedLoad()) {
                AdsFactory.getInstance().removeAdsEntry(adId);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean destroy(@ArrayRes int adId) {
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
    public void onDetachedFromTarget(int adId) {
        BaseAdsListener adsListener = AdsFactory.getInstance().peekAdsCache(adId);
        if (adsListener != null) {
            adsListener.setAdsListener(null);
            adsListener.onDetachedFromParent();
        }
    }

    /**
     * GoogleNativeAds entries get the parent view so they can detach from that specific container.
     * Other entry types use the no-argument detach.
     */
    public void onDetachedFromTarget(int adId, ViewGroup parentView) {
        BaseAdsListener adsListener = AdsFactory.getInstance().peekAdsCache(adId);
        if (adsListener != null) {
            if (adsListener instanceof GoogleNativeAds) {
                GoogleNativeAds googleNativeAds = (GoogleNativeAds) adsListener;
                googleNativeAds.onDetachedFromParent(parentView);
            } else {
                adsListener.onDetachedFromParent();
            }
        }
    }

    @Override
    public boolean isOutTime(long lastLoadTime) {
        // 10 * 60 * 1000 = 600,000 ms, so a native ad expires 10 minutes after its last load.
        return System.currentTimeMillis() - lastLoadTime >= 10 * 60 * 1000L;
    }

    @Override
    public boolean isAdEnable(int adId) {
        BaseAdsListener baseAdsListener = get().getAds(adId);
        return baseAdsListener != null && !baseAdsListener.isNeedLoad() && !isOutTime(baseAdsListener.getLastLoadTime());
    }

    private void sendRequestEvent(@ArrayRes int adId) {

    }

    private void sendShowEvent(@ArrayRes int adId) {

    }
}
