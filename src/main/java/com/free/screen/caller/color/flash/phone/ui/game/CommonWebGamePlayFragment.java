/*
 * Hosts a web game in a WebView and ties interstitial ads to entering and leaving it. initListener
 * reads the game URL from the arguments, configures the WebView and starts a loading overlay whose
 * progress bar runs for a fixed five seconds whatever the page's load state, then preloads an
 * interstitial. The WebView follows the fragment's resume, pause and view destruction. onDestroy
 * requests an interstitial again, shows it once it loads, and stops the countdown.
 */
package com.free.screen.caller.color.flash.phone.ui.game;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.ads21.InterstitialController21;
import com.free.screen.caller.color.flash.phone.base.BaseFragment;
import com.free.screen.caller.color.flash.phone.ui.widget.LinerProgressView;
import com.free.screen.caller.color.flash.phone.utils.CountDownTimerUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.AdStatistics;

public class CommonWebGamePlayFragment extends BaseFragment {
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.cl_loading)
    ConstraintLayout constraintLayout;
    @BindView(R.id.progress)
    LinerProgressView progressView;

    protected String tag = "WebGamePlayFragment";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_game_play;
    }

    @Override
    protected void initView() {
    }

    private static final int LOADING_TIME = 5000;

    private CountDownTimerUtils countDownTimerUtils;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initListener() {
        Bundle args = getArguments();
        if (args == null) return;

        // Without arguments or a URL under this key, nothing is set up: the WebView stays unloaded
        // and no ad is preloaded.
        String url = args.getString("EXTRA_BUNDLE");
        if (url == null) return;
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 是否启用缓存
        webSettings.setAppCacheEnabled(true);
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);

        constraintLayout.setVisibility(View.VISIBLE);
        // Ticks every 50 ms over 5000 ms, and progress is elapsed ms times 2 over 100. For
        // example, 2500 ms left gives 50 and the end gives 100, so the value runs from 0 to 100.
        // The overlay hides when the countdown finishes.
        countDownTimerUtils = new CountDownTimerUtils().setMillisInFuture(LOADING_TIME)
                .setCountDownInterval(50).setTickDelegate(millisUntilFinished -> {
                    progressView.setProgress(((LOADING_TIME - millisUntilFinished) * 2f) / 100);
                })
                .setFinishDelegate(() -> {
                    constraintLayout.setVisibility(View.INVISIBLE);
                });
        countDownTimerUtils.start();

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url);

        // Logs an ad opportunity, then a failure event if the preload call returns false.
        AdStatistics.sendInterAdChanceEvent("onlinegame", 100);
        if (!InterstitialController21.get().preload(getSafeContext(), R.array.web_game_interstitial, 100)) {
            AdStatistics.sendInterAdChanceFailedEvent("onlinegame", 100);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
        // The WebView is paused before the fragment's own pause runs.
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // The WebView is destroyed before the base onDestroyView runs.
            mWebView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The interstitial is shown from the load callback, so it appears once an ad is available
        // even though this fragment is going away; the show event is logged at that point.
        InterstitialController21.get().preload(getSafeContext(), R.array.web_game_interstitial, new BaseAdsListener.AdsListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                InterstitialController21.get().show(R.array.web_game_interstitial);
                AdStatistics.sendInterAdChanceShowEvent("onlinegame");
            }
        }, 100);

        // Stops the countdown so its delegates no longer touch this fragment's views.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
        }
    }
}
