/*
 * Shows a web page inside the app. It loads the URL passed in the launching intent's "url" extra
 * and keeps later link navigation inside the same WebView. While a page loads, the Chrome client
 * drives the progress bar and replaces the title text with the page title. The back key walks the
 * WebView's history before leaving, and the refresh button reloads the page while spinning its
 * icon one turn.
 */
package com.free.screen.caller.color.flash.phone.search;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

public class DesktopSearchWebActivity extends BaseActivity {

    @BindView(R.id.my_web)
    WebView myWebView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Created on the first refresh and reused for later ones.
     */
    private ObjectAnimator objectAnimator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_web;
    }

    @Override
    protected void initData() {
        // The title first shows the raw URL; onReceivedTitle replaces it once the page reports its
        // own title.
        String url = "";
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            tvTitle.setText(url);
        } else {
            tvTitle.setText("Contend name");
        }
        myWebView.loadUrl(url);
        //search link页展示统计
        CommonStatistics.sendEvent("search_link_page_show");
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        changeStatusBarColor(false, R.color.color_primary);
        initWebView();
    }

    private void initWebView() {
        WebSettings settings = myWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps link taps inside this WebView
                // instead of handing them to another app. The new URL shows as the title until the
                // page's own title arrives.
                view.loadUrl(url);
                tvTitle.setText(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Refuse pages whose certificate cannot be verified
                handler.cancel();
            }
        });

        myWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: at 40 the bar is shown with 40 filled; at 100 the bar is hidden and the
                // WebView made visible.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    myWebView.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvTitle.setText(title);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through pages visited in this WebView; only when no history is left
        // does it fall through to the activity's default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && myWebView.canGoBack()) {
            myWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.iv_close, R.id.iv_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_refresh:
                startAnimator();
                myWebView.reload();
                //reload 点击统计
                CommonStatistics.sendEvent("search_reload_click");
                break;
            default:
                break;
        }
    }

    private void startAnimator() {
        if (objectAnimator == null) {
            // Rotates the refresh icon one full turn, 0 to 360 degrees over 500 ms at constant
            // speed, with no repeat.
            objectAnimator = ObjectAnimator.ofFloat(ivRefresh, "rotation", 0f, 360f);
            objectAnimator.setDuration(500);
            objectAnimator.setRepeatCount(0);
            objectAnimator.setInterpolator(new LinearInterpolator());
        }
        objectAnimator.start();
    }
}
