/*
 * Full-screen browser activity that loads the URL passed as the "EXTRA_WEB_URL" extra into a
 * WebView bound by Butter Knife. Every link the page follows loads in the same WebView, and the
 * back key steps back through its history before it leaves the activity. The close icon finishes
 * the activity, and onDestroy clears and destroys the WebView.
 */
package com.free.screen.caller.color.flash.phone.ui.web;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.Utils;

public class WebActivity extends BaseActivity {

    @BindView(R.id.browser_web)
    WebView mWebView;
    /**
     * Stays null when the activity has no intent or the extra is absent.
     */
    private String mWebUrl;


    @Override
    protected void readIntentUrl() {
        if (Utils.isNotNull(getIntent())) {
            mWebUrl = getIntent().getStringExtra("EXTRA_WEB_URL");
        }
    }

    @Override
    protected void initViews() {
        setupWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back moves through the page history while there is any, and only then falls through to
        // the default handling, which leaves the activity.
        if (mWebView.canGoBack()
                && keyCode == KeyEvent.KEYCODE_BACK) {

            mWebView.goBack();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onViewsReady() {

    }

    @OnClick(R.id.iv_close_dark)
    public void onClickClose() {
        finish();
    }

    WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true after loading the URL itself, so every link opens inside this WebView
            // and never in an outside app.
            overrideUrlLoading(url);
            return true;
        }
    };

    private void overrideUrlLoading(String url) {

        // The null check covers calls that arrive after onDestroy has set mWebView to null.
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // The client is set before the first loadUrl so that navigations from the first page
        // already go through shouldOverrideUrlLoading.
        mWebView.setWebViewClient(mWebViewClient);
        WebSettings mWebSettings = mWebView.getSettings();
        // Wide viewport together with overview mode fits the page to the screen width. Zoom is
        // enabled through pinch gestures, and the on-screen zoom buttons stay hidden.
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);

        // Uses mWebUrl, so readIntentUrl must have run before this.
        mWebView.loadUrl(mWebUrl);
    }

    @Override
    protected void onDestroy() {
        // Loading blank content and stopping first halts any page still running before the WebView
        // is torn down. A failure at any step is logged and does not stop onDestroy.
        try {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
        } catch (Throwable ex) {
            DebugLogger.e(TAG, ex);
        }
        // Cleared so that overrideUrlLoading ignores late callbacks.
        mWebView = null;

        super.onDestroy();
    }
}
