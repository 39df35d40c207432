/*
 * Base of the ad entries. The controllers read and change the shared load state in the protected
 * fields, and subclasses override preLoadAd, show and destroy, whose defaults here do nothing.
 * AdsListener leaves every callback empty, so each caller overrides only the events it handles.
 */
package com.free.screen.caller.color.flash.phone.ads21;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.ArrayRes;

import com.google.android.gms.ads.reward.RewardItem;

/**
 * One ad entry of the AdsFactory cache. ids is the string array of idRes, ids[1] is the unit id.
 * needLoad starts true, so the first preload always requests an ad.
 */
public abstract class BaseAdsListener {
    protected String[] ids;
    @ArrayRes
    protected int idRes;
    protected boolean loading;
    protected boolean needLoad = true;
    protected long lastLoadTime;
    protected AdsListener listener;

    public void setIds(@ArrayRes int idRes, String[] ids) {
        this.idRes = idRes;
        this.ids = ids;
    }

    public void preLoadAd(Context context) {
    }

    public abstract boolean isLoaded();

    public boolean show() {
        // False means nothing was shown; only subclasses able to show a full-screen ad return
        // true.
        return false;
    }

    /**
     * Form for ads placed inside a view; by default nothing is added to parent.
     */
    public void show(ViewGroup parent) {
    }

    public void destroy() {
    }

    public void onDetachedFromParent() {
    }

    public AdsListener getListener() {
        return listener;
    }

    public void setAdsListener(AdsListener listener) {
        this.listener = listener;
    }

    public long getLastLoadTime() {
        return lastLoadTime;
    }

    public boolean isNeedLoad() {
        return needLoad;
    }

    /**
     * A class with empty methods rather than an interface, so callers override only some
     * callbacks.
     */
    public static class AdsListener {
        public void onAdLoaded() {
        }

        public void onAdFailed() {
        }

        public void onAdClicked() {
        }

        public void onAdClosed() {
        }

        public void onAdImpression() {
        }

        public void onRewarded(RewardItem rewardItem) {
        }
    }
}
