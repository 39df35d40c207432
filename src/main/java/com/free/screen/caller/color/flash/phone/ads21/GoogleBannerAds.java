/*
 * Loads and shows one medium-rectangle AdMob banner, tracking its freshness with the loading,
 * needLoad and lastLoadTime state inherited from BaseAdsListener. preLoadAd tears down any
 * previous AdView, builds a new one for the second configured ad id and starts the request. The
 * SDK callbacks then set the flags and forward events to the registered listener. Callers check
 * isLoaded before show, which moves the single AdView into the given container; destroy, a detach
 * or a click marks the banner stale so the next preLoadAd fetches a new one.
 */
package com.free.screen.caller.color.flash.phone.ads21;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.ArrayRes;

import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class GoogleBannerAds extends BaseAdsListener {
    private static final String TAG = "GoogleBannerAds";
    private AdView mAdView;
    /**
     * Time of the first show after the current load, or 0 until then (preLoadAd resets it);
     * isLoaded uses it to cap how long one banner is reused.
     */
    private long showTime;

    @Override
    public void preLoadAd(Context context) {
        super.preLoadAd(context);
        // A load in progress is not restarted. loading clears on a load callback, destroy, detach
        // or a request that throws.
        if (loading) {
            return;
        }
        if (ids == null) {
            return;
        }
        showTime = 0;
        try {
            // destroy resets loading to false, so it must run before loading is set here; it also
            // releases the previous AdView and its listener.
            destroy();
            loading = true;
            mAdView = new AdView(context);
            mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            // The ad unit comes from index 1 of ids, so ids needs at least two entries.
            mAdView.setAdUnitId(ids[1]);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Clearing needLoad and stamping lastLoadTime here is what lets isLoaded
                    // report true.
                    needLoad = false;
                    loading = false;
                    lastLoadTime = System.currentTimeMillis();
                    if (getListener() != null) {
                        getListener().onAdLoaded();
                    }
                    sendFillEvent(GoogleBannerAds.this.idRes);
                    DebugLogger.d(TAG, " banner_ad_ids: onAdLoaded:" + printAdId());
                    CommonStatistics.sendEvent("ad_banner_all_fill");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    needLoad = true;
                    loading = false;
                    if (getListener() != null) {
                        getListener().onAdFailed();
                    }
                    DebugLogger.d(TAG, " banner_ad_ids: onAdFailed:" + printAdId() + " error " + i);
                }


                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (getListener() != null) {
                        getListener().onAdClicked();
                    }
                    DebugLogger.d(TAG, " banner_ad_ids: onAdClicked:" + printAdId());
                    // A clicked banner is marked stale, so isLoaded turns false and the next
                    // preLoadAd replaces it.
                    needLoad = true;
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    if (getListener() != null) {
                        getListener().onAdImpression();
                    }
                    DebugLogger.d(TAG, " banner_ad_ids: onAdImpression");
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (getListener() != null) {
                        getListener().onAdClosed();
                    }
                    DebugLogger.d(TAG, " banner_ad_ids: onAdClosed");
                }
            });

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            DebugLogger.d(TAG, " banner_ad_ids: preLoadAd:" + printAdId() + ",banner entry:" + mAdView);
            CommonStatistics.sendEvent("ad_banner_all_request");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // needLoad is still true from destroy, so a later preLoadAd retries.
            loading = false;
        }
    }

    @Override
    public boolean isLoaded() {
        // Ready only while a view exists, no request is pending, the last fill is under ten
        // minutes old, and the banner has either never been shown or was first shown less than 60
        // 000 ms ago; first shown at t, it counts as loaded at t + 59 999 ms but not at t + 60 000
        // ms, even if still on screen.
        return mAdView != null && !loading && !needLoad && !isOutTime(getLastLoadTime()) && (showTime == 0 || System.currentTimeMillis() - showTime < 60 * 1000);
    }

    @Override
    public void show(ViewGroup parent) {
        super.show(parent);
        if (mAdView != null) {
            // The same AdView may already sit in another container, and Android refuses to add a
            // view that has a parent, so it is detached first.
            final ViewParent viewParent = mAdView.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(mAdView);
            }
            parent.removeAllViews();
            parent.addView(mAdView);
            // Only the first show after a load starts the 60 s window; showing it again in another
            // container does not extend it.
            if (showTime == 0) {
                showTime = System.currentTimeMillis();
            }

            CommonStatistics.sendEvent("ad_nbanner_all_show");
        }
        DebugLogger.d(TAG, " banner_ad_ids: show");

    }

    @Override
    public void destroy() {
        super.destroy();
        if (mAdView != null) {
            mAdView.destroy();
            mAdView.setAdListener(null);
            mAdView = null;
        }
        needLoad = true;
        loading = false;
        DebugLogger.d(TAG, " banner_ad_ids: destroy");
    }

    @Override
    public void onDetachedFromParent() {
        super.onDetachedFromParent();
        // Only an attached view is removed, and only then is the banner marked for reload.
        if (mAdView != null && mAdView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
            needLoad = true;
            loading = false;
        }
    }

    public boolean isOutTime(long lastLoadTime) {
        // 10 * 60 * 1000 = 600 000 ms, ten minutes since the last fill.
        return (System.currentTimeMillis() - lastLoadTime) >= 10 * 60 * 1000;
    }

    private void sendFillEvent(@ArrayRes int idRes) {
    }

    private String printAdId() {
        if (ids == null) {
            return "no ad id";
        }
        return ids[1];
    }
}
