package com.free.screen.caller.color.flash.phone.ads21;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.ArrayRes;

import com.android.basic.subscription.SubscriptionData;
import com.free.screen.caller.color.flash.phone.data.model.ads.AdsConfigModel;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;

import java.util.Map;

/**
 * Singleton for banner ads. The entries live in the AdsFactory cache shared with the other
 * controllers.
 */
public class BannerAdsController implements BaseAdsController<Class<? extends GoogleBannerAds>> {

    private static String TAG = "BannerAdsController";

    public static BannerAdsController get() {
        return Holder.instance;
    }

    private static class Holder {
        private static BannerAdsController instance = new BannerAdsController();
    }

    public boolean preload(Context context, @ArrayRes int adId) {
        return preload(context, adId, null);
    }

    public boolean preload(Context context, @ArrayRes int adId, BaseAdsListener.AdsListener adsListener) {
        return preload(context, adId, adsListener, 100);
    }

    @Override
    public boolean preload(Context context, @ArrayRes int adId, BaseAdsListener.AdsListener adsListener, int chance) {
        return preload(context, adId, adsListener, GoogleBannerAds.class, chance);
    }

    @Override
    public boolean preload(Context context, @ArrayRes int adId, BaseAdsListener.AdsListener adsListener, Class<? extends GoogleBannerAds> aClass, int chance) {
        // Subscribers never load ads; a false return means no listener callback will come.
        if (SubscriptionData.isSubscription() || !AdsConfigModel.isLoadAd(chance)) {
            return false;
        }
        BaseAdsListener baseAdsListener = AdsFactory.getInstance().getAdsEntry(context, aClass, adId);
        if (baseAdsListener == null) {
            DebugLogger.d(TAG, "Banner error,check code!");
            return false;
        }

        // A ready banner is reused and reported loaded at once; otherwise a new one is requested.
        baseAdsListener.setAdsListener(adsListener);
        if (!baseAdsListener.isLoaded()) {
            baseAdsListener.preLoadAd(context);
        } else if (adsListener != null) {
            adsListener.onAdLoaded();
        }
        return true;
    }

    /**
     * Puts the cached banner into parent; does nothing when no banner is loaded.
     */
    public boolean show(@ArrayRes int adId, ViewGroup parent) {
        BaseAdsListener ads = AdsFactory.getInstance().peekAdsCache(adId);
        if (ads != null && ads.isLoaded() && parent != null) {
            ads.show(parent);
            return true;
        }
        return false;
    }

    @Override
    public void show(@ArrayRes int adId) {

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
    public BaseAdsListener getAds(@ArrayRes int adId) {
        return AdsFactory.getInstance().peekAdsCache(adId);
    }

    @Override
    public void onDetachedFromTarget(@ArrayRes int adId) {
        BaseAdsListener adsListener = AdsFactory.getInstance().peekAdsCache(adId);
        if (adsListener != null) {
            adsListener.setAdsListener(null);
            adsListener.onDetachedFromParent();
        }
    }

    @Override
    public boolean isOutTime(long lastLoadTime) {
        return System.currentTimeMillis() - lastLoadTime >= 10 * 60 * 1000L;
    }

    @Override
    public boolean isAdEnable(@ArrayRes int adId) {
        BaseAdsListener baseAdsListener = get().getAds(adId);
        return baseAdsListener != null && !baseAdsListener.isNeedLoad() && !isOutTime(baseAdsListener.getLastLoadTime());
    }
}
