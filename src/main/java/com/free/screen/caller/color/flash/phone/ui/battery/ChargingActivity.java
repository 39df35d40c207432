/*
 * Shows a full-window charging screen with clock, date, battery percent and one of two SVGA
 * animations. On creation it closes a running LockerActivity by posting LockerCloseEvent and reads
 * whether the screen counts as on. Its ChargingReceiver then refreshes the clock each minute and
 * the battery view on each battery change, finishing once charging stops. The starting battery
 * state comes from BatteryReceiver.sEvent, and onDestroy may post UnlockEvent.
 */
package com.free.screen.caller.color.flash.phone.ui.battery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.ChargingScreenOn;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.LockerCloseEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.UnlockEvent;
import com.free.screen.caller.color.flash.phone.ui.battery.utils.BatteryUtils;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.TimeUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.SVGUtils;
import com.free.screen.caller.color.flash.phone.utils.lifecycle.ActivityStackManager;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.disposables.Disposable;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;

public class ChargingActivity extends BaseActivity {

    @BindView(R.id.charging_svga)
    SVGAImageView mSvga;

    @BindView(R.id.charging_time)
    TextView mTime;

    @BindView(R.id.charging_data)
    TextView mData;

    @BindView(R.id.charging_percent)
    TextView mPercent;

    @BindView(R.id.charging_ad_layout)
    CardView mAdView;

    @BindView(R.id.charging_close)
    ImageView mClose;

    @BindView(R.id.charge_svga)
    SVGAImageView mChargeSvga;

    @BindView(R.id.charging_img)
    ImageView mChargingImg;

    @BindView(R.id.charging_txt)
    TextView mChargingTxt;

    private Disposable mDelay;

    private long mShowTime;

    /**
     * Set from the KEY_CHARGING_SCREEN_ON extra or from a ChargingScreenOn event; onDestroy checks
     * it to decide whether to post UnlockEvent.
     */
    private boolean isScrenOn;

    private ChargingReceiver mReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charging;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Lets the window extend beyond the screen bounds, behind the system bars; the flag is
        // added before super.onCreate so it is already in place when the base setup runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        super.onCreate(savedInstanceState);

        registerEventBus();
        mShowTime = System.currentTimeMillis();

        CommonStatistics.sendEvent("battery_screen_show");

        // LockerActivity handles this event by marking closeByCharing and finishing, so its
        // onDestroy skips its own UnlockEvent and only this screen stays up.
        if (ActivityStackManager.getInstance().isActivityRunning(LockerActivity.class)) {
            BusUtils.post(new LockerCloseEvent());
        }

        isScrenOn = getIntent().getBooleanExtra("KEY_CHARGING_SCREEN_ON", false);
    }

    @Override
    protected void afterInitData() {

    }

    @Override
    protected void registerChargingReceiver() {
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state at
        // once, and ACTION_TIME_TICK arrives once a minute only to receivers registered in code.
        mReceiver = new ChargingReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(mReceiver, filter);
    }

    @Subscribe
    public void onEvent(ChargingScreenOn event) {
        isScrenOn = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, so a failure here is ignored and teardown continues.
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }

        RxJavaUtils.dispose(mDelay);

        CommonStatistics.sendEvent("battery_screen_unlock");

        // Unlock is announced only when the screen was marked on and DeviceUtils reports no screen
        // lock; otherwise nothing is posted.
        if (isScrenOn && !DeviceUtils.isScreenLock()) {
            BusUtils.post(new UnlockEvent());
        }
    }

    @Override
    protected void initData() {
        SVGUtils.setSVGAResources("charging.svga", mSvga);
        SVGUtils.setSVGAResources("charge.svga", mChargeSvga);
        refreshTime();
        // Uses the last event written by BatteryReceiver, so the percent and animation appear
        // before this screen's own battery broadcast arrives; there isLeft is true unless charging
        // below 100.
        if (BatteryReceiver.sEvent != null) {
            refreshCharging(BatteryReceiver.sEvent.isLeft(), BatteryReceiver.sEvent.getLevel());
        }

        mClose.setOnClickListener(v -> onBackPressed());
    }


    /**
     * Slides the ad card up from one card-height below its place while fading it from transparent
     * to opaque, and makes the card visible as the translation starts.
     */
    private void showNativeView() {
        mAdView.setAlpha(0);
        mAdView.setTranslationY(mAdView.getHeight());
        ObjectAnimator translate = ObjectAnimator.ofFloat(mAdView, "TranslationY", mAdView.getHeight(), 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mAdView, "Alpha", 0, 1);
        translate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.playTogether(translate, alpha);
        set.start();
    }

    /**
     * With left true the charge animation shows and the charging image and text hide; with false
     * the charging animation shows with image and text. Each animation starts only if it is
     * stopped or hidden, so repeated broadcasts do not restart it.
     */
    private void refreshCharging(boolean left, int percent) {
        mPercent.setText(percent + "");
        if (left) {
            if (!mChargeSvga.isAnimating() || mChargeSvga.getVisibility() == View.GONE) {
                mChargeSvga.startAnimation();
                mChargeSvga.setVisibility(View.VISIBLE);
            }
            if (mSvga.isAnimating() || mSvga.getVisibility() == View.VISIBLE) {
                mSvga.stopAnimation();
                mSvga.setVisibility(View.GONE);
            }
            mChargingImg.setVisibility(View.GONE);
            mChargingTxt.setVisibility(View.GONE);
        } else {
            if (!mSvga.isAnimating() || mSvga.getVisibility() == View.GONE) {
                mSvga.startAnimation();
                mSvga.setVisibility(View.VISIBLE);
            }
            if (mChargeSvga.isAnimating() || mChargeSvga.getVisibility() == View.VISIBLE) {
                mChargeSvga.stopAnimation();
                mChargeSvga.setVisibility(View.GONE);
            }
            mChargingImg.setVisibility(View.VISIBLE);
            mChargingTxt.setVisibility(View.VISIBLE);
        }
    }

    private void refreshTime() {
        // The date line is the locale's short weekday, such as Mon in English, then two spaces,
        // then TimeUtils' date, and the clock view gets TimeUtils' time separately.
        String text = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, getResources().getConfiguration().locale) +
                "  " + TimeUtils.getCurrentDate(this);
        mTime.setText(TimeUtils.getCurrentTime(this));
        mData.setText(text);
    }


    class ChargingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case Intent.ACTION_BATTERY_CHANGED:
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);

                    int current = BatteryUtils.getBatteryPercent(level, scale);

                    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                    boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                            || status == BatteryManager.BATTERY_STATUS_FULL;
                    // Here left means exactly 100 percent: current 100 shows the charge animation,
                    // and any lower value shows the charging animation.
                    boolean isLeft = current == 100;

                    // finish only schedules the close, so refreshCharging below still runs for
                    // this broadcast.
                    if (isCharging == false) {
                        finish();
                    }
                    refreshCharging(isLeft, current);
                    break;
                case Intent.ACTION_TIME_TICK:
                    refreshTime();
                    break;
            }
        }
    }
}
