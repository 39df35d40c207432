/*
 * Adapts an AppLockerNativeAd to the NativeAdsManager API used by the app locker. loadAd starts a
 * load unless a fresh ad is already held or the user is subscribed, and forwards load, failure and
 * click callbacks to the stored AdLoadCallback. An ad counts as fresh for 10 minutes after its
 * last load.
 */
package com.free.screen.caller.color.flash.phone.ads21;

import android.content.Context;
import android.view.ViewGroup;

import com.android.applocker.NativeAdsManager;
import com.android.basic.subscription.SubscriptionData;
import com.free.screen.caller.color.flash.phone.R;

public class LockerNativeAdsManager extends NativeAdsManager {
    protected boolean enabled = true;
    private Context mContext;
    private final GoogleNativeAds mGoogleNativeAds;
    private AdLoadCallback mAdLoadCallback;

    public LockerNativeAdsManager(Context context, String[] ids) {
        mContext = context;
        mGoogleNativeAds = new AppLockerNativeAd();
        // The caller's ids are registered under R.array.app_locker_ad on the wrapped ad.
        mGoogleNativeAds.setIds(R.array.app_locker_ad, ids);
    }

    @Override
    public void loadAd() {
        // A loaded ad younger than 10 minutes is kept, and in that case no listener is set and the
        // callback gets nothing.
        if (isAdOk()) {
            return;
        }

        if (SubscriptionData.isSubscription()) {
            return;
        }
        mGoogleNativeAds.preLoadAd(mContext);

        // Every callback is forwarded only if mAdLoadCallback is set at the time the event
        // arrives.
        mGoogleNativeAds.setAdsListener(new BaseAdsListener.AdsListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdsLoaded();
                }
            }

            @Override
            public void onAdFailed() {
                super.onAdFailed();
                if (mAdLoadCallback != null) {
                    // Failures reach the callback with an empty message.
                    mAdLoadCallback.onAdsError("");
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (mAdLoadCallback != null) {
                    mAdLoadCallback.onAdsClick();
                }
            }
        });
    }

    @Override
    public void loadAd(AdLoadCallback callback) {
        // The callback is stored before loading so the load result reaches it.
        mAdLoadCallback = callback;
        loadAd();
    }

    @Override
    public void showAd(ViewGroup parent) {
        mGoogleNativeAds.show(parent);
    }

    @Override
    public boolean isAdOk() {
        return mGoogleNativeAds.isLoaded() && !isOutTime(mGoogleNativeAds.getLastLoadTime());
    }

    @Override
    public void destroy() {
        mGoogleNativeAds.destroy();
    }

    @Override
    public void onDetachedFromParent() {
        mGoogleNativeAds.onDetachedFromParent();
    }

    @Override
    public void setAdLoadCallback(AdLoadCallback callback) {
        mAdLoadCallback = callback;
    }

    public boolean isOutTime(long lastLoadTime) {
        // 10 * 60 * 1000 = 600,000 ms, so the ad expires 10 minutes after its last load.
        return System.currentTimeMillis() - lastLoadTime >= 10 * 60 * 1000L;
    }
}
