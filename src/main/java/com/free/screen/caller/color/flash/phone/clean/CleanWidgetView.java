/*
 * Renders a launcher home-screen widget that shows a memory-usage ring with a percentage, and
 * swaps its icon for a low-battery boost icon under certain battery conditions. The constructor
 * inflates the layout and loads colors, draws the current percent, then starts a one-minute timer
 * that drifts the shown percent toward a freshly sampled value. While attached to a window the
 * view listens on the event bus for boost, battery and update events. startClearAnim and
 * endClearAnim are a pair: the first sets isRunning, which blocks clicks and further clear runs,
 * and only the second clears it, after its scale-up animation ends.
 */
package com.free.screen.caller.color.flash.phone.clean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.BoostItemHolder;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.InterstitialController21;
import com.free.screen.caller.color.flash.phone.ads21.NativeAdsController;
import com.free.screen.caller.color.flash.phone.appwidget.ICustomWidget;
import com.free.screen.caller.color.flash.phone.appwidget.view.BaseCustomView;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.clean.cleanflash.CleanFlashView;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.MemoryUpdate;
import com.free.screen.caller.color.flash.phone.ui.battery.BatteryBoostActivity;
import com.free.screen.caller.color.flash.phone.ui.battery.BatteryReceiver;
import com.free.screen.caller.color.flash.phone.ui.battery.event.BatteryStatsEvent;
import com.free.screen.caller.color.flash.phone.ui.battery.event.BoostEvent;
import com.free.screen.caller.color.flash.phone.ui.boost.model.UpdateBoostEvent;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.BoostDataUtils;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.GuideUtil;
import com.free.screen.caller.color.flash.phone.ui.settings.utils.AppearanceUtils;
import com.free.screen.caller.color.flash.phone.ui.widget.progress.CircularProgress;
import com.free.screen.caller.color.flash.phone.utils.DateUtil;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.hello.launcher.BubbleTextView;
import com.hello.launcher.CellLayout;
import com.hello.launcher.DeviceProfile;
import com.hello.launcher.Launcher;
import com.hello.launcher.LauncherModel;
import com.hello.launcher.util.Themes;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

/**
 * The ICustomWidget lifecycle callbacks are empty; clicks on the inflated main view arrive through
 * onClick.
 */
public class CleanWidgetView extends BaseCustomView implements View.OnClickListener, ICustomWidget {
    private BubbleTextView cleanIconBubble;
    private View mMainView;
    /**
     * True from startClearAnim until the scale-up animation in endClearAnim finishes; while set,
     * clicks and new clear runs are ignored.
     */
    private boolean isRunning = false;

    private CircularProgress mMemoryUsedView;
    private Launcher mLauncher;
    private CleanViewClick cleanViewClick;

    /**
     * Ring colors are loaded once in init, as a foreground and a background color for each of the
     * red, yellow and green bands.
     */
    private int mIconPadding, mRingGreenBg, mRingGreen, mRingRedBg, mRingYellow, mRingYellowBg, mRingRed;
    private FrameLayout mShowView;
    private ImageView mFgBgIv;
    private CellLayout mCellLayout;
    private Rect mRect;
    /**
     * Shown percent. It is changed by the number animation, by the drift timer and by update
     * events, and it is capped at 85 by setProgressAndColor and by the timer.
     */
    private int mCurrentMemory;
    private TextView mMemoryText;
    private FrameLayout mMemoryUsedLayout;
    /**
     * Drift subscription; refreshMemory disposes it before replacing it, so at most one timer
     * runs.
     */
    private Disposable mTimer;
    /**
     * Last applied battery level and charging state. The level starts at -1, so the first event
     * passes the duplicate check unless its own level is -1.
     */
    private State mState = new State();
    /**
     * Set after a battery boost so the low-battery icon stays hidden until the level reaches 30 or
     * more again.
     */
    private boolean mCleaned;
    private long mInstallTime;

    @Override
    public void onAwake() {

    }

    @Override
    public void onSleep() {

    }

    @Override
    public void onDestroy() {

    }

    public BubbleTextView getCleanIconBubble() {
        return cleanIconBubble;
    }

