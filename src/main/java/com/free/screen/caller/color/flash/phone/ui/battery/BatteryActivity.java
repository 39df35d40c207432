/*
 * Shows the battery level, the time left or the time to full charge, and per-scene time estimates,
 * and scans for apps to boost before offering an optimize button. Battery data comes from the
 * static BatteryReceiver.sEvent and from EventBus BatteryStatsEvent posts; BoostEvent posts switch
 * the screen back to its healthy state. startPercentAnimation counts the level and the minutes up
 * from zero over three seconds, then updateBatteryPercent sets the real values and starts the
 * looping charge-wave animation. checkBoostAndScan asks BaseBoostListHelper for boost lists, and
 * onBoostListsSuccess keeps the shown items in mBoostItems. A click then hands those items and the
 * battery event to BatteryBoostActivity.
 */
package com.free.screen.caller.color.flash.phone.ui.battery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.theme.utils.ThemeResourcesUtils;
import com.free.screen.caller.color.flash.phone.ui.battery.constants.IgnoreLists;
import com.free.screen.caller.color.flash.phone.ui.battery.event.BatteryStatsEvent;
import com.free.screen.caller.color.flash.phone.ui.battery.event.BoostEvent;
import com.free.screen.caller.color.flash.phone.ui.battery.utils.BatteryUtils;
import com.free.screen.caller.color.flash.phone.ui.battery.widget.CropImageView;
import com.free.screen.caller.color.flash.phone.ui.boost.model.BoostItem;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.BaseBoostListHelper;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.DataUtils;
import com.free.screen.caller.color.flash.phone.ui.widget.BatteryScanLayout;
import com.free.screen.caller.color.flash.phone.ui.widget.LightningView;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.github.ybq.android.spinkit.animation.AnimationUtils;
import com.hello.launcher.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implementing BoostListsCallback lets getBoostLists in checkBoostAndScan report its results back
 * to this activity.
 */
