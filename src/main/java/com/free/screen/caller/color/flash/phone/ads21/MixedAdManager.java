/*
 * Preloads an ad through any BaseAdsController and shows it either as soon as it loads or when a
 * per-id delay timer fires. mTimerMap holds one pending timer per ad id. While a timer is pending,
 * the load callback leaves showing to the timer. When the timer fires, it removes itself and shows
 * the ad only if the controller reports it enabled.
 */
package com.free.screen.caller.color.flash.phone.ads21;

import android.util.SparseArray;

import androidx.annotation.ArrayRes;
import androidx.annotation.IntRange;

import com.free.screen.caller.color.flash.phone.LauncherApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class MixedAdManager {
    private static MixedAdManager mixedAdManager = new MixedAdManager();
    private SparseArray<Disposable> mTimerMap = new SparseArray<>();

    public static MixedAdManager get() {
        return mixedAdManager;
    }

    public void loadAd(BaseAdsController controller, @ArrayRes int adId, @IntRange(from = 0L, to = 100L) int chance) {
        loadAd(controller, adId, chance, 0);
    }

    public void loadAd(BaseAdsController controller, @ArrayRes int adId, @IntRange(from = 0L, to = 100L) int chance, int delay) {
        if (controller == null) {
            return;
        }
        // A new request for the same id cancels the earlier pending timer, so only the latest
        // delay applies.
        Disposable disposable = mTimerMap.get(adId);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            mTimerMap.remove(adId);
        }

        // If the controller already has a loaded ad, preload calls onAdLoaded synchronously. At
        // that point no timer is stored yet, so the ad is shown at once.
        controller.preload(LauncherApplication.getContext(), adId, new BaseAdsListener.AdsListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                //we want to check the ad ready,and if there is no delay task,show it immediately.
                if (mTimerMap.get(adId) == null) {
                    controller.show(adId);
                }
            }
        }, chance);

        // The timer waits delay seconds on the main thread, so a delay of 0 fires almost at once.
        // Removing the map entry first marks the id as having no pending timer.
        Disposable mTimer = Observable.timer(delay, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            mTimerMap.remove(adId);
            if (controller.isAdEnable(adId)) {
                controller.show(adId);
            }
        });

        mTimerMap.put(adId, mTimer);
    }
}