    public interface CleanViewClick {
        void onCleanViewClick();
    }

    /**
     * init must run first, because it inflates the child views, loads the colors and seeds
     * mCurrentMemory, all of which refreshUI and refreshMemory read.
     */
    public CleanWidgetView(Context context, CellLayout cellLayout) {
        super(context);
        mCellLayout = cellLayout;
        mLauncher = Launcher.getLauncher(context);
        mInstallTime = DevicePrefHelper.getFirstInstallAppTime();
        init(getContext());
        refreshUI();
        refreshMemory();
        addView(mMainView);
    }

    /**
     * Icon padding is 3dp scaled by iconScale and rounded. Example: dpToPx(3)=9, iconScale 1.0 and
     * iconSizePx 144 give padding 9 and a rect of (0,9,126,135), so the drawable and the ring
     * container are both 126 px square.
     */
    private void init(Context context) {
        mRingRed = getResources().getColor(R.color.clean_red);
        mRingYellow = getResources().getColor(R.color.clean_yellow);
        mRingGreen = getResources().getColor(R.color.clean_green);

        mRingRedBg = getResources().getColor(R.color.clean_red_bg);
        mRingYellowBg = getResources().getColor(R.color.clean_yellow_bg);
        mRingGreenBg = getResources().getColor(R.color.clean_green_bg);
        DeviceProfile grid = mLauncher.getDeviceProfile();
        // Sampled once here to seed the ring before refreshUI draws it.
        mCurrentMemory = BoostDataUtils.getMemoryPercent(getContext());
        mMainView = LayoutInflater.from(context).inflate(R.layout.widget_custom_clean, this, false);
        cleanIconBubble = (BubbleTextView) mMainView.findViewById(R.id.widget_clean_text);
        mFgBgIv = (ImageView) mMainView.findViewById(R.id.memory_fg_bg);
        mShowView = (FrameLayout) mMainView.findViewById(R.id.widget_cleaner_resize);

        mMemoryUsedView = (CircularProgress) mMainView.findViewById(R.id.task_memory_used);
        mMemoryText = (TextView) mMainView.findViewById(R.id.memory_text);
        mMemoryUsedLayout = (FrameLayout) mMainView.findViewById(R.id.task_memory_used_layout);

        mMainView.setOnClickListener(this);

        Drawable drawable1 = getResources().getDrawable(R.drawable.ic_clean_fg);
        Drawable drawable2 = getResources().getDrawable(R.drawable.ic_clean_bg);

        mMemoryUsedLayout.setBackground(drawable2);
        mFgBgIv.setBackground(drawable1);


        // This drawable sits above the label text as the bubble's top compound drawable, with
        // bounds taken from mRect.
        Drawable cleanDrawable = getResources().getDrawable(R.drawable.ic_clean_fg);
        float iconSize = DeviceUtils.dpToPx(3);
        mIconPadding = (int) (iconSize * grid.iconScale + 0.5f);
        mRect = new Rect();
        mRect.set(0, mIconPadding, grid.iconSizePx - mIconPadding * 2, grid.iconSizePx - mIconPadding);
        cleanDrawable.setBounds(mRect);
        cleanIconBubble.setCompoundDrawablePadding(grid.iconDrawablePaddingPx + (int) (iconSize * 2 * grid.iconScale));
        cleanIconBubble.setCompoundDrawables(null, cleanDrawable, null, null);
        cleanIconBubble.setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.iconTextSizePx);
        cleanIconBubble.setTextColor(AppearanceUtils.getLabelColor(mLauncher));

        // The ring container is made square at the drawable's width so the ring overlays the icon.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mShowView.getLayoutParams();
        lp.height = lp.width = grid.iconSizePx - mIconPadding * 2;
        mShowView.setLayoutParams(lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputed on each measure so the ring lines up with the drawable: the bubble's top
        // padding plus the icon padding used as the drawable's top bound.
        mShowView.setTranslationY(cleanIconBubble.getPaddingTop() + mIconPadding);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to the attach/detach pair, so the @Subscribe methods only receive
        // events while the view is in a window.
        BusUtils.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusUtils.unregister(this);
    }

