/*
 * Shows a weather card anchored to the top of the screen, built from a WeatherData passed in
 * through setData. onViewCreated fills in the city name from the first selected city, the current
 * temperature, and today's range, condition text, background and SVGA animation. It dismisses the
 * card when there is no data or no forecast. It also preloads a banner ad, shows it in the card
 * once it loads, and detaches it in onDestroy. Tapping the background or the more button opens the
 * weather screen, then either finishes the host activity or only dismisses the card, depending on
 * setShowInLauncher.
 */
package com.free.screen.caller.color.flash.phone.ui.dialog;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.BannerAdsController;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.utils.SVGUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.free.screen.caller.color.flash.phone.weather.WeatherWidgetActivity;
import com.free.screen.caller.color.flash.phone.weather.model.WeatherCityResponse;
import com.free.screen.caller.color.flash.phone.weather.utils.ConditionUtils;
import com.free.screen.caller.color.flash.phone.weather.utils.WeatherUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.weathersdk.sdk.data.Day;
import com.weathersdk.sdk.data.WeatherData;

import java.util.ArrayList;

public class WeatherDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.weather_bg)
    ImageView mWeatherBg;
    @BindView(R.id.svg_img)
    SVGAImageView mSvg;
    @BindView(R.id.weather_bottom)
    View mWeatherBottom;
    @BindView(R.id.weather_city_name)
    TextView mCityName;
    @BindView(R.id.weather_temp)
    TextView mTemp;
    @BindView(R.id.weather_desc)
    TextView mDesc;
    @BindView(R.id.weather_ad_container)
    FrameLayout mAdContainer;

    /**
     * Must be set through setData before show; updateUi dismisses at once if it is still null.
     */
    private WeatherData mWeatherData;
    /**
     * True keeps the host activity open after the weather screen is launched; false finishes it.
     */
    private boolean isShowInLauncher;


    public static WeatherDialog create(FragmentManager fragmentManager) {
        WeatherDialog fragment = new WeatherDialog();
        fragment.setFragmentManger(fragmentManager);
        return fragment;
    }

    public void setShowInLauncher(boolean showInLauncher) {
        isShowInLauncher = showInLauncher;
    }

    public void setData(WeatherData data) {
        mWeatherData = data;
    }

    @Override
    public int setRootView() {
        return R.layout.dialog_weather;
    }

    public void show() {
        CommonStatistics.sendEvent("dialog_unlockweather_click");
        show(fragmentManager, getFragmentTag());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateUi();
        CommonStatistics.sendEvent("user_weather_dialog_show");
    }

    @Override
    protected void onConfigureParams(@NonNull WindowManager.LayoutParams layoutParams) {
        // Called from applyWindowSettings before setAttributes, so the slide animation reaches the
        // window.
        layoutParams.windowAnimations = R.style.BottomDialog_SlideTop;
    }

    private void updateUi() {
        if (mWeatherData == null) {
            dismiss();
            return;
        }

        // The city label changes only when a selected city with a non-empty key exists; otherwise
        // the layout's own text stays.
        ArrayList<WeatherCityResponse.ResultBean> cityList = DevicePrefMemoryHelper.getSelectCityList();
        if (cityList != null && !cityList.isEmpty()) {
            WeatherCityResponse.ResultBean city = cityList.get(0);
            String key = city.getKey();
            if (!TextUtils.isEmpty(key)) {
                mCityName.setText(key);
            }
        }
        if (mWeatherData.currentConditions != null) {
            String temperature = mWeatherData.currentConditions.getTemperature() + "";
            if (!TextUtils.isEmpty(temperature)) {
                String temp = String.valueOf(mWeatherData.currentConditions.getTemperature());
                mTemp.setText(WeatherUtils.getWeatherTempNoUnit(temp) + "°");
            }
        }

        if (mWeatherData.dayForecast != null && !mWeatherData.dayForecast.isEmpty()) {
            Day day = mWeatherData.dayForecast.get(0);
            String low = day.getLowTemperature() + "";
            String temperatureL = String.valueOf(TextUtils.isEmpty(low) ? "--" : day.getLowTemperature());
            String hi = day.getHighTemperature() + "";
            String temperatureH = String.valueOf(TextUtils.isEmpty(hi) ? "--" : day.getHighTemperature());
            // Forms a range such as "12° / 20°" from the converted low and high, which is then put
            // after the condition text in the description.
            String temp = WeatherUtils.getWeatherTempNoUnit(temperatureL) + "° / " + WeatherUtils.getWeatherTempNoUnit(temperatureH) + "°";

            String conditionText = ConditionUtils.getConditionText(day.getWeatherCode());
            mDesc.setText(conditionText + " " + temp);
            // Background, animation and description all follow the first forecast day's weather
            // code, not the current conditions.
            mWeatherBg.setBackgroundResource(ConditionUtils.getConditionBgResource(mWeatherData.dayForecast.get(0).getWeatherCode()));
            mSvg.setVisibility(View.VISIBLE);
            SVGUtils.setSVGAResources(ConditionUtils.getConditionSvga(mWeatherData.dayForecast.get(0).getWeatherCode()), mSvg);
            mWeatherBottom.setVisibility(View.VISIBLE);

            // The ad is only preloaded here. onAdLoaded shows it later, after checking that the
            // activity still exists and is not finishing, since the callback can arrive after the
            // host has gone.
            BannerAdsController.get().preload(getActivity(), R.array.function_auto_ad_ids, new BaseAdsListener.AdsListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        mAdContainer.setVisibility(View.VISIBLE);
                        BannerAdsController.get().show(R.array.function_auto_ad_ids, mAdContainer);
                    }
                }
            });

            // The background becomes clickable only when forecast data has been shown.
            mWeatherBg.setOnClickListener(this);
        } else {
            // With no forecast there is nothing to show, so the card closes.
            dismiss();
        }
    }

    @Override
    protected void applyWindowSettings() {
        // Lays the window out at full width and content height at the top centre and strips the
        // decor padding. The configure hooks then adjust the parameters before setAttributes
        // writes them back, and a transparent ColorDrawable lets the layout's own shape show.
        if (getDialog() != null) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

            Window window = getDialog().getWindow();

            if (window == null) {
                return;
            }

            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);

            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();

            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            onConfigureWindow(window);
            onConfigureParams(lp);
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner tied to this ad id array so it does not stay attached to the
        // destroyed container.
        BannerAdsController.get().onDetachedFromTarget(R.array.function_auto_ad_ids);
    }

    @Override
    public void onClick(View view) {
        // Needs the dialog to be attached, since getActivity is used directly here and below.
        Intent intent = new Intent(getActivity(), WeatherWidgetActivity.class);
        intent.putExtra("KEY_START_LAUNCHER", true);
        getActivity().startActivity(intent);
        CommonStatistics.sendEvent("user_weather_dialog_click");
        // Outside the launcher the host activity is finished so the weather screen replaces it;
        // inside the launcher only the card closes.
        if (!isShowInLauncher) {
            getActivity().finish();
        } else {
            dismiss();
        }
    }

    @OnClick(R.id.weather_more)
    public void clickMore(View view) {
        // The more button reuses the background's click path, so both behave the same.
        onClick(mWeatherBg);
    }

    @OnClick(R.id.iv_close)
    public void clickClose(View view) {
        // dismissAllowingStateLoss lets the card close even after the host has saved its state.
        dismissAllowingStateLoss();
    }


}