public class BatteryActivity extends BaseActivity implements BaseBoostListHelper.BoostListsCallback {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_time_left)
    TextView mTimeLeft;

    @BindView(R.id.battery_percent_tv)
    TextView mBatteryPercentTv;

    @BindView(R.id.battery_bg)
    View mBatteryBg;

    @BindView(R.id.battery_crop_placeholder)
    View mCropPlaceHolder;

    @BindView(R.id.battery_crop_percent)
    CropImageView mCropPercentIV;

    @BindView(R.id.battery_percent)
    ImageView mBatteryPercentIv;

    @BindView(R.id.battery_optimize_btn)
    Button mOptimizeBtn;

    @BindView(R.id.charge_wave_view)
    ImageView mChargeWaveView;

    @BindView(R.id.battery_time_left)
    TextView mLeft;

    @BindView(R.id.tv_call_time)
    TextView mCallTime;

    @BindView(R.id.tv_video)
    TextView mVideo;

    @BindView(R.id.tv_internet)
    TextView mInternet;

    @BindView(R.id.battery_scan_layout)
    BatteryScanLayout mBatteryScan;

    @BindView(R.id.lightning_view)
    LightningView mLightningView;

    /**
     * -1 means no wave animation is tied to a level; startTranslationAnim rebuilds the animation
     * only when the level differs from this value.
     */
    private int mLevel = -1;

    /**
     * Filled in onBoostListsSuccess and sent as a parcelable list extra on click; clear() plus
     * addAll() keeps the same list instance.
     */
    private ArrayList<BoostItem> mBoostItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        if (DeviceUtils.isPad(this)) {
            return R.layout.activity_battery_pad;
        }
        return R.layout.activity_battery;
    }

    @Override
    protected void checkBoostAndScan() {
        // When a boost is needed, the button stays INVISIBLE, which keeps its space in the layout,
        // until onBoostListsSuccess runs animShowBtn; otherwise the button appears 500 ms after
        // the healthy state is shown.
        if (BatteryUtils.isNeedBoost()) {
            BaseBoostListHelper.create(LauncherApplication.getContext()).getBoostLists(this,
                    IgnoreLists.getDefaultIgnoreLists(), false);
            mOptimizeBtn.setVisibility(View.INVISIBLE);
            mBatteryScan.showScanning();
        } else {
            mBatteryScan.showHealthy();
            mOptimizeBtn.postDelayed(() -> animShowBtn(), 500);
        }
    }

    @Override
    protected void initViews() {
        setupToolbar(mToolbar);
        mLeft.setText(ResourceUtils.resourceString(R.string.main_power_status_left_time).toUpperCase());
        if (DeviceUtils.isPad(this)) {
            // Sizes the cropped percent image once the placeholder is laid out
            mCropPercentIV.post(new Runnable() {
                @Override
                public void run() {
                    int w = mCropPlaceHolder.getWidth();
                    int h = mCropPlaceHolder.getHeight();
                    // Falls back when the placeholder has not been laid out yet; e.g. a screen
                    // width of 1000 px gives w = 323 and h = (int)(323 * 122 / 192) = 205.
                    if (w <= 0 || h <= 0) {
                        if (DeviceUtils.isPad(getApplicationContext())) {
                            w = (int) (DeviceUtils.getScreenWidth(getApplicationContext()) * 0.323f);
                        } else {
                            w = DeviceUtils.dpToPx(112);
                        }
                        if (DeviceUtils.isPad(getApplicationContext())) {
                            h = (int) (w * 122.0f / 192.0f);
                        } else {
                            h = DeviceUtils.dpToPx(197);
                        }
                    }
                    mCropPercentIV.setImage(R.drawable.battery_percent_enough_bg_pad, w, h);
                }
            });
        }
    }

    @Override
    protected void startPercentAnimation() {
        // Does nothing without a receiver event; onCreate finishes the activity in that case.
        if(BatteryReceiver.sEvent != null){
            mLeft.post(new Runnable() {
                @Override
                public void run() {
                    // Read inside post() so layout has run; setBgAndPercent scales the pad percent
                    // view against this height, and it stays 0 until this runs.
                    mHeight = mCropPlaceHolder.getHeight();
                    final int level = BatteryReceiver.sEvent.getLevel();
                    // While charging this is the minutes to full; otherwise it is the minutes of
                    // use left.
                    final int mTimeLeftInMinutes = BatteryReceiver.sEvent.isCharging() ? BatteryUtils.getBatteryFullTime(BatteryActivity.this,
                            BatteryReceiver.sEvent.getPlugged(), BatteryReceiver.sEvent.getLevel()) : BatteryUtils.getBatteryLeftTime(BatteryReceiver.sEvent.getLevel());

                    // The animated int (0..100 over 3000 ms) scales both targets; e.g. with level
                    // 80 and 240 minutes, a value of 50 shows 40% and 120 minutes.
                    mPercentAnimator = getNumberAnim(0, 100, (ValueAnimator animation) -> {
                        final float fraction = (int) animation.getAnimatedValue() * 1.0f;
                        animBatterPercent(BatteryReceiver.sEvent, (int) ((level - 0) * fraction / 100), (int) ((mTimeLeftInMinutes - 0) * fraction / 100));
                    });

                    // At the end the real event values replace the scaled ones, and
                    // updateBatteryPercent also starts the wave animation.
                    mPercentAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            updateBatteryPercent(BatteryReceiver.sEvent);
                        }
                    });

                    mPercentAnimator.start();

                    // mPercentAnimator is set by now, so onEvent no longer returns early and the
                    // scene times are filled in.
                    onEvent(BatteryReceiver.sEvent);
                }
            });
        }
    }

    /**
     * A null toolbar leaves any existing action bar in place; the up arrow is hidden either way.
     */
    protected void setupToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These two calls run before super.onCreate.
        DevicePrefHelper.putGradeBattery(false);
        Utilities.createShortCut(this, R.string.battery_title, R.drawable.ic_battery, ThemeResourcesUtils.THEME_IC_BATTERY);
        super.onCreate(savedInstanceState);
        if (BatteryUtils.isNeedBoost()) {
            LauncherPrefHelper.setLastSaveTime(0);
        }
        // finish() does not return from the method, so the statistics event below is still sent.
        if (BatteryReceiver.sEvent == null) {
            finish();
        }
        CommonStatistics.sendEvent("battery_page_show");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops every running animator so none keeps updating views after destruction.
        AnimationUtils.stop(mPercentAnimator);
        AnimationUtils.stop(mNumAnimator);
        if (mTranslationAnim != null) {
            mTranslationAnim.cancel();
        }
    }

    @Subscribe
    public void onEvent(BatteryStatsEvent event) {
        updateBatteryPercent(event);
        if (mPercentAnimator == null && BatteryUtils.isNeedBoost()) {
            return;
        }
        updateTimePercent(event);
    }

    public void updateTimePercent(BatteryStatsEvent event) {
        mCallTime.setText(BatteryUtils.getBatteryScenesLeftTime(event, 0));
        mVideo.setText(BatteryUtils.getBatteryScenesLeftTime(event, 2));
        mInternet.setText(BatteryUtils.getBatteryScenesLeftTime(event, 3));
    }

    /**
     * While charging at level 100, the full-time string for the real level is shown instead of the
     * animated minutes.
     */
    public void animBatterPercent(BatteryStatsEvent event, int percent, int mTimeLeftInMinutes) {
        setBgAndPercent(percent);
        if (event.isCharging()) {
            if (event.getLevel() == 100) {
                mTimeLeft.setText(BatteryUtils.getBatteryFullTimeStr(this, event.getPlugged(), event.getLevel()));
            } else {
                mTimeLeft.setText(BatteryUtils.formartTimeString(mTimeLeftInMinutes));
            }
            mLeft.setText(R.string.battery_charging_left);
        } else {
            mLeft.setText(R.string.main_power_status_left_time);
            mTimeLeft.setText(BatteryUtils.formartTimeString(mTimeLeftInMinutes));
        }
    }

    /**
     * isLeft() stops the wave; otherwise the wave is started for this level, using the view whose
     * height was just set by setBgAndPercent.
     */
    public void updateBatteryPercent(BatteryStatsEvent event) {
        int level = event.getLevel();
        setBgAndPercent(level);
        if (event.isLeft()) {
            stopTranslationAnim();
        } else {
            startTranslationAnim(level, DeviceUtils.isPad(this) ? mCropPercentIV : mBatteryPercentIv);
        }
        if (event.isCharging()) {
            mTimeLeft.setText(BatteryUtils.getBatteryFullTimeStr(this, event.getPlugged(), level));
            mLeft.setText(R.string.battery_charging_left);
        } else {
            String timeLeft = BatteryUtils.getBatteryLeftTimeString(level);
            mLeft.setText(R.string.main_power_status_left_time);
            mTimeLeft.setText(timeLeft);
        }
    }

    int mHeight;

    /**
     * Pad: the crop view gets mHeight * percent / 100, e.g. 300 px at 45% gives 135 px. Phone: the
     * fill is 84.5% of the background height, or of 196 dp before layout; e.g. a 400 px background
     * gives 338 px, and 50% of that is 169 px.
     */
    private void setBgAndPercent(int percent) {
        final int height;
        if (DeviceUtils.isPad(this)) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mCropPercentIV.getLayoutParams();
            lp.height = (int) (mHeight * percent * 1.0f / 100);
            mCropPercentIV.setLayoutParams(lp);
        } else {
            height = (int) (mBatteryBg.getHeight() * 0.845);
            int realHeight;
            if (height == 0) {
                realHeight = (int) (DeviceUtils.dpToPx(196) * 0.845f);
            } else {
                realHeight = height;

            }
            mBatteryPercentIv.getLayoutParams().height = (int) (realHeight * percent * 1.0f / 100);
            mBatteryPercentIv.requestLayout();
            mBatteryPercentIv.setImageResource(R.drawable.battery_percent_enough_bg);
        }
        mChargeWaveView.setImageResource(R.drawable.main_charge_enough_wave);
        // Text turns white at 60% and above and dark below that, presumably to contrast with the
        // fill behind it.
        mBatteryPercentTv.setTextColor(percent >= 60 ? 0xffffffff : Color.parseColor("#111111"));
        mBatteryPercentTv.setText(String.valueOf(percent + "%"));
    }

    ValueAnimator mPercentAnimator;

    private ObjectAnimator mTranslationAnim;

    /**
     * The wave moves from 25 dp below the fill top to 25 dp above the filled height, restarting
     * every 2 s without end. The fill height is read at call time, so setBgAndPercent must run
     * first.
     */
    private void startTranslationAnim(int level, View view) {
        if (level != mLevel) {
            if (mTranslationAnim != null) {
                mTranslationAnim.cancel();
            }
            mTranslationAnim = ObjectAnimator.ofFloat(mChargeWaveView, "translationY",
                    new float[] {
                            DeviceUtils.dpToPx(25), -(view.getLayoutParams().height) + DeviceUtils.dpToPx(25)
                    });
            mTranslationAnim.setDuration(2000);
            mTranslationAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            mTranslationAnim.setRepeatMode(ObjectAnimator.RESTART);
            mTranslationAnim.setStartDelay(100);
            mTranslationAnim.setRepeatCount(-1);
            mChargeWaveView.setVisibility(View.VISIBLE);
            mTranslationAnim.start();
            mLevel = level;
        }
    }

    /**
     * Resetting mLevel to -1 lets the next start rebuild the animation even for an unchanged
     * level.
     */
    private void stopTranslationAnim() {
        if (mTranslationAnim != null) {
            mChargeWaveView.setVisibility(View.GONE);
            mTranslationAnim.cancel();
            mTranslationAnim = null;
            mLevel = -1;
        }
    }

    @Subscribe
    public void onEvent(BoostEvent event) {
        updateButton();
        onEvent(BatteryReceiver.sEvent);
    }

    public void updateButton() {
        mOptimizeBtn.setText(ResourceUtils.resourceString(R.string.main_battery_status_optimize));
        mOptimizeBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.battery_optimize_bg));
        mBatteryScan.showHealthy();
    }

    private ValueAnimator mNumAnimator;

    /**
     * The caller must add its own listeners and call start(); the duration is fixed at 3000 ms.
     */
    final ValueAnimator getNumberAnim(int from, int to, ValueAnimator.AnimatorUpdateListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(listener);
        animator.setDuration(3000);
        return animator;
    }

    @OnClick(R.id.battery_optimize_btn)
    public void onOptimizeClick() {
        CommonStatistics.sendEvent("battery_page_optimize_click");
        Intent intent = new Intent(this, BatteryBoostActivity.class);
        intent.putExtra("KEY_BATTERY_EVENT", BatteryReceiver.sEvent);
        intent.putParcelableArrayListExtra("KEY_BOOST_ITEMS", mBoostItems);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        new AlertDialog.Builder(this).setMessage(getString(R.string.function_exit_content))
                .setPositiveButton(getString(R.string.common_yes), (DialogInterface dialog, int whichButton) -> {
                    finish();
                }).setNegativeButton(R.string.common_no, (DialogInterface dialog, int which) -> {
                    dialog.dismiss();

                }).setCancelable(false).show();
    }

    @Override
    public void onBoostListsSuccess(List<BoostItem> androidItems) {
        List<BoostItem> shownItems = DataUtils.getShowingBoostsWithoutIgnore(androidItems);
        mBoostItems.clear();
        mBoostItems.addAll(shownItems);
        if(shownItems != null && shownItems.size() > 0) {
            mNumAnimator = getNumberAnim(0, shownItems.size(),
                    animation -> mBatteryScan.showScanningNum((int) animation.getAnimatedValue()));
            mNumAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The end callback can fire after the user has left, so it skips the UI update
                    // once the activity is finishing or destroyed.
                    if(!isDestroyed() && !isFinishing()){
                        mBatteryScan.showApps(shownItems);
                        animShowBtn();
                    }
                }
            });
            mNumAnimator.start();
        } else {
            // Nothing needs to clean
            mBatteryScan.showHealthy();
            animShowBtn();
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onListProgress(int current, int max, BoostItem item) {

    }

    /**
     * The scale is set to 0 before the view becomes visible, so there is no flash at full width.
     * The end listener still fires even though it is added after start(), because the 300 ms
     * animation ends later.
     */
    private void animShowBtn() {
        mOptimizeBtn.setScaleX(0);
        ObjectAnimator showBtnAnimator = ObjectAnimator.ofFloat(mOptimizeBtn, "scaleX", new float[] {0, 1});
        showBtnAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        showBtnAnimator.setDuration(300);
        showBtnAnimator.start();
        showBtnAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mLightningView.startAnimation(0);
            }
        });
        mOptimizeBtn.setVisibility(View.VISIBLE);
    }
}
