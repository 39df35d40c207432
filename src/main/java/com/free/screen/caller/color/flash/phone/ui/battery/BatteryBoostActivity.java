/*
 * Runs a battery-boost screen in one of two paths chosen by BatteryUtils.isNeedBoost. When
 * boosting, initContent fills a five-column grid from the intent's app list. One second later
 * doNormalBoost hands the package names to IBoostImpl, animates the remaining-time numbers and
 * starts startRemoveAnim, which clears the grid one row per second until it is empty and then
 * shows the BatteryBoostResult view. When no boost is needed, that result view is shown at once.
 * In both paths the end of the result animation either shows a preloaded interstitial, whose close
 * leads to showResult, or retries through showAdResult; back presses are ignored until canBack is
 * set on one of those routes.
 */
package com.free.screen.caller.color.flash.phone.ui.battery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.ads21.InterstitialController21;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.model.result.ResultModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.ui.battery.adapter.BatteryBoostAdapter;
import com.free.screen.caller.color.flash.phone.ui.battery.adapter.BoostItemAnimator;
import com.free.screen.caller.color.flash.phone.ui.battery.adapter.SpaceItemDecoration;
import com.free.screen.caller.color.flash.phone.ui.battery.event.BatteryStatsEvent;
import com.free.screen.caller.color.flash.phone.ui.battery.event.BoostEvent;
import com.free.screen.caller.color.flash.phone.ui.battery.utils.AnimHelper;
import com.free.screen.caller.color.flash.phone.ui.battery.utils.BatteryUtils;
import com.free.screen.caller.color.flash.phone.ui.battery.utils.StringStyleUtils;
import com.free.screen.caller.color.flash.phone.ui.boost.model.BoostItem;
import com.free.screen.caller.color.flash.phone.ui.boost.model.BoostedItem;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.IBoost;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.IBoostImpl;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.DataUtils;
import com.free.screen.caller.color.flash.phone.ui.guide.CleanGuideView;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.GuideUtil;
import com.free.screen.caller.color.flash.phone.ui.widget.BatteryBoostResult;
import com.free.screen.caller.color.flash.phone.ui.widget.CommonResult;
import com.free.screen.caller.color.flash.phone.ui.widget.RotatingCircle;
import com.free.screen.caller.color.flash.phone.utils.DateUtil;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.AdStatistics;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pocket.notes.reminders.notebook.memo.utils.RxUtils;

public class BatteryBoostActivity extends BaseActivity implements IBoost.BoostCallback {

    /**
     * Grid column count, and also the number of items startRemoveAnim removes per step, so each
     * step clears one full row.
     */
    private static final int ITEM_SPAN_COUNT = 5;
    /**
     * Remove-animation length in ms given to BoostItemAnimator; it is shorter than the 1000 ms gap
     * between removal steps, so one row's animation ends before the next row goes.
     */
    private static final int ITEM_REMOVE_DURATION = 500;
    /**
     * Intent extra holding the BatteryStatsEvent whose level drives every remaining-time figure;
     * initBoostView and showNumberAnim call getLevel on it without a null check, so the boost path
     * needs it present.
     */
    public static final String KEY_BATTERY_EVENT = "KEY_BATTERY_EVENT";
    /**
     * Intent extra holding the parcelable list of BoostItem that setDatas copies into
     * mRunningApps.
     */
    public static final String KEY_BOOST_ITEMS = "KEY_BOOST_ITEMS";

