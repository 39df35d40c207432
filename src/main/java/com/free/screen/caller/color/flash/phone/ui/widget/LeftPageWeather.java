/*
 * Shows a launcher side-page weather card for the first saved city, or an error panel when no city
 * is saved. intData picks coordinates and asks WeatherUtils for the weather, and the result comes
 * back on the main thread through WeatherLocationObserver or WeatherDataObserver into updateUI.
 * Those observers share the package-private isError flag with this view. While the view is
 * attached it listens on the event bus: city-list and unit events reload the data, and
 * LeftPageShowEvent reloads only when the data is stale or has failed, then updates the date line.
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

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.LeftPageShowEvent;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.TimeUtils;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.free.screen.caller.color.flash.phone.weather.WeatherWidgetActivity;
import com.free.screen.caller.color.flash.phone.weather.model.WeatherCityResponse;
import com.free.screen.caller.color.flash.phone.weather.utils.ConditionUtils;
import com.free.screen.caller.color.flash.phone.weather.utils.WeatherUtils;
import com.hello.launcher.Launcher;
import com.weathersdk.sdk.data.Day;
import com.weathersdk.sdk.data.WeatherData;
import com.weathersdk.sdk.location.AmberLocation;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class LeftPageWeather extends FrameLayout {
    /**
     * Time of the most recent intData call, which onEvent(LeftPageShowEvent) uses to decide
     * whether the data is stale.
     */
    private long mLastTime;
    /**
     * Set by updateUI and by both observers. The empty-city error path in intData does not set it,
     * so that case waits for the 90-minute window before it retries.
     */
    boolean isError = false;

    private TextView mCityName;
    private TextView mWeatherTemp;
    private TextView mWeatherDate;
    private TextView mWeatherDesc;
    private ImageView mWeatherImg;
    private View mError;

    public LeftPageWeather(@NonNull Context context) {
        this(context, null);
    }

    public LeftPageWeather(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftPageWeather(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this frame before the findViewById lookups below, or
        // they return null.
        View.inflate(context, R.layout.left_page_weather_content, this);
        mCityName = findViewById(R.id.weather_city_name);
        mError = findViewById(R.id.weather_content_error);
        mWeatherTemp = findViewById(R.id.weather_temp);
        mWeatherDate = findViewById(R.id.weather_date);
        mWeatherDesc = findViewById(R.id.weather_desc);
        mWeatherImg = findViewById(R.id.weather_img);
        // Runs during construction, before onAttachedToWindow registers the bus, so an event
        // posted in this window is not received here.
        intData();
        // Any tap on the card opens WeatherWidgetActivity from the launcher context and records a
        // statistics event.
        setOnClickListener(view -> {
            IntentHelper.startActivity(Launcher.getLauncher(getContext()), WeatherWidgetActivity.class);
            CommonStatistics.sendEvent("sidescreen_weather_click");
        });
    }

    /**
     * Keeps the error view and the five weather views in opposite states, so exactly one of the
     * two groups is visible.
     */
    private void showError(boolean show){
        mError.setVisibility(show ? VISIBLE : GONE);
        mCityName.setVisibility(show ? GONE : VISIBLE);
        mWeatherDate.setVisibility(show ? GONE : VISIBLE);
        mWeatherDesc.setVisibility(show ? GONE : VISIBLE);
        mWeatherTemp.setVisibility(show ? GONE : VISIBLE);
        mWeatherImg.setVisibility(show ? GONE : VISIBLE);
    }

    private void intData() {
        mLastTime = System.currentTimeMillis();
        ArrayList<WeatherCityResponse.ResultBean> selectCityList = DevicePrefMemoryHelper.getSelectCityList();
        // With no saved city the card shows only the error panel and no request is made.
        if (selectCityList == null || selectCityList.isEmpty()) {
            showError(true);
            return;
        }
        showError(false);

        // Stored current-city coordinates are the fallback; they are overridden only when the
        // first city's data map holds both "lat" and "lon".
        String lat = DevicePrefHelper.getCurrCityLatitude();
        String lon = DevicePrefHelper.getCurrCityLongitude();

        List<WeatherCityResponse.ResultBean> cityList = DevicePrefMemoryHelper.getSelectCityList();
        if (Utils.isNotEmptyCollection(cityList)) {
            WeatherCityResponse.ResultBean resultBean = cityList.get(0);
            if (Utils.isNotNull(resultBean)) {
                // The first city's key becomes the title even when its coordinates come from the
                // stored fallback.
                mCityName.setText(resultBean.getKey());
                Map<String, String> dataMap = resultBean.getDataMap();
                if (Utils.isNotNull(dataMap) && dataMap.containsKey("lat") && dataMap.containsKey("lon")) {
                    lat = dataMap.get("lat");
                    lon = dataMap.get("lon");

                }
            }

            fetchWeatherByCoordinates(lat, lon);
            // EVENT_REFRESH_WIDGET_DATA is not one of the strings handled by onEvent(String)
            // below, so posting it here does not call intData again.
            BusUtils.post("EVENT_REFRESH_WIDGET_DATA");
        } else {
            // 需要自动定位
            WeatherUtils.getCityData((context, resultCode, data) -> {
                DebugLogger.e("location", "updateWeather: " + data.cityData.getCityShowName()
                        + "\n" + data.cityData.getCityShortName()
                        + "\n" + data.cityData.getCityLongName());
                // Replaces the saved city list with a single type-0 entry named after the located
                // city.
                WeatherCityResponse.ResultBean entity = new WeatherCityResponse.ResultBean();
                entity.setType(0);
                // A show name of "-" is replaced by the default city name string.
                String cityName = TextUtils.equals(data.cityData.getCityShowName(), "-") ? ResourceUtils.resourceString(R.string.default_city_name) : data.cityData.getCityShowName();
                entity.setKey(cityName);
                ArrayList<WeatherCityResponse.ResultBean> cityList1 = new ArrayList<>();
                cityList1.add(entity);
                DevicePrefMemoryHelper.putSelectCityList(cityList1);
                DebugLogger.e("Lat", "updateWeather: " + data.cityData.getCityLat() + "\n" + data.cityData.getCityLng());

                // A coordinate equal to -999.0 is not stored, so the previous stored latitude or
                // longitude stays in place.
                if (data.cityData.getCityLat() != -999.0) {
                    DevicePrefHelper.putCurrCityLatitude(data.cityData.getCityLat() + "");
                }
                if (data.cityData.getCityLng() != -999.0) {
                    DevicePrefHelper.putCurrCityLongitude(data.cityData.getCityLng() + "");
                }

                // Moves the located data to the main thread so that WeatherDataObserver can touch
                // the views.
                Single.just(data)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new WeatherDataObserver(LeftPageWeather.this));
            });
        }

    }

    /**
     * lat and lon must parse as floats; a null or non-numeric string makes Float.parseFloat throw
     * before any request is made.
     */
    void fetchWeatherByCoordinates(String lat, String lon) {
        AmberLocation amberLocation = new AmberLocation();
        amberLocation.setLongitude(Float.parseFloat(lon));
        amberLocation.setLatitude(Float.parseFloat(lat));
        amberLocation.setCanUse(true);
        amberLocation.setLocationResultCode(23);
        WeatherUtils.getCityData(LauncherApplication.getContext(), amberLocation, (context, resultCode, data) -> {
            // The SDK callback may arrive off the main thread, so the data is re-emitted on the
            // main thread for WeatherLocationObserver.
            Single.fromCallable(() -> data)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new WeatherLocationObserver(LeftPageWeather.this));
        });
    }

    /**
     * Called on the main thread by both observers. Null data shows the error panel, while an empty
     * forecast only sets isError and leaves the previous text in place.
     */
    final void updateUI(WeatherData data) {
        if (data == null) {
            isError = true;
            showError(true);
            return;
        }

        if (data.dayForecast == null || data.dayForecast.isEmpty()) {
            isError = true;
            return;
        }

        Day day = data.dayForecast.get(0);
        // The icon and the condition text both come from the first forecast day's weather code.
        mWeatherImg.setImageResource(ConditionUtils.getConditionResource(day.getWeatherCode()));

        if (data.currentConditions != null && !TextUtils.isEmpty(data.currentConditions.getTemperature() + "")) {
            String temperature = String.valueOf(data.currentConditions.getTemperature());
            mWeatherTemp.setText(WeatherUtils.getWeatherTempNoUnit(temperature) + "°");
        }

        String lt = TextUtils.isEmpty(day.getLowTemperature() + "") ? "--" : String.valueOf(day.getLowTemperature());
        String ht = TextUtils.isEmpty(day.getHighTemperature() + "") ? "--" : String.valueOf(day.getHighTemperature());

        lt = WeatherUtils.getWeatherTempNoUnit(lt) + "°";
        ht = WeatherUtils.getWeatherTempNoUnit(ht) + "°";

        // For example, if getWeatherTempNoUnit returns 12 and 20, the description reads like
        // "<condition> 12° / 20°".
        String temp = lt + " / " + ht;

        String desc = ConditionUtils.getConditionText(day.getWeatherCode());
        mWeatherDesc.setText(desc + " " + temp);

        refreshDate();
    }

    /**
     * Builds the date line from the short weekday name in the configuration locale, two spaces,
     * and the date from TimeUtils.
     */
    private void refreshDate() {
        Calendar calendar = Calendar.getInstance();
        String today = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, getResources().getConfiguration().locale);
        today += "  " + TimeUtils.getCurrentDate(getContext());
        mWeatherDate.setText(today);
    }

    @Subscribe
    public void onEvent(String event) {
        // Reloads when the city list, its order or the temperature unit changes. All other strings
        // are ignored.
        if (TextUtils.equals(event, "EVENT_REFRESH_CITY_LIST_SORT")
                || TextUtils.equals(event, "EVENT_REFRESH_CITY_LIST")
                || TextUtils.equals(event, "EVENT_REFRESH_WEATHER_UNIT")) {
            intData();
        }
    }

    @Subscribe
    public void onEvent(LeftPageShowEvent event) {
        // 1000 * 60 * 90 = 5,400,000 ms, i.e. 90 minutes. For example, a page shown 30 minutes
        // after the last load without an error only refreshes the date.
        if (System.currentTimeMillis() - mLastTime > 1000 * 60 * 90 || hasError()) {
            intData();
        }
        refreshDate();
    }

    private boolean hasError() {
        return isError;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attachment, so events posted while the view is detached are
        // missed. onEvent(LeftPageShowEvent) then catches up on the next show if the data is old.
        BusUtils.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusUtils.unregister(this);
    }
}
