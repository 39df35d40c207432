/*
 * Shows a result dialog after a boost that the user cannot cancel with back or an outside tap,
 * hosting a CommonResult widget whose ad layout holds either a SpeedGuideView or the content of a
 * ResultModel. When show() runs, it records a statistics event and then calls showResultView,
 * which fills the ad layout, makes sure a ResultModel exists and slides the ad card down into
 * place. Closing the dialog goes through dismiss(), which also tells the result widget it closed.
 * A guide timestamp kept in DevicePrefHelper means the guide is added at most once per calendar
 * day.
 */
package com.free.screen.caller.color.flash.phone.clean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.result.ResultModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.ui.guide.SpeedGuideView;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.GuideUtil;
import com.free.screen.caller.color.flash.phone.ui.widget.CommonResult;
import com.free.screen.caller.color.flash.phone.utils.DateUtil;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.interpolator.EaseOutSineInterpolator;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

public class CleanDialog extends Dialog implements View.OnClickListener {

    private CommonResult mResult;

    private RelativeLayout mFinishLayout;

    private CardView mAdCard;

    private TextView mTitleTv;

    /**
     * Builds the layout at once so every view field is set before any public setter or show() can
     * use it.
     */
    public CleanDialog(@NonNull Context context) {
        super(context, R.style.ThemeDialog_Clean);
        initView();
    }

    private void initView() {
        setContentView(R.layout.widget_custom_clean_result);
        mFinishLayout = findViewById(R.id.boost_bar_finish_layout);
        mFinishLayout.setOnClickListener(this);
        mTitleTv = findViewById(R.id.boost_bar_finish_result_title_tv);
        mAdCard = findViewById(R.id.boost_bar_finish_result_ad_card);
        mResult = findViewById(R.id.common_result);

        // With back and outside taps disabled, the dialog closes only through dismiss(): from the
        // finish layout tap, the guide listener or the result model callback.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setTitleTvText(String text) {
        mTitleTv.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.boost_bar_finish_layout) {
            dismiss();
        }
    }

    /**
     * Computes the flag as true when the stored guide time falls on today or
     * isHoroscopeDefaultLauncher returns true, and passes it on as isShowGuide.
     */
    public void initNativeAds() {
        setResultModel(DateUtil.isSameDay(DevicePrefHelper.getGuideSpeedTime(), System.currentTimeMillis()) ||
                GuideUtil.isHoroscopeDefaultLauncher(getContext()));
    }

    /**
     * The click callback given to the model routes back into dismiss(), so the result widget's
     * onClose also runs. Preloading happens only when the flag is true.
     */
    public void setResultModel(boolean isShowGuide) {
        ResultModel resultModel = new ResultModel(-1, true, R.array.common_banner,
                R.layout.item_native_ad_speed_up, isShowGuide, true,
                view -> dismiss());
        mResult.setResultModel(resultModel);
        if (isShowGuide) {
            mResult.preload();
        }
    }

    /**
     * Calls the superclass first and then onClose; the null check covers the case where
     * findViewById found no common_result view.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mResult != null) {
            mResult.onClose();
        }
    }

    @Override
    public void show() {
        // Any exception from showing the window or building the result view is only logged, so
        // callers never see a failure from show().
        try {
            super.show();
            CommonStatistics.sendEvent("boost_result_show");
            showResultView();
        } catch (Exception e) {
            DebugLogger.i("TAG", e.toString());
        }
    }

    private void showResultView() {
        mResult.getAdLayout().removeAllViews();
        // Example: if the stored time is from yesterday and the launcher check is false, the
        // current time is stored and the guide is added. A second show on the same day then skips
        // this branch.
        if (DateUtil.isSameDay(DevicePrefHelper.getGuideSpeedTime(), System.currentTimeMillis())
                || GuideUtil.isHoroscopeDefaultLauncher(getContext())) {
        } else {
            DevicePrefHelper.putGuideSpeedTime(System.currentTimeMillis());
            showGuideView();
        }
        // Fallback when neither initNativeAds nor setResultModel ran before show: the model gets
        // isShowGuide false, so nothing is preloaded.
        if (mResult.getResultModel() == null) {
            setResultModel(false);
        }
        mResult.showResult();

        // Uses the same 267dp height that showNativeAnim slides the card through.
        if (mResult.isReSize()) {
            ViewGroup.LayoutParams layoutParams = mResult.getAdLayout().getLayoutParams();
            layoutParams.height = DeviceUtils.dpToPx(267);
            mResult.getAdLayout().setLayoutParams(layoutParams);
        }

        showNativeAnim();
    }

    private void showGuideView() {
        SpeedGuideView view = new SpeedGuideView(getContext());
        // The guide closes the whole dialog through dismiss(), so onClose also reaches the result
        // widget.
        view.setListener(view1 -> dismiss());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mResult.getAdLayout().removeAllViews();
        mResult.getAdLayout().addView(view);
    }

    private void showNativeAnim() {
        mAdCard.clearAnimation();
        // Moves the card 267dp up before animating, so a repeated show starts from the same
        // offset.
        mAdCard.setTranslationY(-DeviceUtils.dpToPx(267));
        ObjectAnimator card = ObjectAnimator.ofPropertyValuesHolder(mAdCard,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -DeviceUtils.dpToPx(267), 0));
        card.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The card becomes visible only when the animation starts, which is after the
                // 200ms start delay.
                mAdCard.setVisibility(View.VISIBLE);
            }
        });
        card.setInterpolator(new EaseOutSineInterpolator());
        card.setDuration(800);
        card.setStartDelay(200);
        card.start();
    }
}