    /**
     * Static, so one handler serves every instance; onDestroy removes this instance's runnable
     * from it, which stops a removal chain that would otherwise keep rescheduling itself.
     */
    private static Handler mHandler = new Handler();
    /**
     * Held in a field so the same runnable can be posted repeatedly and later removed by identity
     * in onDestroy.
     */
    private final Runnable mRemoveAnimRunnable = this::startRemoveAnim;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.power_scan_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.boost_circle_progress)
    ImageView mCircleView;
    @BindView(R.id.boost_power_time_left_before_hour)
    TextView mTimeLeftBeforeHour;
    @BindView(R.id.boost_power_time_left_before_minute)
    TextView mTimeLeftBeforeMinute;
    @BindView(R.id.boost_root_view)
    View mBoostRootView;
    @BindView(R.id.root_view)
    ViewGroup mRootView;
    @BindView(R.id.power_scan_progress_container)
    View mProgressContainer;
    @BindView(R.id.power_scan_status)
    TextView mPowerScanStatus;
    @BindView(R.id.battery_boost_result)
    BatteryBoostResult mResult;

    @BindView(R.id.common_result)
    CommonResult mCommonResult;

    @BindView(R.id.battery_boost_root)
    View mRoot;
    @BindView(R.id.result_close)
    ImageView mResultClose;

    @BindView(R.id.boost_result_size_txt)
    TextView mResultSizeTxt;
    @BindView(R.id.boost_result_release_txt)
    TextView mResultDescTxt;

    private RotatingCircle mRotatingCircle;
    /**
     * Minutes gained, taken from BatteryUtils.getSaveTime on the app count; shown with an "m"
     * suffix, fed into the new time targets and stored by onBoostFinished.
     */
    private int mSaveTime;
    private BatteryBoostAdapter mAdapter;

    /**
     * Shared with the adapter by reference: setDatas and startRemoveAnim change this list and then
     * send the matching notify call so the grid stays in step.
     */
    private List<BoostItem> mRunningApps = new ArrayList<>();
    private BatteryStatsEvent mBatteryEvent;
    /**
     * Chooses between the boost path and the direct result path in initContent, and later decides
     * whether the release text is shown in showNativeAnim.
     */
    private boolean isNeedBoost = true;
    /**
     * Gate for onBackPressedSupport; it is set only where the interstitial is shown or where
     * showAdResult falls back to showResult.
     */
    private boolean canBack;
    /**
     * Set before the interstitial is shown, so showAdResult runs its body at most once, whether it
     * is reached from onAdLoaded or from the six-second retry.
     */
    private boolean mResultShowed;

    @Override
    protected int getLayoutResource() {
        // Tablets get a separate layout; the choice happens before any view is bound.
        return DeviceUtils.isPad(this) ? R.layout.activity_battery_boost_pad : R.layout.activity_battery_boost;
    }

    @Override
    protected void onViewReady() {
    }

    @Override
    protected void initContent() {
        mBatteryEvent = getIntent().getParcelableExtra(KEY_BATTERY_EVENT);

        isNeedBoost = BatteryUtils.isNeedBoost();

        if (isNeedBoost) {
            int level = DevicePrefMemoryHelper.getAdsConfig().getCleanResultFrequency();
            AdStatistics.sendInterAdChanceEvent("battery", level);
            // A false return from preload is only recorded as a failed chance and the screen
            // continues either way; closing the ad later runs showResult.
            if (!InterstitialController21.get().preload(this, R.array.common_interstitial, new BaseAdsListener.AdsListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    showResult();
                }
            }, level)) {
                AdStatistics.sendInterAdChanceFailedEvent("battery", level);
            }
            initBoostView();
            mCircleView.setVisibility(View.VISIBLE);
            mProgressContainer.setVisibility(View.VISIBLE);

            // The list must be loaded here, before the delayed doNormalBoost call reads
            // mRunningApps one second later while the system-scan text is shown.
            setDatas();

            mPowerScanStatus.setText(getString(R.string.boost_scan_description_system));
            mPowerScanStatus.postDelayed(() -> doNormalBoost(mRunningApps), 1000);
        } else {
            int level = DevicePrefMemoryHelper.getAdsConfig().getCleanResultFrequency();
            AdStatistics.sendInterAdChanceEvent("battery", level);
            // Unlike the boost path, this listener also reacts to onAdLoaded: an ad that finishes
            // loading goes straight to showAdResult, whose mResultShowed guard keeps it from
            // running twice.
            if (!InterstitialController21.get().preload(this, R.array.common_interstitial, new BaseAdsListener.AdsListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    showResult();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    showAdResult();
                }
            }, level)) {
                AdStatistics.sendInterAdChanceFailedEvent("battery", level);
            }
            CommonStatistics.sendEvent("battery_page_result_show");
            mToolbar.setTitle(R.string.main_battery_status_optimize);
            mResult.setInfoTitle(ResourceUtils.resourceString(R.string.main_battery_status_des_best));
            mResult.setVisibility(View.VISIBLE);
            // When the result animation ends, a loaded ad is shown at once; otherwise
            // tryShowAdAgain gives it six more seconds before showAdResult decides.
            mResult.startAnim(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The animation can end after the user has left, and touching ads or views is
                    // then skipped.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    BaseAdsListener ads = InterstitialController21.get().getAds(R.array.common_interstitial);
                    if (ads != null && ads.isLoaded()) {
                        canBack = true;
                        mResultShowed = true;
                        InterstitialController21.get().show(R.array.common_interstitial);
                        AdStatistics.sendInterAdChanceShowEvent("battery");
                    } else {
                        tryShowAdAgain();
                    }
                }
            });
        }

        // Runs on both paths, so the result card is configured before showResult reveals it.
        initNativeAds();

        mResultClose.setOnClickListener(v -> onBackPressedSupport());

    }

    /**
     * Waits 6000 ms and then calls showAdResult once; if mResultShowed is already set by then,
     * that call does nothing.
     */
    private void tryShowAdAgain() {
        RxUtils.runOnUiDelay(() -> showAdResult(), 6000);
    }

    /**
     * Shows the interstitial if it is loaded, relying on its close callback to reach showResult,
     * and otherwise shows the result directly; either way it opens the back gate.
     */
    private void showAdResult() {
        if (!mResultShowed) {
            mResultShowed = true;
            BaseAdsListener ads = InterstitialController21.get().getAds(R.array.common_interstitial);
            if (ads != null && ads.isLoaded()) {
                canBack = true;
                InterstitialController21.get().show(R.array.common_interstitial);
                AdStatistics.sendInterAdChanceShowEvent("battery");
            } else {
                canBack = true;
                showResult();
            }
        }
    }

    private void setDatas() {
        // Items come from the intent extra; with 12 apps the status line reads the scanning text
        // filled with "12".
        mRunningApps.addAll(getIntent().getParcelableArrayListExtra(KEY_BOOST_ITEMS));
        mPowerScanStatus.setText(getString(R.string.boost_scan_description_scanning, Integer.toString(mRunningApps.size())));
        mAdapter.notifyItemInserted(mRunningApps.size() - 1);
    }

    private void initNativeAds() {
        // showGuide is the exact negation of the test in showResult: true when the guide was
        // already shown today or GuideUtil.isHoroscopeDefaultLauncher holds. The listener passed
        // to the model finishes the activity.
        boolean showGuide = DateUtil.isSameDay(DevicePrefHelper.getGuideBatteryTime(), System.currentTimeMillis())
                || GuideUtil.isHoroscopeDefaultLauncher(this);
        ResultModel model = new ResultModel(ResultModel.TYPE_BATTERY,
                false, R.array.common_native, R.layout.item_native_ad_clean_complete, showGuide, v -> finish());
        mCommonResult.setResultModel(model);
    }

    private void initBoostView() {
        // Five columns, matching the batch size used by startRemoveAnim.
        GridLayoutManager layoutManager = new GridLayoutManager(this, ITEM_SPAN_COUNT);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DeviceUtils.dpToPx(16)));
        BoostItemAnimator boostItemAnimator = new BoostItemAnimator();
        boostItemAnimator.setRemoveDuration(ITEM_REMOVE_DURATION);
        mRecyclerView.setItemAnimator(boostItemAnimator);
        mAdapter = new BatteryBoostAdapter(R.layout.boost_item, mRunningApps);
        mRecyclerView.setAdapter(mAdapter);

        // These before-boost labels must hold plain integers, because showNumberAnim reads them
        // back with Integer.valueOf.
        mTimeLeftBeforeHour.setText(BatteryUtils.getBatteryLeftTimeHour(mBatteryEvent.getLevel()));
        mTimeLeftBeforeMinute.setText(BatteryUtils.getBatteryLeftTimeMinute(mBatteryEvent.getLevel()));

        mRotatingCircle = new RotatingCircle();
        mRotatingCircle.setmRadiusPercent(0.98f);
        mRotatingCircle.setmPaintPercent(0.016f);
        mRotatingCircle.setDuration(1000);
        mRotatingCircle.start();
        mCircleView.setImageDrawable(mRotatingCircle);
    }


    @Override
    protected void initToolbar() {
        setupToolbar(mToolbar);
    }

    /**
     * A null toolbar skips setSupportActionBar; the up arrow is enabled only if an action bar
     * exists.
     */
    protected void setupToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }


    /**
     * Passes the package names of the listed items to IBoostImpl with this activity as callback,
     * then computes mSaveTime from the item count before the number animation reads it and the
     * removal chain starts.
     */
    private void doNormalBoost(List<BoostItem> runningItems) {
        IBoostImpl boost = new IBoostImpl(this, null);
        boost.doBoost(getApplicationContext(), DataUtils.getBoostPkgsForItems(runningItems), this);
        mSaveTime = BatteryUtils.getSaveTime(runningItems.size());
        mPowerScanStatus.setText(getString(R.string.boost_scan_description_clean));
        showNumberAnim();
        startRemoveAnim();
    }

    private void showNumberAnim() {
        mResultSizeTxt.setText(mSaveTime + " m");

        String hour = BatteryUtils.getBatteryLeftTimeHour(mBatteryEvent.getLevel(), mSaveTime);
        String minute = BatteryUtils.getBatteryLeftTimeMinute(mBatteryEvent.getLevel(), mSaveTime);

        // The targets include mSaveTime, while the current values are parsed from the labels that
        // initBoostView filled.
        Integer animHour = Integer.valueOf(hour);
        Integer animMinute = Integer.valueOf(minute);

        Integer currentHour = Integer.valueOf(mTimeLeftBeforeHour.getText().toString());
        Integer currentMinute = Integer.valueOf(mTimeLeftBeforeMinute.getText().toString());
        // Example: minute 45 to 10 takes the wrap branch, counting 45 to 59 and then 0 to 10;
        // minute 10 to 30 counts straight up. Equal values also take the wrap branch, so 30 to 30
        // runs a full lap.
        if (currentMinute < animMinute) {
            AnimHelper.animateNumber(mTimeLeftBeforeMinute, null, currentMinute, animMinute, 1000, 0);

        } else {
            // Minutes wrap around: count up to 59, then restart from 0
            AnimHelper.animateNumber(mTimeLeftBeforeMinute, null, currentMinute, 59, 500, 0);
            AnimHelper.animateNumber(mTimeLeftBeforeMinute, null, 0, animMinute, 500, 500);
        }
        AnimHelper.animateNumber(mTimeLeftBeforeHour, null, currentHour, animHour, 400, 1000);


    }

    @Override
    public void onBoostProgress(BoostedItem boostedItem) {
    }

    /**
     * Records the boost time and the minutes gained in LauncherPrefHelper.
     */
    @Override
    public void onBoostFinished() {
        LauncherPrefHelper.setLastBoostTime(System.currentTimeMillis());
        LauncherPrefHelper.setLastSaveTime(mSaveTime);

    }

    /**
     * Removes up to five items from the front per call and reposts itself every second while any
     * remain; with 12 items the calls remove 5, 5 and 2. With an empty list the first call removes
     * nothing and goes straight to the fade-out.
     */
    public void startRemoveAnim() {
        int size = mRunningApps.size();
        int rangeSize = size < ITEM_SPAN_COUNT ? size : ITEM_SPAN_COUNT;
        for (int i = 0; i < rangeSize; i++) {
            mRunningApps.remove(0);
        }
        mAdapter.notifyItemRangeRemoved(0, rangeSize);
        if (mRunningApps.size() > 0) {
            mHandler.postDelayed(mRemoveAnimRunnable, 1000);
        } else {
            // Both fades wait 1000 ms, so the last row's 500 ms remove animation finishes first;
            // the container's end listener then builds the summary and reveals the result view.
            mPowerScanStatus.animate().alpha(0f).setDuration(350).setStartDelay(1000).start();
            mProgressContainer.animate().alpha(0f).setDuration(350).setStartDelay(1000).setListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The summary comes from the battery level alone, without mSaveTime,
                            // with the hour and minute units styled at 28 dp in white.
                            CharSequence summary = StringStyleUtils.formatTwoStyle(BatteryUtils.getBatteryLeftTimeString(mBatteryEvent.getLevel()),
                                    getString(R.string.common_hour),
                                    DeviceUtils.dpToPx(28),
                                    Color.WHITE,
                                    getString(R.string.common_minute),
                                    DeviceUtils.dpToPx(28),
                                    Color.WHITE,
                                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                            mToolbar.setTitle(R.string.main_battery_status_optimize);
                            mResult.setResult(summary.toString());
                            mResult.setInfoTitle(ResourceUtils.resourceString(R.string.main_battery_status_des_best));
                            mResult.setVisibility(View.VISIBLE);
                            // Same ad hand-off as the no-boost path in initContent.
                            mResult.startAnim(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    if (isFinishing() || isDestroyed()) {
                                        return;
                                    }
                                    BaseAdsListener ads = InterstitialController21.get().getAds(R.array.common_interstitial);
                                    if (ads != null && ads.isLoaded()) {
                                        canBack = true;
                                        mResultShowed = true;
                                        InterstitialController21.get().show(R.array.common_interstitial);
                                        AdStatistics.sendInterAdChanceShowEvent("battery");
                                    } else {
                                        tryShowAdAgain();
                                    }
                                }
                            });
                        }
                    }).start();
        }
    }

    /**
     * Reached from the interstitial close callback or from showAdResult. The guide replaces the ad
     * layout when it has not been shown today, and saving the time keeps it from showing again
     * that day; then the status bar, background and toolbar shift to the blue style while the
     * result view fades and the result card slides in.
     */
    private void showResult() {
        CommonStatistics.sendEvent("battery_page_result_show");
        if (!DateUtil.isSameDay(DevicePrefHelper.getGuideBatteryTime(), System.currentTimeMillis())
                && !GuideUtil.isHoroscopeDefaultLauncher(this)) {
            DevicePrefHelper.putGuideBatteryTime(System.currentTimeMillis());
            showGuideView(true);
        }
        ValueAnimator valueAnimator = ValueAnimator.ofArgb(Color.WHITE, Color.parseColor("#5294f6"));
        valueAnimator.setDuration(400);
        valueAnimator.setStartDelay(1000);
        valueAnimator.addUpdateListener(animation -> DeviceUtils.setStatusColor(BatteryBoostActivity.this, (Integer) animation.getAnimatedValue()));
        valueAnimator.start();
        mResult.animate().alpha(0f).setDuration(400).setStartDelay(1000).setListener(
                new AnimatorListenerAdapter() {
                    // When the fade starts, the root background is cast to TransitionDrawable, so
                    // the layout must give it one or the cast throws; the toolbar switches to
                    // white text and a back icon at the same moment.
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        ((TransitionDrawable) mRoot.getBackground()).startTransition(400);
                        mToolbar.setTitleTextColor(Color.WHITE);
                        mToolbar.setNavigationIcon(R.drawable.common_toolbar_back);
                    }
                }
        ).start();
        mCommonResult.showResult();
        showNativeAnim();
    }

    /**
     * Clears the ad container before adding the guide, so only the guide shows there; the guide's
     * listener finishes the activity.
     */
    private void showGuideView(boolean isFromResult) {
        CleanGuideView cleanGuideView = new CleanGuideView(this, isFromResult);
        cleanGuideView.setListener(v -> finish());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cleanGuideView.setLayoutParams(layoutParams);
        mCommonResult.getAdLayout().removeAllViews();
        mCommonResult.getAdLayout().addView(cleanGuideView);
    }

    /**
     * Slides the result card up from 450 dp below into place after a 1000 ms delay, making it
     * visible when the slide starts; at the end it reveals the size text, the release text only
     * when a boost ran, and the close button.
     */
    private void showNativeAnim() {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mCommonResult,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, DeviceUtils.dpToPx(450), 0f));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mCommonResult.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                mResultSizeTxt.setVisibility(View.VISIBLE);
                mResultDescTxt.setVisibility(isNeedBoost ? View.VISIBLE : View.GONE);

                mResultClose.setVisibility(View.VISIBLE);
            }
        });
        animator.setDuration(400);
        animator.setStartDelay(1000);
        animator.start();
    }

    /**
     * Every item is reported as handled, but only home is acted on, and it goes through the same
     * gated back path.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressedSupport();
        }

        return true;
    }

    /**
     * Ignored until canBack is set. If the result card consumes the back press, the close button
     * fades out and is hidden instead of leaving; otherwise the base class handles it.
     */
    @Override
    public void onBackPressedSupport() {
        if (!canBack) {
            return;
        }
        if (mCommonResult != null && mCommonResult.handleBack()) {
            mResultClose.animate().alpha(0f).setDuration(400).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    mResultClose.setVisibility(View.GONE);
                }
            }).start();
            return;
        }
        super.onBackPressedSupport();
    }

    /**
     * Removing the pending runnable stops the removal chain on the static handler; the BoostEvent
     * posted to EventBus reaches its subscribers whether or not a boost ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mRemoveAnimRunnable);
        if (mCommonResult != null) {
            mCommonResult.onClose();
        }
        EventBus.getDefault().post(new BoostEvent());
    }
}
