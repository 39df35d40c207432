/*
 * Runs a CPU cooling screen. If no cooling has been recorded in the last 30 minutes, it fetches a
 * boost list, boosts those packages, animates the temperature dropping by a random amount and then
 * shows a result view; otherwise it goes straight to the result view. Both paths preload an
 * interstitial. The result animation, a repeating ripple with a delayed retry, and the ad
 * callbacks then compete to show the ad or the final result, and mResultShowed lets showAdResult
 * act only once. showResultViewFinal reveals the result card, an optional daily guide and the
 * native ad panel, while mLockBack and canBack gate back navigation through these stages.
 */
package com.free.screen.caller.color.flash.phone.ui.cpu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.ads21.InterstitialController21;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.model.result.ResultModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.CPUCoolEvent;
import com.free.screen.caller.color.flash.phone.ui.battery.BatteryReceiver;
import com.free.screen.caller.color.flash.phone.ui.battery.constants.BatteryInfoConstants;
import com.free.screen.caller.color.flash.phone.ui.battery.utils.BatteryUtils;
import com.free.screen.caller.color.flash.phone.ui.boost.constants.IgnoreLists;
import com.free.screen.caller.color.flash.phone.ui.boost.model.BoostItem;
import com.free.screen.caller.color.flash.phone.ui.boost.model.BoostedItem;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.IBoost;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.IBoostImpl;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.BaseBoostListHelper;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.DataUtils;
import com.free.screen.caller.color.flash.phone.ui.guide.CleanGuideView;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.GuideUtil;
import com.free.screen.caller.color.flash.phone.ui.widget.CommonResult;
import com.free.screen.caller.color.flash.phone.ui.widget.FanView;
import com.free.screen.caller.color.flash.phone.utils.DateUtil;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.AdStatistics;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.hello.launcher.Utilities;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Locale;
import java.util.Random;

import pocket.notes.reminders.notebook.memo.utils.RxUtils;

