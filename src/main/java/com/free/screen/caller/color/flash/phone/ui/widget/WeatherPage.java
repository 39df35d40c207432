/*
 * Shows a weather card for one city. setData picks coordinates either from the bean or from the
 * stored current city, and getWeatherData passes them to WeatherUtils.getCityData. The callback
 * switches to the main thread before updateUI or showError runs. updateUI fills a header with the
 * first day's icon, the current temperature and the low/high range, plus a four-column grid of up
 * to four forecast days. Each path makes either the content or the error container visible and
 * hides the other, and isError records how the last load ended.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.ui.leftPage.adapter.WeatherForecastAdapter;
import com.free.screen.caller.color.flash.phone.weather.model.WeatherCityResponse;
import com.free.screen.caller.color.flash.phone.weather.utils.ConditionUtils;
import com.free.screen.caller.color.flash.phone.weather.utils.WeatherUtils;
import com.weathersdk.sdk.data.Day;
import com.weathersdk.sdk.data.WeatherData;
import com.weathersdk.sdk.location.AmberLocation;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WeatherPage extends FrameLayout {

    private ImageView mImg;
    private TextView mTemp;
    private TextView mDesc;
    private RecyclerView mRecycler;
    private View mContent;
    private View mError;

    /**
     * Last forecast delivered by the callback; updateUI reads only this field, so it must be
     * assigned before updateUI runs.
     */
    WeatherData mWeatherData;
    private WeatherCityResponse.ResultBean mResultBean;
    /**
     * Set true on every path that calls showError and set false only when data arrives; it is
     * false before any load.
     */
    boolean isError;

    public WeatherPage(@NonNull Context context) {
        this(context, null);
    }

    public WeatherPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherPage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View.inflate(context, R.layout.weather_page, this);
        mImg = findViewById(R.id.day_img);
        mTemp = findViewById(R.id.day_temp);
        mDesc = findViewById(R.id.day_desc);
        mRecycler = findViewById(R.id.weather_recycler);
        mContent = findViewById(R.id.weather_page_content);
        mError = findViewById(R.id.weather_page_error);

    }

    /**
     * Type 2 carries its own coordinates as "lat" and "lon" strings in the data map. Type 0 means
     * the device's current city, whose coordinates come from DevicePrefHelper, and it also posts a
     * widget-refresh event. Any other type stores the bean but starts no load, so the page keeps
     * whatever it showed before.
     */
    public void setData(WeatherCityResponse.ResultBean bean) {
        mResultBean = bean;
        if (mResultBean.getType() == 2) {
            Map<String, String> dataMap = mResultBean.getDataMap();
            String lat = dataMap.get("lat");
            String lon = dataMap.get("lon");
            getWeatherData(lat, lon);
        } else if (mResultBean.getType() == 0) {
            getWeatherData(DevicePrefHelper.getCurrCityLatitude(), DevicePrefHelper.getCurrCityLongitude());
            BusUtils.post("EVENT_REFRESH_WIDGET_DATA");
        }
    }

    /**
     * Coordinates arrive as strings and go through Float.parseFloat, which throws on null or
     * non-numeric text before any request is made. The result comes back through a callback, and
     * wrapping it in a Single observed on the main thread means views are only touched there.
     */
    private void getWeatherData(String lat, String lon) {
        WeatherPage self = this;
        AmberLocation rawLoc = new AmberLocation();
        rawLoc.setLongitude(Float.parseFloat(lon));
        rawLoc.setLatitude(Float.parseFloat(lat));
        rawLoc.setCanUse(true);
        rawLoc.setLocationResultCode(23);

        WeatherUtils.getCityData(LauncherApplication.getContext(), rawLoc, (context, errorCode, weatherData) ->
                Single.fromCallable(() -> weatherData)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<WeatherData>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(WeatherData iweatherData) {
                                isError = false;
                                self.mWeatherData = iweatherData;
                                updateUI();
                            }

                            // RxJava 2 treats a null value from fromCallable as an error, so a
                            // callback with null weatherData lands here instead of in onSuccess;
                            // errorCode is never inspected.
                            @Override
                            public void onError(Throwable e) {
                                isError = true;
                                showError();
                            }
                        }));
    }

    /**
     * A missing data object or an empty forecast list counts as an error, just like a failed
     * request.
     */
    final void updateUI() {

        if (mWeatherData == null) {
            isError = true;
            showError();
            return;
        }

        List<Day> items = mWeatherData.dayForecast;
        if (items == null || items.isEmpty()) {
            isError = true;
            showError();
            return;
        }

        mError.setVisibility(GONE);
        mContent.setVisibility(VISIBLE);

        // Each pass adds one day and rebuilds the adapter. When the forecast has fewer than four
        // days, get throws and the catch skips that pass. With two days, passes 0 and 1 add items
        // and passes 2 and 3 fall into the catch, so the grid shows two cells across four columns.
        List<Day> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            try {
                list.add(items.get(i));
                WeatherForecastAdapter weatherForecastAdapter = new WeatherForecastAdapter(R.layout.weather_item, list);
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
                mRecycler.setLayoutManager(layoutManager);
                mRecycler.setAdapter(weatherForecastAdapter);
            } catch (Exception e) {
            }
        }
        // The header always describes the first forecast day, which exists because of the
        // empty-list check above.
        Day day = items.get(0);
        mImg.setImageResource(ConditionUtils.getConditionResource(day.getWeatherCode()));

        // The current temperature is written only when currentConditions exists; otherwise mTemp
        // keeps its earlier text.
        if (!(mWeatherData.currentConditions == null || TextUtils.isEmpty("" + mWeatherData.currentConditions.getTemperature()))) {
            String temp = String.valueOf(mWeatherData.currentConditions.getTemperature());
            mTemp.setText(WeatherUtils.getWeatherTempNoUnit(temp) + "°");
        }

        String low = String.valueOf(TextUtils.isEmpty("" + day.getLowTemperature()) ? "--" : day.getLowTemperature());
        String high = String.valueOf(TextUtils.isEmpty("" + day.getHighTemperature()) ? "--" : day.getHighTemperature());
        // The description reads as the condition text, a space, then low° / high°, with each value
        // passed through getWeatherTempNoUnit.
        String string = WeatherUtils.getWeatherTempNoUnit(low) + "° / " + WeatherUtils.getWeatherTempNoUnit(high) + "°";
        String conditionText = ConditionUtils.getConditionText(day.getWeatherCode());
        mDesc.setText(conditionText + " " + string);
    }

    final void showError() {
        mError.setVisibility(VISIBLE);
        mContent.setVisibility(GONE);
    }

    /**
     * Lets callers find out whether the last load ended on the error view.
     */
    public boolean isError() {
        return isError;
    }
}
