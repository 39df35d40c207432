/*
 * Builds the launcher's menu panel: populateAndShow binds the tiles, routes every tile click to
 * onClick, sets the two red dots from preferences, hands a position view to the owning
 * LauncherMenu as its transition target, and slides the tiles up with staggered spring animations.
 * One second later a banner ad is preloaded; once it loads, the logo is hidden and the ad card
 * fades in. Each click opens a screen or launcher mode and then asks the LauncherMenu to close,
 * either at once or delayed. setLauncherMenu must be called before populateAndShow, because
 * bindView calls into mLauncherMenu, and handleClose detaches the banner.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.free.screen.caller.color.flash.phone.LauncherMenu;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.BannerAdsController;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.effect.EffectBottomSheet;
import com.free.screen.caller.color.flash.phone.ui.diy.DIYMarketActivity;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.GuideUtil;
import com.free.screen.caller.color.flash.phone.ui.settings.AppearanceActivity;
import com.free.screen.caller.color.flash.phone.ui.settings.HoroscopeSettingsAcitivity;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.NavigationMenuUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.hello.launcher.Launcher;

public class LauncherMenuView extends FrameLayout implements View.OnClickListener {

    private View mRoot;
    private View mWallpaper;
    private View mTheme;
    private View mScreen;
    private View mEffect;
    private View mSystem;
    private View mSettings;
    private View mWidgets;
    private View mDesktop;
    private View mHideApps;
    private LauncherMenu mLauncherMenu;
    private Launcher mLauncher;
    private View mHideReddot;
    private View mPositionView;
    private ImageView mLogo;
    private ViewGroup mNativeCard;
    private CardView mNativeLayout;
    /**
     * Set once the banner has been placed into mNativeLayout, so showNativeAnim inserts and fades
     * in the ad at most once per view; nothing shown here clears it.
     */
    private boolean isAdShowed;
    private ObjectAnimator mAdAnim;

    public LauncherMenuView(@NonNull Context context) {
        this(context, null);
    }

    public LauncherMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Bottom padding keeps the tiles clear of the screen edge: with a navigation bar it is the bar
     * height plus 24dp, otherwise just 24dp.
     */
    public LauncherMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLauncher = Launcher.getLauncher(context);
        if (DeviceUtils.hasNavBar(context)) {
            setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(context) + DeviceUtils.dpToPx(24));
        } else {
            setPadding(0, 0, 0, DeviceUtils.dpToPx(24));
        }
    }

    public void setLauncherMenu(LauncherMenu launcherMenu) {
        mLauncherMenu = launcherMenu;
    }

    /**
     * Binding happens synchronously, while the ad preload is posted 1000 ms later.
     */
    public void populateAndShow() {
        bindView();
        postDelayed(this::initNativeAds, 1000);
        CommonStatistics.sendEvent("menu_page_show");
    }

    /**
     * Only detaches the shared banner; an initNativeAds call still pending from populateAndShow is
     * not removed here.
     */
    public void handleClose() {
        BannerAdsController.get().onDetachedFromTarget(R.array.common_banner);
    }

    private void bindView() {
        mHideReddot = findViewById(R.id.iv_launcher_hide_reddot);
        mNativeCard = findViewById(R.id.card_native_layout);
        mNativeLayout = findViewById(R.id.native_layout);
        mWallpaper = findViewById(R.id.ll_launcher_menu_wallpaper);
        mTheme = findViewById(R.id.ll_launcher_menu_theme);
        mScreen = findViewById(R.id.ll_launcher_menu_screen);
        mEffect = findViewById(R.id.ll_launcher_menu_effect);
        mSystem = findViewById(R.id.ll_launcher_menu_system);
        mSettings = findViewById(R.id.ll_launcher_menu_launcher);
        mWidgets = findViewById(R.id.ll_launcher_menu_custom_widget);
        mDesktop = findViewById(R.id.ll_launcher_menu_desktopsettings);
        mHideApps = findViewById(R.id.ll_launcher_menu_hide_apps);
        mRoot = findViewById(R.id.launcher_menu_layout);
        mLogo = findViewById(R.id.menu_logo);

        mWallpaper.setOnClickListener(this);
        mTheme.setOnClickListener(this);
        mScreen.setOnClickListener(this);
        mEffect.setOnClickListener(this);
        mSystem.setOnClickListener(this);
        mSettings.setOnClickListener(this);
        mWidgets.setOnClickListener(this);
        mDesktop.setOnClickListener(this);
        mHideApps.setOnClickListener(this);
        // The settings tile shows its red dot until GuideUtil reports this app as the default
        // launcher.
        if (GuideUtil.isHoroscopeDefaultLauncher(getContext())) {
            findViewById(R.id.iv_launcher_settings_reddot).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.iv_launcher_settings_reddot).setVisibility(View.VISIBLE);
        }
        // The wallpaper red dot disappears on the next bind after the wallpaper tile has been
        // clicked, because onClick records that click before leaving.
        if (LauncherPrefHelper.isMenuWallpaperClicked()) {
            findViewById(R.id.iv_launcher_wallpaper_reddot).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.iv_launcher_wallpaper_reddot).setVisibility(View.VISIBLE);
        }
        mPositionView = findViewById(R.id.menu_position_view);
        // Needs mLauncherMenu to be set already, otherwise this throws a NullPointerException.
        mLauncherMenu.setTransitionTarget(mPositionView);
        // Posted so the view is attached and has layout params; the cast is to
        // FrameLayout.LayoutParams, so the parent must supply that type or a ClassCastException
        // follows.
        if (!DeviceUtils.hasNavBar(getContext())) {
            post(() -> {
                LayoutParams layoutParams = (LayoutParams) getLayoutParams();
                layoutParams.bottomMargin = DeviceUtils.dpToPx(24);
                setLayoutParams(layoutParams);
            });
        }

        // Posted so the tiles have been measured; addSpringAnim reads each height to pick the
        // start offset. Delays cycle through 0, 20 and 40 ms in this order of tiles.
        post(() -> {
            addSpringAnim(mWallpaper, 0);
            addSpringAnim(mTheme, 20);
            addSpringAnim(mScreen, 40);
            addSpringAnim(mEffect, 0);
            addSpringAnim(mWidgets, 20);
            addSpringAnim(mDesktop, 40);
            addSpringAnim(mHideApps, 0);
            addSpringAnim(mSystem, 20);
            addSpringAnim(mSettings, 40);
        });
    }

    /**
     * Moves the tile down by five times its own height, then springs it back to 0. Example: a 60px
     * tile starts 300px low. A damping ratio of 0.5 is below 1, so the tile overshoots and bounces
     * before settling; a height of 0 gives no visible motion.
     */
    private void addSpringAnim(View v, long delay) {
        postDelayed(() -> {
            v.setTranslationY(v.getHeight() * 5);
            SpringAnimation animation = new SpringAnimation(v, SpringAnimation.TRANSLATION_Y, 0);
            animation.getSpring().setStiffness(200);
            animation.getSpring().setDampingRatio(0.5f);
            animation.start();
        }, delay);

    }

    @Override
    public void onClick(View v) {
        // Tiles that start another activity call delayHandleClose, while tiles that switch to
        // in-launcher UI call handleClose(true). The hide-apps tile calls neither and leaves the
        // menu to showHideApps.
        switch (v.getId()) {
            case R.id.ll_launcher_menu_wallpaper:
                // Recorded before starting the activity, so the wallpaper red dot stays hidden on
                // every later bind.
                LauncherPrefHelper.setMenuWallpaperClicked();
                IntentHelper.startDIY(mLauncher, DIYMarketActivity.TYPE_WALLPAPER);
                mLauncherMenu.delayHandleClose();
                CommonStatistics.sendEvent("menu_page_wallpaper_click");
                break;
            case R.id.ll_launcher_menu_theme:
                IntentHelper.startDIYThemeActivity(mLauncher, DIYMarketActivity.TYPE_THEME);
                mLauncherMenu.delayHandleClose();
                CommonStatistics.sendEvent("menu_page_theme_click");
                break;
            case R.id.ll_launcher_menu_screen:
                // The page indicator is put into screen-edit state before overview mode is
                // entered.
                mLauncher.getWorkspace().getPageIndicator().setIsScreenEdit(true);
                mLauncher.showOverviewMode(true, false, true);
                mLauncher.onAccessibilityStateChanged(true);
                mLauncherMenu.handleClose(true);
                CommonStatistics.sendEvent("menu_page_screenmanage_click");
                break;
            case R.id.ll_launcher_menu_effect:
                // Inflated against the drag layer without attaching it, so the drag layer only
                // supplies layout params; populateAndShow(null) is then responsible for displaying
                // the sheet.
                EffectBottomSheet bottomSheet = (EffectBottomSheet) mLauncher.getLayoutInflater()
                        .inflate(R.layout.effect_screen, mLauncher.getDragLayer(), false);
                bottomSheet.populateAndShow(null);
                mLauncherMenu.handleClose(true);
                NavigationMenuUtils.showNavigationMenuKey(mLauncher.getWindow(), false);
                CommonStatistics.sendEvent("menu_page_effects_click");
                break;
            case R.id.ll_launcher_menu_system:
                DevicePrefHelper.putFreezeOnceQuitAds(true);
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                mLauncher.startActivity(intent);
                mLauncherMenu.delayHandleClose();
                CommonStatistics.sendEvent("menu_page_systemsetting_click");
                break;

            case R.id.ll_launcher_menu_launcher:
                IntentHelper.startActivity(mLauncher, HoroscopeSettingsAcitivity.class);
                mLauncherMenu.delayHandleClose();
                CommonStatistics.sendEvent("menu_page_launchersetting_click");
                break;
            case R.id.ll_launcher_menu_custom_widget:
                mLauncher.onClickAddWidgetButton(null);
                mLauncherMenu.handleClose(true);
                CommonStatistics.sendEvent("menu_page_widget_click");
                break;
            case R.id.ll_launcher_menu_desktopsettings:
                IntentHelper.startActivity(mLauncher, AppearanceActivity.class);
                mLauncherMenu.delayHandleClose();
                CommonStatistics.sendEvent("menu_page_desktopsetting_click");
                break;
            case R.id.ll_launcher_menu_hide_apps:
                CommonStatistics.sendEvent("menu_page_hideapps_click");
                mLauncherMenu.showHideApps();
                break;
            default:
                break;
        }
    }

    /**
     * Preloads the common banner with the application context rather than the view's context. The
     * only follow-up is onAdLoaded, which calls showNativeAnim.
     */
    private void initNativeAds() {
        BannerAdsController.get().preload(getContext().getApplicationContext(), R.array.common_banner, new BaseAdsListener.AdsListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                showNativeAnim();
            }
        }, 100);
    }

    /**
     * The logo is hidden on every call, even when the ad is already showing. If the ad is not
     * loaded yet, isAdShowed stays false, so a later call can still show it. Otherwise old
     * children are cleared, the banner is shown, and the card fades from alpha 0 to 1 over 50 ms.
     */
    private void showNativeAnim() {
        mLogo.setVisibility(GONE);
        if (isAdShowed) {
            return;
        }
        BaseAdsListener adsListener = BannerAdsController.get().getAds(R.array.common_banner);
        if (adsListener != null && adsListener.isLoaded()) {
            mNativeLayout.removeAllViews();
            BannerAdsController.get().show(R.array.common_banner, mNativeLayout);
            isAdShowed = true;
            mAdAnim = ObjectAnimator.ofPropertyValuesHolder(mNativeCard, PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f));
            mAdAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The card becomes visible only when the fade starts, after the animator has
                    // set alpha to its starting 0, so it never appears at full opacity first.
                    mNativeCard.setVisibility(VISIBLE);
                }
            });
            mAdAnim.setDuration(50);
            mAdAnim.start();
        }
    }
}