    /**
     * Guards run in order: an active clear animation, then an unloaded launcher model. A GONE ring
     * means low-battery mode set by onBatteryEvent, so the click opens the boost activity with the
     * latest battery event and the boost items; otherwise it goes to the click listener, if one is
     * set.
     */
    @Override
    public void onClick(View v) {
        if (isRunning) {
            return;
        }
        if (!mLauncher.getModel().isModelLoaded()) {
            return;
        }
        if (mShowView != null && mShowView.getVisibility() == View.GONE) {
            Intent intent = new Intent(mLauncher, BatteryBoostActivity.class);
            intent.putExtra("KEY_BATTERY_EVENT", BatteryReceiver.sEvent);

            intent.putParcelableArrayListExtra("KEY_BOOST_ITEMS", BoostItemHolder.get().getBoostItems());
            mLauncher.startActivity(intent);
            CommonStatistics.sendEvent("boost_lowbattery_click");
            return;
        }
        if (cleanViewClick != null) {
            cleanViewClick.onCleanViewClick();
            CommonStatistics.sendEvent("boost_widget_click");
        }
    }

    private static class State {
        public boolean charge;
        public int level = -1;
    }

    @Subscribe
    public void onBatteryBoostEvent(BoostEvent event) {
        mCleaned = true;
        mState = new State();
        onBatteryEvent(BatteryReceiver.sEvent);
    }

    @Subscribe
    public void onUpdateBoostWidgetEvent(com.free.screen.caller.color.flash.phone.ui.boost.model.UpdateBoostWidgetEvent event) {
        // Reuses onClick, so the same running and model-loaded guards apply.
        onClick(mMainView);
    }

    @Subscribe
    public void onUpdateBoostEvent(UpdateBoostEvent event) {
        if (event.isClick()) {
            mLauncher.getWorkspace().setCurrentPage(LauncherModel.getCleanScreenId());
            mLauncher.showWorkspace(false);
        } else {
            int percent = event.getPercent();
            if (percent != -1) mCurrentMemory = percent;
            refreshUI();
            refreshMemory();
        }
    }

    @Subscribe
    public void onBatteryEvent(BatteryStatsEvent event) {
        // Battery events are ignored for the first 5 minutes (300000 ms) after the first install
        // time.
        if (System.currentTimeMillis() - mInstallTime <= 5 * 60 * 1000) {
            return;
        }
        int level = event.getLevel();
        // An unchanged level and charging state skips the redraw.
        if (mState.level == level && mState.charge == event.isCharging()) {
            return;
        }

        mState.level = level;
        mState.charge = event.isCharging();

        DeviceProfile grid = mLauncher.getDeviceProfile();
        Drawable cleanDrawable;
        // Reaching 30 or more clears mCleaned, so a later drop below 30 can show the low-battery
        // icon again.
        if (level >= 30) {
            mCleaned = false;
        }

        // Low-battery mode needs all of: not charging, a level below 30, no boost since the last
        // recovery, and at least one boost item. Hiding mShowView hides the ring and also switches
        // onClick to the battery activity.
        if (!event.isCharging()
                && level < 30
                && !mCleaned
                && BoostItemHolder.get().getBoostItems().size() > 0) {
            cleanDrawable = getResources().getDrawable(R.drawable.ic_accelerate_battery);
            mShowView.setVisibility(GONE);
            CommonStatistics.sendEvent("boost_lowbattery_show");
        } else {
            cleanDrawable = getResources().getDrawable(R.drawable.ic_clean_fg);
            mShowView.setVisibility(VISIBLE);
        }
        // Repeats init's bounds math, but the compound padding here uses the rounded mIconPadding
        // times two.
        float iconSize = DeviceUtils.dpToPx(3);
        mIconPadding = (int) (iconSize * grid.iconScale + 0.5f);
        mRect = new Rect();
        mRect.set(0, mIconPadding, grid.iconSizePx - mIconPadding * 2, grid.iconSizePx - mIconPadding);
        cleanDrawable.setBounds(mRect);
        cleanIconBubble.setCompoundDrawablePadding(grid.iconDrawablePaddingPx + mIconPadding * 2);
        cleanIconBubble.setCompoundDrawables(null, cleanDrawable, null, null);
    }

