package com.android.applocker;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 锁屏原生广告，由宿主通过setFactory提供实现
 */
public abstract class NativeAdsManager {

    private static NativeAdsManagerFactory sFactory;

    public static void setFactory(NativeAdsManagerFactory factory) {
        sFactory = factory;
    }

    /**
     * Null when the host has installed no factory.
     */
    public static NativeAdsManager create(Context context, String[] placementIDs) {
        return sFactory == null ? null : sFactory.create(context, placementIDs);
    }

    public abstract void loadAd();

    public abstract void loadAd(AdLoadCallback callback);

    public abstract void showAd(ViewGroup parent);

    public abstract boolean isAdOk();

    public abstract void destroy();

    public abstract void onDetachedFromParent();

    public abstract void setAdLoadCallback(AdLoadCallback callback);

    public interface AdLoadCallback {
        void onAdsLoaded();

        void onAdsError(String error);

        void onAdsClick();
    }
}
