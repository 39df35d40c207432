/*
 * Wraps the Mobile Ads rewarded-video instance as a BaseAdsListener. It keeps the inherited
 * needLoad, loading and lastLoadTime fields current, and controllers use those fields to decide on
 * reloads. preLoadAd fetches the instance, attaches a listener that updates state and forwards
 * load, close, reward and failure callbacks to getListener(), then requests the ad with ids[1].
 * show and a reward both mark the ad as needing a new load, and destroy resets all state.
 */
package com.free.screen.caller.color.flash.phone.ads21;

import android.content.Context;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class RewardedVideoAds extends BaseAdsListener {
    private static final String TAG = "RewardedVideoAds";

    private RewardedVideoAd mRewardedVideoAd;


    @Override
    public boolean isLoaded() {
        return mRewardedVideoAd != null && mRewardedVideoAd.isLoaded();
    }

    @Override
    public void preLoadAd(Context context) {
        // The superclass runs first, then the loading flag stops a second request while one is in
        // flight.
        super.preLoadAd(context);
        if (loading) {
            return;
        }

        if (ids == null) {
            return;
        }

        try {
            // loading is set before the request and cleared on load, on failure, or when an
            // IllegalArgumentException is caught.
            loading = true;
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
            mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    // Clearing needLoad and stamping lastLoadTime is what lets controllers treat
                    // the ad as fresh.
                    needLoad = false;
                    loading = false;
                    lastLoadTime = System.currentTimeMillis();
                    if (getListener() != null) {
                        getListener().onAdLoaded();
                    }
                    sendFillEvent(idRes);
                    DebugLogger.d(TAG, " RewardedVideo: onAdLoaded");
                }

                @Override
                public void onRewardedVideoAdOpened() {
                }

                @Override
                public void onRewardedVideoStarted() {

                }

                @Override
                public void onRewardedVideoAdClosed() {
                    if (getListener() != null) {
                        getListener().onAdClosed();
                    }
                    DebugLogger.d(TAG, " RewardedVideo: onAdClosed");
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    // Once a reward is granted, the ad is marked for reload so the next preload
                    // fetches a new one.
                    needLoad = true;
                    if (getListener() != null) {
                        getListener().onRewarded(rewardItem);
                    }
                    DebugLogger.d(TAG, " RewardedVideo: onRewarded");
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {

                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {
                    needLoad = true;
                    loading = false;
                    if (getListener() != null) {
                        getListener().onAdFailed();
                    }
                    DebugLogger.d(TAG, " inner_ad_ids: onAdFailed" + i);
                }

                @Override
                public void onRewardedVideoCompleted() {

                }
            });
            DebugLogger.d(TAG, " inner_ad_ids: preLoadAd");
            // The second element of ids is used as the ad unit for the request.
            mRewardedVideoAd.loadAd(ids[1], new AdRequest.Builder().build());
        } catch (IllegalArgumentException e) {
            needLoad = true;
            loading = false;
        }
    }

    @Override
    public boolean show() {
        // Only a loaded ad is shown, and that marks it for reload. The method returns true even
        // when nothing was shown.
        if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
            needLoad = true;
            DebugLogger.d(TAG, " RewardedVideo: show");
        }

        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The listener is detached before the reference is dropped, so late events from the shared
        // instance no longer update this object. The flags are then reset so the next preLoadAd
        // starts a fresh request.
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.setRewardedVideoAdListener(null);
            mRewardedVideoAd = null;
        }
        needLoad = true;
        loading = false;
        DebugLogger.d(TAG, " RewardedVideo: destroy");
    }


    private void sendFillEvent(int idRes) {
        // Only the reward_video_ad_ids resource reports a fill event.
        if (idRes == R.array.reward_video_ad_ids) {
            CommonStatistics.sendEvent("subscription_video_ad_fill");
        }
    }
}