    public void refreshUI() {
        setProgressAndColor(mCurrentMemory);
    }

    /**
     * The cap tests mCurrentMemory: if it is above 85, both it and percent become 85; otherwise
     * the argument passes through unchanged. The value is stored and broadcast as a MemoryUpdate
     * before the UI is painted. Bands use strict comparisons: 61 and up is red, 41–60 is yellow,
     * and 40 or less is green.
     */
    public void setProgressAndColor(int percent) {
        if (mCurrentMemory > 85) {
            mCurrentMemory = 85;
            percent = mCurrentMemory;
        }
        DevicePrefHelper.setMemoryValue(percent);
        BusUtils.post(new MemoryUpdate(percent));
        if (percent > RED_PERCENT) {
            mMemoryUsedView.setProgressColor(mRingRed);
            mMemoryUsedView.setBgProgressColor(mRingRedBg);
            mMemoryText.setTextColor(mRingRed);
        } else if (percent > YELLOW_PERCENT) {
            mMemoryUsedView.setProgressColor(mRingYellow);
            mMemoryUsedView.setBgProgressColor(mRingYellowBg);
            mMemoryText.setTextColor(mRingYellow);
        } else {
            mMemoryUsedView.setProgressColor(mRingGreen);
            mMemoryUsedView.setBgProgressColor(mRingGreenBg);
            mMemoryText.setTextColor(mRingGreen);
        }
        mMemoryUsedView.setCircularProgress(percent);

        // Only the final "%" is shrunk to 10dip; for "72%" the span covers index 2 to 3.
        String count = percent + "%";
        SpannableString sp = new SpannableString(count);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(10, true);
        sp.setSpan(ass, count.length() - 1, count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mMemoryText.setText(sp);
    }

    /**
     * Reset to true on each clear start and cleared by updateFlag; isGuideEnable needs it together
     * with memory of at least 70.
     */
    private boolean mFlags =true;

    /**
     * Does nothing while running. The ring container shrinks to scale 0 over 250 ms and is then
     * hidden, while the number counts down in parallel. The caller must later call endClearAnim to
     * clear isRunning.
     */
    public void startClearAnim(final CleanFlashView cleanFlashView) {
        if (isRunning) return;
        mFlags = true;
        final int percent = BoostDataUtils.generateMemory();
        RotateAnimalUtils.sacleAnmial(mMemoryUsedLayout, 0f,
                250L, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mMemoryUsedLayout.setVisibility(INVISIBLE);
                    }
                });
        startNumberAnim(percent, cleanFlashView);

        // The result dialog loads native ads when this is the default launcher or the speed guide
        // time falls on today; otherwise it gets setResultModel(false).
        if (GuideUtil.isHoroscopeDefaultLauncher(getContext())
                || DateUtil.isSameDay(DevicePrefHelper.getGuideSpeedTime(), System.currentTimeMillis())) {
            cleanFlashView.mCleanDialog.initNativeAds();
        } else {
            cleanFlashView.mCleanDialog.setResultModel(false);
        }
        isRunning = true;