public class CpuTempActivity extends BaseActivity implements IBoost.BoostCallback, BaseBoostListHelper.BoostListsCallback {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.battery_temp_cooling_root_view)
    View mCoolingRootView;
    @BindView(R.id.battery_cooling_fanview)
    FanView mFanView;

    @BindView(R.id.battery_temp_temperature)
    TextView mTemperature;

    @BindView(R.id.result_root_view)
    View mResultView;
    @BindView(R.id.tv_inform)
    TextView mTvInform;
    @BindView(R.id.boost_power_time_content)
    TextView mTvResult;
    @BindView(R.id.tv_clear_result)
    TextView mTvCleanResult;
    @BindView(R.id.iv_optimize_result)
    ImageView mResultCircleBg;
    @BindView(R.id.iv_optimize_result_circle_bg)
    ImageView mOptimizeImageView;
    @BindView(R.id.common_result)
    CommonResult mResult;
    @BindView(R.id.result_close)
    ImageView mResultClose;
    @BindView(R.id.result_tv_parent)
    View mResultTvParent;

    @BindView(R.id.tv_clear_result_top_title)
    TextView mClearResultTitleTv;

    @BindView(R.id.root_layout)
    View mRoot;

    /**
     * Starts true and is replaced in initData by the 30-minute check; showResultView also uses it
     * to choose the cooling title or the generic title.
     */
    private boolean isNeedBoost = true;
    private BatteryUtils.BatteryParameter mBatteryInfo;
    /**
     * Set when an interstitial is shown or when showAdResult runs. Once set, showAdResult returns
     * at once and the repeating ripple stops at the end of its current pass.
     */
    private boolean mResultShowed;
    private AnimatorSet mRippleAnim;
    private Disposable mDelay;
    /**
     * Stays false until an ad is shown or showAdResult runs; until then onBackPressedSupport
     * ignores the toolbar arrow, the close icon and back presses.
     */
    private boolean canBack;
    /**
     * Suffix appended to each animated temperature frame, chosen from the unit preference in
     * initData.
     */
    private String mUnit;

    /**
     * Blocks the hardware back key in onKeyDown from the start of cooling until the temperature
     * animation ends.
     */
    private boolean mLockBack = false;

    /**
     * Cooled amount followed by mBatteryInfo.getUnit(), set by startCoolingTempTxtAnim; it stays
     * null when no cooling runs.
     */
    private String mResultText = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // createShortCut runs before super.onCreate and its result is ignored, so the screen opens
        // whether or not the shortcut was added.
        Utilities.createShortCut(this, R.string.cpu_temp, R.drawable.ic_cpu, "ic_cpu");
        super.onCreate(savedInstanceState);
        applyTransparentStatusBar();
    }

    @Override
    protected void applyTransparentStatusBar() {
        Window window = getWindow();
        int vis;
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // On API 23 and up, LIGHT_STATUS_BAR requests dark status icons over the transparent bar;
        // older versions only lay content out beneath the bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            vis = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }

        window.getDecorView().setSystemUiVisibility(vis);
        // setStatusBarColor needs the window to draw system bar backgrounds with the translucent
        // flag cleared, which is why the flag added above is removed again here.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cpu_temp;
    }

    @Override
    protected void initData() {
        // Configures mResult before either path can reach showResultViewFinal, which calls
        // mResult.showResult().
        initNativeAds();
        // A stored value of 1 selects Fahrenheit; any other value falls back to Celsius.
        if (LauncherPrefHelper.getTemperatureUnit() == 1) {
            mUnit = "℉";
        } else {
            mUnit = "℃";
        }
        mBatteryInfo = BatteryUtils.getBatteryInfo(BatteryReceiver.sEvent, BatteryInfoConstants.TEMPERATURE);
        isNeedBoost = isNeedBoost();
        // The back key is locked only when cooling will run, because only the end of the cooling
        // animation clears mLockBack.
        mLockBack = isNeedBoost;
        if (isNeedBoost) {
            doBatteryTemp();
        } else {
            // Without cooling, onAdLoaded calls showAdResult as soon as the ad arrives, and
            // onAdClosed leads to the final result; showResultView starts immediately alongside
            // this.
            int cleanResultFrequency = DevicePrefMemoryHelper.getAdsConfig().getCleanResultFrequency();
            AdStatistics.sendInterAdChanceEvent("cpu", cleanResultFrequency);
            boolean preload = InterstitialController21.get().preload(this, R.array.common_interstitial, new BaseAdsListener.AdsListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    showResultViewFinal();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    showAdResult();
                }
            }, cleanResultFrequency);
            // A failed preload is only reported; the flow still reaches showAdResult, which falls
            // back to showResultViewFinal when no ad is loaded.
            if (!preload) {
                AdStatistics.sendInterAdChanceFailedEvent("cpu", cleanResultFrequency);
            }
            showResultView();
        }
        statistics();
        // Both the toolbar arrow and the close icon go through onBackPressedSupport, so both obey
        // the canBack gate.
        mToolbar.setNavigationOnClickListener(v -> onBackPressedSupport());
        mResultClose.setOnClickListener(v -> onBackPressedSupport());
    }


    @Override
    protected void refreshTemperatureText() {
        // Writes mBatteryInfo's string form; during cooling, the update listener in
        // startCoolingTempTxtAnim writes formatted values instead.
        mTemperature.setText(mBatteryInfo.toString());
    }

    private void statistics() {
        CommonStatistics.sendEvent("cpu_page_show");
    }

    /**
     * Cooling is due once at least 30 × 60 × 1000 = 1,800,000 ms (30 minutes) have passed since
     * onBoostFinished stored its time; an activity that is finishing never cools.
     */
    private boolean isNeedBoost() {
        if (isFinishing()) {
            return false;
        }
        long lastTemp = LauncherPrefHelper.getLastBatteryTempTime();
        return (System.currentTimeMillis() - lastTemp >= 30 * 60 * 1000);
    }


    private void showResultView() {
        // This can be reached from the end of the cooling animation, so it does nothing once the
        // activity is destroyed.
        if (!isDestroyed()) {
            String showTitle;
            if (isNeedBoost) {
                showTitle = getString(R.string.cpu_temp_cooler);
                mTvCleanResult.setVisibility(View.VISIBLE);
                // With cooling, the top title shows the cooled amount; otherwise it shows the
                // generic result title, and mResultText is still null.
                mClearResultTitleTv.setText(mResultText);
            }else {
                showTitle = getString(R.string.common_result_title);
                mClearResultTitleTv.setText(showTitle);
            }
            mTvResult.setText(mResultText);
            mTvInform.setText(showTitle);
            // Swaps the fan section for the result section before the result animation starts.
            mCoolingRootView.setVisibility(View.GONE);
            mResultView.setVisibility(View.VISIBLE);
            startResultAnimation();
        }
    }

    private void doBatteryTemp() {
        // Results return through onBoostListsSuccess, which starts the boost and the temperature
        // animation while the fan spins.
        BaseBoostListHelper.create(LauncherApplication.getContext()).getBoostLists(this, IgnoreLists.getDefaultIgnoreLists(), false);
        mCoolingRootView.setVisibility(View.VISIBLE);
        mFanView.startRotationAnim();
        int cleanResultFrequency = DevicePrefMemoryHelper.getAdsConfig().getCleanResultFrequency();
        AdStatistics.sendInterAdChanceEvent("cpu", cleanResultFrequency);
        // Only onAdClosed is overridden here, so during cooling a loaded ad is shown from the
        // ripple end or from showAdResult, not when it loads.
        boolean preload = InterstitialController21.get().preload(this, R.array.common_interstitial, new BaseAdsListener.AdsListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                showResultViewFinal();
            }

        }, DevicePrefMemoryHelper.getAdsConfig().getCleanResultFrequency());
        if (!preload) {
            AdStatistics.sendInterAdChanceFailedEvent("cpu", cleanResultFrequency);
        }
    }

    private void startResultAnimation() {
        // The circle starts at zero scale and overshoots to full size in 450 ms, while both texts
        // fade in over 600 ms after a 200 ms delay. The ripple starts only after the circle
        // finishes.
        mResultCircleBg.setScaleX(0);
        mResultCircleBg.setScaleY(0);
        DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
        mTvResult.animate().alpha(1.0f).setDuration(600).setInterpolator(decelerateInterpolator).setStartDelay(200).start();
        mTvInform.animate().alpha(1.0f).setDuration(600).setInterpolator(decelerateInterpolator).setStartDelay(200).start();
        mResultCircleBg.animate().scaleX(1f).scaleY(1.f).setDuration(450).setInterpolator(new OvershootInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mOptimizeImageView.setVisibility(View.VISIBLE);
                mRippleAnim = getRippleAnim();
                mRippleAnim.setStartDelay(200);
                mRippleAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // cancel() in onDestroy also triggers onAnimationEnd, so this check keeps
                        // an ad from being shown on a destroyed activity.
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        BaseAdsListener ads = InterstitialController21.get().getAds(R.array.common_interstitial);
                        // A ready interstitial is shown at once, and its onAdClosed listener then
                        // calls showResultViewFinal; otherwise tryShowAgain waits.
                        if (ads != null && ads.isLoaded()) {
                            mResultShowed = true;
                            canBack = true;
                            InterstitialController21.get().show(R.array.common_interstitial);
                            AdStatistics.sendInterAdChanceShowEvent("cpu");
                        } else {
                            tryShowAgain();
                        }
                    }
                });
                mRippleAnim.start();
            }
        }).start();
    }

    private void tryShowAgain() {
        // Gives the ad 5000 ms more, after which showAdResult shows it or falls back to the final
        // result. The Disposable is kept so onDestroy can cancel the wait.
        mDelay = RxUtils.runOnUiDelay(this::showAdResult, 5000);
        startRipple();
    }

    /**
     * Repeats the ripple back to back until mResultShowed is set or the activity goes away. Each
     * pass stores a new AnimatorSet in mRippleAnim, so onDestroy cancels the current one.
     */
    private void startRipple() {
        mRippleAnim = getRippleAnim();
        mRippleAnim.setStartDelay(200);
        mRippleAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isDestroyed() || isFinishing() || mResultShowed) {
                    return;
                }
                startRipple();
            }
        });
        mRippleAnim.start();
    }

    /**
     * Fades mOptimizeImageView from 1 to 0 while scaling it from 1 to 1.5 on both axes; all three
     * animators run together for 600 ms with deceleration.
     */
    private AnimatorSet getRippleAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alphaAnimator = ObjectAnimator.
                ofFloat(mOptimizeImageView, "alpha", 1.0f, 0f);
        ObjectAnimator enlargeXAnim = ObjectAnimator.ofFloat(mOptimizeImageView, "scaleX", 1.f, 1.5f);
        ObjectAnimator enlargeYAnim = ObjectAnimator.ofFloat(mOptimizeImageView, "scaleY", 1.f, 1.5f);
        setAnim(alphaAnimator);
        setAnim(enlargeXAnim);
        setAnim(enlargeYAnim);
        animatorSet.playTogether(alphaAnimator, enlargeXAnim, enlargeYAnim);
        return animatorSet;
    }

    public void setAnim(ObjectAnimator anim) {
        anim.setDuration(600);
        anim.setInterpolator(new DecelerateInterpolator());
    }

    private void showAdResult() {
        // Reached from onAdLoaded or from the 5-second retry, but only the first call acts. Both
        // of its branches set canBack, so back navigation works from here on.
        if (mResultShowed) {
            return;
        }
        mResultShowed = true;
        BaseAdsListener ads = InterstitialController21.get().getAds(R.array.common_interstitial);
        if (ads != null && ads.isLoaded()) {
            canBack = true;
            InterstitialController21.get().show(R.array.common_interstitial);
            AdStatistics.sendInterAdChanceShowEvent("cpu");
        } else {
            canBack = true;
            // With no ad loaded, it goes straight to the final result instead of waiting for
            // onAdClosed.
            showResultViewFinal();
        }
    }

    @Override
    public void onBackPressedSupport() {
        if (!canBack) {
            return;
        }
        if (mResult != null) {
            // When the result card consumes the back press, the close icon fades out over 400 ms
            // and is then hidden, and the activity stays open.
            boolean handle = mResult.handleBack();
            if (handle) {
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
        }
        super.onBackPressedSupport();
    }

    @Override
    public void onBoostListsSuccess(List<BoostItem> boostItems) {
        // IBoostImpl reports back to this activity, and onBoostFinished stores the cooling time.
        // The temperature animation starts immediately and does not wait for the boost to finish.
        new IBoostImpl(getApplicationContext(), null).doBoost(getApplicationContext(), DataUtils.getBoostPkgsForItems(boostItems), this);
        startCoolingTempTxtAnim();
    }

    @Override
    public void onListProgress(int i, int i1, BoostItem boostItem) {

    }

    @Override
    public void onBoostProgress(BoostedItem boostedItem) {

    }

    @Override
    public void onBoostFinished() {
        // isNeedBoost compares against this timestamp, so a visit within the next 30 minutes skips
        // cooling.
        LauncherPrefHelper.setLastBatteryTempTime(System.currentTimeMillis());
        BusUtils.post(new CPUCoolEvent());
    }

    @Override
    public void onCancel() {

    }

    private void showResultViewFinal() {
        // The root layout's background must be a TransitionDrawable; any other drawable type makes
        // this cast throw ClassCastException.
        TransitionDrawable transitionDrawable = (TransitionDrawable) mRoot.getBackground();
        transitionDrawable.startTransition(400);

        mResultView.animate().alpha(0f).setDuration(400).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mResultTvParent.setVisibility(View.VISIBLE);
            }
        }).start();

        // The guide appears only when DateUtil.isSameDay says it was not already shown today and
        // isHoroscopeDefaultLauncher is false, the same conditions under which initNativeAds
        // leaves ads enabled.
        if (!DateUtil.isSameDay(DevicePrefHelper.getGuideCpuTime(), System.currentTimeMillis()) && !GuideUtil.isHoroscopeDefaultLauncher(getApplicationContext())) {
            DevicePrefHelper.putGuideCpuTime(System.currentTimeMillis());
            showGuideView(true);
        }
        mResult.showResult();
        showNativeAnim();
        CommonStatistics.sendEvent("cpu_result_page_show");
    }

    private void showGuideView(boolean adsReady) {
        // Replaces whatever is in the result card's ad layout with the guide; the listener passed
        // to the guide finishes the activity.
        CleanGuideView cleanGuideView = new CleanGuideView(this, adsReady);
        cleanGuideView.setListener(v -> finish());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cleanGuideView.setLayoutParams(layoutParams);
        mResult.getAdLayout().removeAllViews();
        mResult.getAdLayout().addView(cleanGuideView);
        mResult.getAdLayout().setVisibility(View.VISIBLE);
    }

    private void showNativeAnim() {
        // Slides mResult up from 450 dp below its resting place to 0 over 400 ms after a 1000 ms
        // delay, making it and the close icon visible when the slide starts.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mResult, PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, DeviceUtils.dpToPx(450), 0));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                mResult.setVisibility(View.VISIBLE);
                mResultClose.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
            }
        });
        animator.setDuration(400);
        animator.setStartDelay(1000);
        animator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending 5-second ad retry, then stops the fan, closes the result card and
        // cancels a running ripple.
        RxUtils.dispose(mDelay);
        if (mFanView != null && mFanView.isRunning()) {
            mFanView.destory();
        }
        if (mResult != null) {
            mResult.onClose();
        }
        if (mRippleAnim != null && mRippleAnim.isRunning()) {
            mRippleAnim.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLockBack) {
                // Returning false without calling super leaves the back key unhandled while
                // cooling is in progress.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startCoolingTempTxtAnim() {
        final Float currentTemp = Float.valueOf(mBatteryInfo.getValue());

        Random random = new Random();
        // At 42.0, 42 / 8 = 5, so nextInt(5) yields 0–4, and adding 1 gives a drop of 1–5. Below 8
        // the bound falls back to 3, giving a drop of 1–3.
        int randomTemp = currentTemp.intValue() / 8;
        final int coolDownTemp = random.nextInt(randomTemp <= 0 ? 3 : randomTemp) + 1;
        mResultText = String.valueOf(coolDownTemp + mBatteryInfo.getUnit());
        // The drop is saved under PREF_KEY_CPU_COOL_DOWN_TEMP for use outside this screen.
        LauncherPrefHelper.saveInt("PREF_KEY_CPU_COOL_DOWN_TEMP", coolDownTemp);
        float endTemp = currentTemp - coolDownTemp;
        // Animates from the current value down to current minus the drop over 2000 ms, writing
        // each frame with one decimal plus mUnit, for example 42.0℃ down to 38.0℃.
        ValueAnimator animator = ValueAnimator.ofFloat(currentTemp, endTemp);
        animator.setDuration(2000);
        animator.addUpdateListener(animation -> {
            float fl = (float) animation.getAnimatedValue();
            mTemperature.setText(String.format(Locale.ENGLISH, "%.1f", fl).concat(mUnit));
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the fan and releases the back-key lock before showing the result view.
                mFanView.scaleHide();
                mLockBack = false;
                showResultView();
            }
        });
        animator.start();
    }

    private void initNativeAds() {
        // Native ads are turned off when the guide has already been shown today or when
        // isHoroscopeDefaultLauncher is true; the close action passed to ResultModel finishes the
        // activity.
        boolean adsFree = DateUtil.isSameDay(DevicePrefHelper.getGuideCpuTime(), System.currentTimeMillis());
        if (adsFree || GuideUtil.isHoroscopeDefaultLauncher(getApplicationContext())) {
            adsFree = true;
        }
        ResultModel model = new ResultModel(ResultModel.TYPE_CPU, false, R.array.common_native,
                R.layout.item_native_ad_clean_complete, adsFree, v -> finish());

        mResult.setResultModel(model);
    }
}
