/*
 * Serves as the launcher-shortcut entry point for the online game list. Before the activity is
 * created it asks the launcher utilities to create a home-screen shortcut, and sends a click
 * statistic when that call returns false. loadContent shows the game list fragment, reusing an
 * existing one if found. If game ads are allowed, it also preloads an interstitial that is shown
 * as soon as it loads.
 */
package com.free.screen.caller.color.flash.phone.ui.game;

import android.os.Bundle;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.AdTriggerHelper;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.ads21.InterstitialController21;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.utils.statistics.AdStatistics;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.hello.launcher.Utilities;

public class WebGameShortcutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This call happens before super.onCreate, so the shortcut request is made even before the
        // base activity sets up its layout.
        boolean existShortcut = Utilities.createShortCut(this, R.string.web_game_title, R.drawable.ic_web_game, "ic_web_game");
        super.onCreate(savedInstanceState);
        if (!existShortcut) {
            CommonStatistics.sendEvent("onlinegame_desktop_click");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_game_shortcut;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void loadContent() {
        // After a recreation the fragment manager may still hold the list fragment, so it is
        // looked up first to avoid adding a second copy.
        WebGameListFragment webGameListFragment = findFragment(WebGameListFragment.class);
        if (webGameListFragment == null) {
            webGameListFragment = new WebGameListFragment();
        }
        loadRootFragment(R.id.fragment, webGameListFragment);
        //Game广告位
        AdStatistics.sendInterAdChanceEvent("onlinegame_page", 100);
        // Both paths log the opportunity. When the helper disallows game ads, or the preload call
        // returns false, the same failure event is recorded.
        if (AdTriggerHelper.get().isGameAdEnable()) {
            boolean ret = InterstitialController21.get().preload(getApplicationContext(), R.array.common_interstitial, new BaseAdsListener.AdsListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The ad is shown from the load callback, so it appears as soon as it is
                    // ready, not at a fixed point in the page flow. The show is then counted in
                    // the trigger helper.
                    InterstitialController21.get().show(R.array.common_interstitial);
                    AdTriggerHelper.get().addShowGameAdTime();
                    AdStatistics.sendInterAdChanceShowEvent("onlinegame_page");
                }
            }, 100);
            if (!ret) {
                AdStatistics.sendInterAdChanceFailedEvent("onlinegame_page", 100);
            }
        } else {
            AdStatistics.sendInterAdChanceFailedEvent("onlinegame_page", 100);
        }
    }
}