        // Native ads are preloaded only when the boost guide time is today or this is the default
        // launcher; the interstitial preload always runs, using the configured clean-result
        // frequency.
        boolean isGuide = DateUtil.isSameDay(DevicePrefHelper.getGuideBoostTime(), System.currentTimeMillis())
                || GuideUtil.isHoroscopeDefaultLauncher(getContext());
        if (isGuide) {
            NativeAdsController.get().preload(getContext().getApplicationContext(), R.array.common_native);
        }
        InterstitialController21.get().preload(
                mLauncher.getApplicationContext()
                , R.array.common_interstitial,
                null, DevicePrefMemoryHelper.getAdsConfig().getCleanResultFrequency());
    }

    /**
     * Stops the flash animation and scales the ring back to 1 over 300 ms. When that ends, it
     * re-enables the main view, removes the flash view from the given parent, clears isRunning and
     * then runs the optional callback, so clicks stay blocked until the scale-up finishes.
     */
    public void endClearAnim(final CleanFlashView cleanFlashView, final ViewGroup viewGroup, @Nullable final Runnable runnable) {
        cleanFlashView.destroyAnim();
        mMemoryUsedLayout.setVisibility(VISIBLE);
        RotateAnimalUtils.sacleAnmial(mMemoryUsedLayout, 1f,
                300L, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mMainView.setEnabled(true);
                        cleanFlashView.setVisibility(GONE);
                        viewGroup.removeView(cleanFlashView);
                        isRunning = false;
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                });
    }

    /**
     * The target is the smaller of the generated value and the current one, so the count never
     * rises. Example: current 72 and generated 50 animate 72 down to 50 over 4 s, writing each
     * frame into mCurrentMemory and the flash text; generated 80 animates 72 to 72. The final
     * percent is saved right away, not at the end, and the end listener restarts the drift from
     * the new value.
     */
    private void startNumberAnim(final int nowMemoryForAnim, final CleanFlashView cleanFlashView) {
        int usePer = nowMemoryForAnim;
        if (usePer > mCurrentMemory) usePer = mCurrentMemory;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(mCurrentMemory, usePer);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCurrentMemory = (int) animation.getAnimatedValue();
                cleanFlashView.updateMemoryText(mCurrentMemory + "");
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                refreshMemory();
            }
        });
        valueAnimator.setDuration(4000);
        valueAnimator.start();
        DevicePrefHelper.putCleanLastPercent(usePer);
    }

    /**
     * The step uses integer division by 5, truncating toward zero. Example: sampled 60, random 5
     * and current 50 give 15/5 = 3 per minute, while sampled 40, random 0 and current 50 give -2.
     * interval emits 0, 1, 2 and so on, so the tick with value 5 is the sixth, and the drift stops
     * after at most six steps (50 + 6×3 = 68). A step that passes 85 clamps the value and stops
     * the timer without redrawing on that tick.
     */
    private void refreshMemory() {
        Random rand = new Random();
        final int step = (BoostDataUtils.getMemoryPercent(getContext())
                + rand.nextInt(10)
                - mCurrentMemory) / MEMORY_INCREASE_FREQUENCY;
        RxJavaUtils.dispose(mTimer);
        mTimer = Observable
                .interval(1, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseConsumerNext<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        super.accept(aLong);
                        mCurrentMemory = mCurrentMemory + step;
                        if (mCurrentMemory > 85) {
                            mCurrentMemory = 85;
                            RxJavaUtils.dispose(mTimer);
                        } else {
                            setProgressAndColor(mCurrentMemory);
                            if (aLong == MEMORY_INCREASE_FREQUENCY) {
                                RxJavaUtils.dispose(mTimer);
                            }
                        }
                    }
                }, new BaseConsumerError());
    }

    @Override
    public void onApplyTheme() {
        cleanIconBubble.setTextColor(Themes.getAttrColor(getContext(), R.attr.workspaceTextColor));
    }

    public int getIconCenterY() {
        // Ring translation plus half the drawable height; translation 20 with rect 9..135 gives 20
        // + 63 = 83.
        return (int) mShowView.getTranslationY() + (mRect.bottom - mRect.top) / 2;
    }

    public int getmCurrentMemory() {
        return mCurrentMemory;
    }

    public void setCleanViewClick(CleanViewClick cleanViewClick) {
        this.cleanViewClick = cleanViewClick;
    }

    public CellLayout getmCellLayout() {
        return mCellLayout;
    }

    public boolean isGuideEnable() {
        return mCurrentMemory >= 70 && mFlags;
    }

    public void updateFlag() {
        mFlags = false;
    }

    /**
     * The band thresholds are compared with a strict greater-than in setProgressAndColor.
     */
    private static final int RED_PERCENT = 60;
    private static final int YELLOW_PERCENT = 40;
    /**
     * Used both as the divisor for the drift step and as the tick value at which the timer stops.
     */
    private static final int MEMORY_INCREASE_FREQUENCY = 5;
}
