/*
 * Plays a web game in a BridgeWebView. It also exposes interstitial-ad actions to the page through
 * JavaScript bridge handlers. initListener loads the URL from the arguments and shows a loading
 * overlay for a fixed five seconds, driven by a countdown that also fills a progress bar. It then
 * registers three handlers: the page can ask whether an ad is enabled, preload one, or show one,
 * and each call is answered with "1" or "0". The web view is destroyed with the view, and the
 * timer is cancelled when the fragment is destroyed.
 */
package com.free.screen.caller.color.flash.phone.ui.game;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebViewClient;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.InterstitialController21;
import com.free.screen.caller.color.flash.phone.base.BaseFragment;
import com.free.screen.caller.color.flash.phone.ui.widget.LinerProgressView;
import com.free.screen.caller.color.flash.phone.utils.CountDownTimerUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.AdStatistics;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WebGamePlayFragment extends BaseFragment {

    @BindView(R.id.web_view)
    BridgeWebView mWebView;
    @BindView(R.id.cl_loading)
    ConstraintLayout constraintLayout;
    @BindView(R.id.progress)
    LinerProgressView progressView;

    /**
     * Protected so that a subclass can log under its own tag.
     */
    protected String logTag = "WebGamePlayFragment";
    /**
     * Length of the loading overlay in milliseconds. It is fixed and does not depend on when the
     * page actually finishes loading.
     */
    private static final int LOADING_TIME = 5000;
    private CountDownTimerUtils countDownTimerUtils;

    private Gson mGson = new Gson();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_game_play;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // With no arguments or no URL, nothing loads: the overlay stays hidden and no bridge
        // handlers are registered.
        String url = args.getString("EXTRA_BUNDLE");
        if (url == null) {
            return;
        }
        mWebView.loadUrl(url);

        constraintLayout.setVisibility(View.VISIBLE);
        // Progress is (5000 − remaining) × 2 / 100, so it grows from 0 to 100 over the five
        // seconds. For example, 2500 ms remaining gives 2500 × 2 / 100 = 50. A tick comes every 50
        // ms, and the finish callback hides the overlay.
        countDownTimerUtils = new CountDownTimerUtils()
                .setMillisInFuture(LOADING_TIME)
                .setCountDownInterval(50)
                .setTickDelegate(millisUntilFinished ->
                        progressView.setProgress((LOADING_TIME
                                - millisUntilFinished) * 2f / 100))
                .setFinishDelegate(() -> constraintLayout.setVisibility(View.INVISIBLE));
        countDownTimerUtils.start();

        mWebView.setWebViewClient(new WebViewClient());

        // Each handler parses the page's JSON into WebData with Gson and passes the string result
        // back through the bridge callback.
        mWebView.registerHandler("actionHasAd", (data, function) -> {
            Log.i(logTag, "handler = actionHasAd, data from web = " + data);
            function.onCallBack(isAdEnable(mGson.fromJson(data, WebData.class)));
        });

        mWebView.registerHandler("actionShowAd", (data, function) -> {
            Log.i(logTag, "handler = actionShowAd, data from web = " + data);
            function.onCallBack(showAd(mGson.fromJson(data, WebData.class)));
        });

        mWebView.registerHandler("actionLoadAd", (data, function) -> {
            Log.i(logTag, "handler = actionLoadAd, data from web = " + data);
            function.onCallBack(preloadAd(mGson.fromJson(data, WebData.class)));
        });
    }

    /**
     * Returns "1" or "0" from the ad controller's enabled check for the web game interstitial
     * slot. The parsed WebData argument is not read.
     */
    private String isAdEnable(WebData webData) {
        boolean adEnable = InterstitialController21.get().isAdEnable(R.array.web_game_interstitial);
        return adEnable ? "1" : "0";
    }

    /**
     * Records an ad opportunity, starts a preload and records a failure if the preload call
     * returns false. The page always gets "1", whatever the preload result.
     */
    private String preloadAd(WebData webData) {
        AdStatistics.sendInterAdChanceEvent("onlinegame", 100);
        boolean ret = InterstitialController21.get()
                .preload(getSafeContext(), R.array.web_game_interstitial, 100);
        if (!ret) {
            AdStatistics.sendInterAdChanceFailedEvent("onlinegame", 100);
        }
        return "1";
    }

    /**
     * Shows the interstitial only when the slot is enabled, and records the show event in that
     * case. It returns "0" without showing when the slot is disabled.
     */
    private String showAd(WebData webData) {
        boolean adEnable = InterstitialController21.get().isAdEnable(R.array.web_game_interstitial);
        if (adEnable) {
            InterstitialController21.get().show(R.array.web_game_interstitial);
            AdStatistics.sendInterAdChanceShowEvent("onlinegame");
            return "1";
        } else {
            return "0";
        }
    }

    @Override
    public void onDestroyView() {
        // The page is stopped and the web view destroyed before super.onDestroyView, while the
        // bound field still refers to the live view.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling prevents later ticks or the finish callback from touching the overlay or the
        // progress view after the fragment is gone.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
        }
    }

    /**
     * Gson fills the fields by their JSON names, adType and gameScene.
     */
    private static class WebData implements Serializable {
        @SerializedName("adType")
        private int adType;
        @SerializedName("gameScene")
        private String gameScene;
    }
}
