/*
 * A full-screen dialog that inflates a splash loading layout, stretches its window over the whole
 * screen with a see-through background and immersive system bars, and logs statistics events
 * whenever it is shown. The layout and window setup run once from the constructor, so they are in
 * place before the first show(). startLoading fills the text view with a fixed message, and
 * stopLoading releases the held Rx subscription through RxJavaUtils.
 */
package com.free.screen.caller.color.flash.phone.ui.splash.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.StatisticsPrefHelper;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

import io.reactivex.disposables.Disposable;

public class SplashLoadingDialog extends Dialog {


    private Disposable mLoadingDisp;

    /**
     * String resources for the loading text; startLoading reads only the last entry.
     */
    private static final int[] RES_LOADING_TEXT = {
            R.string.splash_loading_desktop_1,
            R.string.splash_loading_desktop_2,
            R.string.splash_loading_desktop_3
    };

    TextView loadingText;

    public SplashLoadingDialog(@NonNull Context context) {
        super(context, R.style.ThemeDialog_LauncherSplash);
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        // The first-show event is sent at most once per stored pref state, because the flag is
        // written false right after sending; later shows send only the general show event below.
        if (StatisticsPrefHelper.checkStatisticsLoadingPageFirstShow()){
            CommonStatistics.sendEvent("loading_page_first_show");
            StatisticsPrefHelper.putStatisticsLoadingPageFirstShow(false);
        }
        CommonStatistics.sendEvent("loading_page_show");
        super.show();
    }

    private void init() {
        setContentView(R.layout.layout_splash_loading_desktop);
        loadingText = findViewById(R.id.tv_loading_text);

        // The try block stops a window setup failure from aborting construction; the error is only
        // logged.
        try {
            Window win = getWindow();
            // Returning here leaves the content view set but skips all the full-screen window
            // changes below.
            if (win == null) {
                return;
            }
            View rootView = getWindow().getDecorView();
            Window window = win;
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // MATCH_PARENT on both axes, together with the zero decor padding, makes the dialog
            // cover the screen instead of wrapping its content.
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);

            // A ColorDrawable built with no color is transparent, so it replaces the theme's
            // window background with nothing visible.
            Drawable drawable = new ColorDrawable();
            window.setBackgroundDrawable(drawable);
            // These flags hide the status and navigation bars and lay the content out behind them;
            // sticky immersive mode lets a swipe show the bars briefly before they hide again.
            rootView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } catch (Exception e) {
            DebugLogger.e(e);
        }
    }


    public void startLoading() {
        // Index length-1 picks the third string, so this always shows the same message.
        loadingText.setText(ResourceUtils.resourceString(RES_LOADING_TEXT[RES_LOADING_TEXT.length-1]));
    }

    public void stopLoading() {
        RxJavaUtils.dispose(mLoadingDisp);
    }
}
