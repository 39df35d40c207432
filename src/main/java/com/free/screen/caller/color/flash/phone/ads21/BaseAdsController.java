package com.free.screen.caller.color.flash.phone.ads21;

import android.content.Context;

import androidx.annotation.ArrayRes;

/**
 * Common shape of the ad controllers. T is the class of the entry created in AdsFactory.
 */
public interface BaseAdsController<T> {
    boolean preload(Context context, @ArrayRes int adId, BaseAdsListener.AdsListener listener, int chance);

    boolean preload(Context context, @ArrayRes int adId, BaseAdsListener.AdsListener listener, T adsClass, int chance);

    void show(@ArrayRes int adId);

    boolean destroy(@ArrayRes int adId);

    boolean clearCache();

    BaseAdsListener getAds(@ArrayRes int adId);

    void onDetachedFromTarget(@ArrayRes int adId);

    boolean isOutTime(long lastLoadTime);

    boolean isAdEnable(@ArrayRes int adId);
}
