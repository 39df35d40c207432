/*
 * Passes an interstitial ad to a fresh activity through a static slot: Start fills the slot and
 * launches, and onCreate takes the ad out, shows it if it is loaded, and otherwise closes at once.
 * stop finishes whichever instance is alive, reached through a weak reference. Start must run
 * before each launch, because each ad is taken from the slot only once.
 */
package com.free.screen.caller.color.flash.phone.ads21;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.InterstitialAd;

import java.lang.ref.WeakReference;

/**
 * Empty host activity that shows a loaded interstitial, so the ad can appear over the launcher or
 * from a non-activity context. GoogleInnerAds stops it again when the ad is clicked or closed.
 */
public class AdmobActivity extends Activity {
    /**
     * Handoff slot, filled only between Start and the next onCreate.
     */
    private static InterstitialAd sInterstitialAd;
    /**
     * Weak, so this static field never keeps a destroyed activity in memory.
     */
    private static WeakReference<AdmobActivity> sActivity;

    public static void Start(Context context, InterstitialAd interstitialAd) {
        sInterstitialAd = interstitialAd;
        Intent intent = new Intent(context, AdmobActivity.class);
        if (!(context instanceof Activity)) {
            // Android needs a new task to start an activity from a context that is not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void stop() {
        AdmobActivity activity = sActivity == null ? null : sActivity.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        sActivity = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivity = new WeakReference<>(this);
        InterstitialAd interstitialAd = sInterstitialAd;
        // Emptied right away, so a recreated instance finds no ad and finishes instead of showing
        // the same ad twice.
        sInterstitialAd = null;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference only while it still points here, so a newer instance's reference is
        // left in place.
        if (sActivity != null && sActivity.get() == this) {
            sActivity = null;
        }
    }
}
