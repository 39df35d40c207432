/*
 * Shows a float-launcher guide screen with one or two steps, and tapping anywhere on the root view
 * closes it. When GuideUtil reports that the current launcher is already chosen, step one and the
 * step-two number are hidden and step two's margins change; otherwise both are shown. The activity
 * listens on the event bus from onCreate until onDestroy, and each home-key event starts this
 * guide activity again through IntentHelper.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.HomeKeyEvent;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.GuideUtil;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;

import org.greenrobot.eventbus.Subscribe;

public class LauncherFloatGuideActivity extends AppCompatActivity {
    @BindView(R.id.viewContainer)
    View mViewContainer;
    @BindView(R.id.step_one)
    View mStepOne;
    @BindView(R.id.step_two)
    View mStepTwo;
    @BindView(R.id.tv_step2)
    View mStepTwoNumber;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_launcher_float_guide);
        ButterKnife.bind(this);
        BusUtils.register(this);
        // An all-zero ARGB value makes the status bar fully transparent.
        getWindow().setStatusBarColor(0x00000000);
        if (GuideUtil.isChosenCurrentLauncher(getApplicationContext())) {
            mStepOne.setVisibility(View.GONE);
            mStepTwoNumber.setVisibility(View.GONE);
            // With step one gone, step two gets no top margin and a 20dp bottom margin.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mStepTwo.getLayoutParams();
            params.topMargin = DeviceUtils.dpToPx(0);
            params.bottomMargin = DeviceUtils.dpToPx(20);
        } else {
            mStepOne.setVisibility(View.VISIBLE);
            mStepTwoNumber.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.root_view)
    public void onClose() {
        finish();
    }

    @Subscribe
    public void onHomeKeyEvent(HomeKeyEvent event) {
        // Pressing home while the guide is up starts the guide activity again through
        // IntentHelper.
        IntentHelper.startLauncherFloatGuideActivity(LauncherFloatGuideActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }
}
