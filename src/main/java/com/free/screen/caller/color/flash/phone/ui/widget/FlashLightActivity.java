/*
 * A flashlight screen with two modes: the camera LED, switched by one button, and a screen light
 * that forces full brightness on a white page. FlashLightManager owns the LED; this activity
 * registers as its listener and shows the LED state on the button. Screen-light state lives only
 * in the window's brightness attribute, which isBrightnessOn reads and toggleBrightness flips.
 * toggleBrightness also turns the LED off when entering screen-light mode. A native ad is loaded
 * into the ad layout on resume and detached on pause.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.ads21.NativeAdsController;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.RxPool;
import com.free.screen.caller.color.flash.phone.ui.tools.flashlight.FlashLightManager;
import com.free.screen.caller.color.flash.phone.ui.tools.flashlight.FlashlightListener;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.hello.launcher.Utilities;

public class FlashLightActivity extends BaseActivity implements View.OnClickListener, FlashlightListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.flashlight_switch_img)
    ImageView mFlashLightImg;

    @BindView(R.id.screenlight_switch_img)
    ImageView mScreenLightImg;

    @BindView(R.id.flashlight_root)
    View mRoot;

    @BindView(R.id.flashlight_ad_layout)
    ViewGroup mAdLayout;

    /**
     * When true, onCreate and initFlashLight skip all page setup.
     */
    private boolean isCreateShortCut;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Called before super.onCreate. When it returns true, the page is not set up and no show
        // event is sent.
        isCreateShortCut = Utilities.createShortCut(this, R.string.short_cut_title_flashlight, R.drawable.ic_widget_flashlight, "ic_widget_flashlight");

        super.onCreate(savedInstanceState);
        if (isCreateShortCut) {
            return;
        }

        initPage();
        CommonStatistics.sendEvent("flashlight_page_show");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A repeat launch leaves screen-light mode if it is on, then makes sure the LED is on.
        if (isBrightnessOn()) toggleBrightness();

        if (!FlashLightManager.getInstance().getFlashLightState()) {
            FlashLightManager.getInstance().startFlashLight(true);
        }
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initFlashLight() {
        if (isCreateShortCut) {
            return;
        }

        // Unregistered again in onDestroy.
        FlashLightManager.getInstance().registerListener(this);
        // Opening the page turns the LED on at once.
        if (!FlashLightManager.getInstance().getFlashLightState()) {
            FlashLightManager.getInstance().startFlashLight(true);
        }

        mFlashLightImg.setOnClickListener(this);
        mScreenLightImg.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flashlight;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The preload listener shows the ad in mAdLayout once it has loaded; onPause detaches it
        // again.
        NativeAdsController.get().preload(getApplicationContext(), R.array.common_native,
                new BaseAdsListener.AdsListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        NativeAdsController.get().show(R.array.common_native,
                                R.layout.item_native_ad_allapp_top,
                                mAdLayout);

                    }
                });

    }

    @Override
    protected void onPause() {
        super.onPause();
        NativeAdsController.get().onDetachedFromTarget(R.array.common_native, mAdLayout);
    }

    @Override
    protected void applyStatusBarPadding() {//为状态栏添加填充
        mRoot.setPadding(0, DeviceUtils.getStatusHeight(this), 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the page turns the LED off if it is on and drops the brightness override.
        FlashLightManager.getInstance().unregisterListener(this);
        //关闭手电筒
        if (FlashLightManager.getInstance().getFlashLightState())
            FlashLightManager.getInstance().killFlashLight();

        closeBrightness();
    }

    @Override
    public void onFlashlightStateChanged(boolean isOn) {

        // The button update goes through RxPool.runOnUi so it is applied on the UI thread.
        RxPool.runOnUi(new BaseConsumerNext() {
            @Override
            public void accept(Object o) {
                super.accept(o);
                mFlashLightImg.setActivated(isOn);
            }
        });

    }

    @Override
    public void onFlashlightError(int errorCode) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flashlight_switch_img://手电筒开关
                // The manager's current state decides the direction, so the button works even if
                // the LED was changed elsewhere.
                if (!FlashLightManager.getInstance().getFlashLightState()) {
                    FlashLightManager.getInstance().startFlashLight(true);//打开手电筒
                } else {
                    FlashLightManager.getInstance().killFlashLight();//关闭手电筒
                }
                break;
            case R.id.screenlight_switch_img://屏幕
                CommonStatistics.sendEvent("flashlight_screenlight_click");

                toggleBrightness();
                break;

            default:
                break;
        }
    }

    private void toggleBrightness() {
        // The same attributes object is edited in both branches and applied once at the end with
        // setAttributes.
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        if (isBrightnessOn()) {//亮的，切换成手电筒
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//取消亮屏
            // NONE hands brightness back to the system setting, so isBrightnessOn now reports
            // false.
            attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;//屏幕亮度
            mToolbar.setVisibility(View.VISIBLE);//头部可以显示
            mFlashLightImg.setVisibility(View.VISIBLE);//手电筒可以显示

            mScreenLightImg.setActivated(false);

            mRoot.setBackgroundColor(Color.parseColor("#e0e0e0"));
        } else {//屏幕亮
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//开启常亮屏幕 FLAG_KEEP_SCREEN_ON
            mToolbar.setVisibility(View.GONE);
            mFlashLightImg.setVisibility(View.GONE);
            mScreenLightImg.setActivated(true);
            mRoot.setBackgroundColor(Color.WHITE);

            // The LED is turned off in screen-light mode, so only the screen gives light.
            FlashLightManager.getInstance().killFlashLight();//关闭手电筒
            attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;//屏幕亮度
        }


        getWindow().setAttributes(attributes);
    }

    private void closeBrightness() {
        // Puts the override back to none on the window's attributes object, the same value that
        // isBrightnessOn checks.
        getWindow().getAttributes().screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
    }

    private boolean isBrightnessOn() {
        // Screen-light mode is on exactly when the brightness override is full; there is no
        // separate flag.
        return getWindow().getAttributes().screenBrightness ==
                WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
    }
}
