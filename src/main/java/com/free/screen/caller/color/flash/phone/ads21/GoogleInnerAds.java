/*
 * Loads an AdMob interstitial and presents it through AdmobActivity, keeping the shared loading
 * and needLoad flags in step with the SDK callbacks. preLoadAd needs an Activity, taken from the
 * context itself or from the launcher, and reports a failure to the listener when none is found.
 * Readiness relies on the SDK's own isLoaded rather than a time limit. show hands the ad to
 * AdmobActivity and marks it used at once, so a new preLoadAd is needed before the next show.
 */
package com.free.screen.caller.color.flash.phone.ads21;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.ArrayRes;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.hello.launcher.Launcher;

public class GoogleInnerAds extends BaseAdsListener {
    private InterstitialAd mInterstitialAd;
    private static String TAG = "GoogleInnerAds";
    @Override
    public boolean isLoaded() {
        // No expiry check here; freshness is left to the SDK's isLoaded together with the shared
        // flags.
        return mInterstitialAd != null && !loading && !needLoad && mInterstitialAd.isLoaded();
    }

    @Override
    public void preLoadAd(Context context) {
        super.preLoadAd(context);
        if (loading){
            return;
        }
        if (ids == null) {
            return;
        }
        try {
            Activity activity = null;
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else {
                activity = Launcher.getLauncher(context);
            }
            // loading is not set on this path, so a later call with a usable context can still
            // start a request.
            if (activity == null) {
                needLoad = true;
                if (getListener() != null) {
                    getListener().onAdFailed();
                }
                DebugLogger.d(TAG, "inner_ad_ids: onAdFailed Context must instanceof Activity");
                return;
            }

            loading = true;
            // A new InterstitialAd replaces the field on each request; the previous one is not
            // cleared here.
            mInterstitialAd = new InterstitialAd(activity);
            // ids needs at least two entries; index 1 is the ad unit.
            mInterstitialAd.setAdUnitId(ids[1]);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    needLoad = false;
                    loading = false;
                    lastLoadTime = System.currentTimeMillis();
                    if (getListener() != null) {
                        getListener().onAdLoaded();
                    }
                    DebugLogger.d(TAG, "inner_ad_ids: onAdLoaded");
                    sendFillEvent(GoogleInnerAds.this.idRes);

                    CommonStatistics.sendEvent("ad_inter_all_fill");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    needLoad = true;
                    loading = false;
                    if (getListener() != null) {
                        getListener().onAdFailed();
                    }
                    DebugLogger.d(TAG, "inner_ad_ids: onAdFailed" + i);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // Both a click and a close call AdmobActivity.stop() before notifying the
                    // listener.
                    AdmobActivity.stop();
                    if (getListener() != null) {
                        getListener().onAdClicked();
                    }
                    DebugLogger.d(TAG, "inner_ad_ids: onAdClicked");
                }


                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    AdmobActivity.stop();
                    if (getListener() != null) {
                        getListener().onAdClosed();
                    }
                    DebugLogger.d(TAG, "inner_ad_ids: onAdClosed");
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    if (getListener() != null) {
                        getListener().onAdImpression();
                    }
                    DebugLogger.d(TAG, "inner_ad_ids: onAdImpression");
                }

            });
            DebugLogger.d(TAG, "inner_ad_ids: preLoadAd");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            CommonStatistics.sendEvent("ad_inter_all_request");
        } catch (Throwable e) {
            e.printStackTrace();
            needLoad = true;
            loading = false;
        }
    }

    @Override
    public boolean show() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            // Started with the application context, not the activity used for loading.
            AdmobActivity.Start(LauncherApplication.getContext(), mInterstitialAd);
            // Set as soon as the ad is handed over, so isLoaded is false from here until a new
            // load completes, even before the ad is dismissed.
            needLoad = true;
            DebugLogger.d(TAG, "inner_ad_ids: show");
            return true;
        }
        return false;
    }


    @Override
    public void destroy() {
        super.destroy();
        if (mInterstitialAd != null) {
            // Clearing the listener stops callbacks from the dropped ad from touching this
            // object's flags.
            mInterstitialAd.setAdListener(null);
            mInterstitialAd = null;
        }
        needLoad = true;
        loading = false;
        DebugLogger.d(TAG, "inner_ad_ids: destroy");
    }

    private void sendFillEvent(@ArrayRes int resId) {
        // Only the web-game interstitial id array counts this extra fill event; other id sets send
        // nothing.
        if (resId == R.array.web_game_interstitial) {
            CommonStatistics.sendEvent("onlinegame_quit_ad_fill");
        }
    }

}
