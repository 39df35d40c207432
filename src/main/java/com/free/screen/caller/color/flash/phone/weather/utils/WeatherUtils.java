/*
 * Formats temperatures according to the stored Fahrenheit preference and tells whether the local
 * clock is in the 6:00–19:00 window. It also fetches weather from WeatherSDK for the selected
 * city. getWeatherData reads coordinates through getLatitudeAndLongitude, wraps them in an
 * AmberLocation and passes it to addCity. On the main thread it then stores the result in the
 * public static fields before calling the listener. isWeatherNotNull tests that cached data and
 * reports false while sWeatherData is null.
 */
package com.free.screen.caller.color.flash.phone.weather.utils;

import android.content.Context;
import android.text.TextUtils;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.weather.model.WeatherCityResponse;
import com.weathersdk.sdk.WeatherSDK;
import com.weathersdk.sdk.data.WeatherData;
import com.weathersdk.sdk.interf.IDataResult;
import com.weathersdk.sdk.location.AmberLocation;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class WeatherUtils {
    private static final String TAG = WeatherUtils.class.getName();

    /**
     * Starts at 0. getWeatherData writes System.currentTimeMillis() here on the main thread after
     * each successful fetch.
     */
    public static long sLastWeatherUpdateTime = 0L;
    public static long sLastWeatherShowTime = 0L;
    /**
     * Replaced on each successful fetch. This class never resets it to null.
     */
    public static WeatherData sWeatherData;
    /**
     * Updated only when the selected-city list has an entry, so an empty list leaves any earlier
     * name in place.
     */
    public static String sCityName;

    /**
     * The double is multiplied by 9 before dividing, so 9/5 is not integer division. For example,
     * "20" gives 68.0 and returns "68", and "20.5" gives 68.9 and returns "69". Non-numeric input
     * throws NumberFormatException.
     */
    public static String celsius2Fahrenheit(String celsius) {
        double d = Double.valueOf(celsius) * 9 / 5 + 32;
        return Math.round(d) + "";
    }

    /**
     * Computes value × 1.8 + 32, the same arithmetic as celsius2Fahrenheit, so "25" returns "77".
     */
    public static String fahrenheit2Celsius(String fahrenheit) {
        double d = Double.valueOf(fahrenheit) * 1.8 + 32;
        return Math.round(d) + "";
    }

    /**
     * 根据单位转换摄氏/华氏温度
     */
    public static String convertTemperatureToLocal(String temp, String unit) {
        // Treats temp as Celsius and matches unit case-insensitively against "°C" or "°F"; for
        // example, ("20", "°F") gives "68°F". Any other unit returns an empty string, and a null
        // unit throws NullPointerException.
        StringBuilder resultBuilder = new StringBuilder();
        if (unit.equalsIgnoreCase("\u00b0C")) {
            resultBuilder.append(temp);
            resultBuilder.append(unit);
        } else if (unit.equalsIgnoreCase("\u00b0F")) {
            resultBuilder.append(celsius2Fahrenheit(temp));
            resultBuilder.append(unit);
        }
        return resultBuilder.toString();
    }

    public static String getWeatherTemp(String temp) {
        // With the Fahrenheit preference set, "25" passes through fahrenheit2Celsius and becomes
        // "77°". Otherwise the input comes back as "25°".
        if (DevicePrefHelper.isFahrenheitUnit()) {
            return fahrenheit2Celsius(temp) + "°";
        }
        return temp + "°";
    }

    public static String getWeatherTempNoUnit(String temp) {
        if (DevicePrefHelper.isFahrenheitUnit()) {
            return fahrenheit2Celsius(temp);
        }
        return temp;
    }

    /**
     * Uses the same conversion as getWeatherTemp, but the suffix names the unit: "77°F" or "25°C".
     */
    public static String getWeatherTempUnit(String temp) {
        if (DevicePrefHelper.isFahrenheitUnit()) {
            return fahrenheit2Celsius(temp) + "°F";
        }
        return temp + "°C";
    }

    public static boolean isDayLight() {
        long nowTime = 0;
        final Calendar calendar = Calendar.getInstance();
        long h = calendar.get(Calendar.HOUR_OF_DAY);//时
        long m = calendar.get(Calendar.MINUTE);//分
        // Minutes since midnight in the default time zone: 6:00 is 360 and counts as day, 18:59 is
        // 1139 (day) and 19:00 is 1140 (night).
        nowTime = h * 60 + m;
        //6:00---19:00
        return nowTime >= (6 * 60) && nowTime < (19 * 60);
    }

    /**
     * 根据经纬度获取城市
     */
    public static void getCityData(Context context, AmberLocation amberLocation, IDataResult<WeatherData> listener) {
        WeatherSDK.getInstance().addCity(context, amberLocation, listener);
    }

    /**
     * 根据当前城市获取天气数据
     */
    public static void getCityData(IDataResult<WeatherData> listener) {
        WeatherSDK.getInstance().getCurrentWeatherData(listener);
    }

    public static void getWeatherData(WeatherListener listener) {
        // Index 0 is latitude and index 1 is longitude. Float.parseFloat throws if either is null
        // or not numeric, before any SDK call is made.
        String latitude_longitude[] = WeatherUtils.getLatitudeAndLongitude();

        AmberLocation amberLocation = new AmberLocation();
        amberLocation.setLongitude(Float.parseFloat(latitude_longitude[1]));
        amberLocation.setLatitude(Float.parseFloat(latitude_longitude[0]));
        amberLocation.setCanUse(true);
        amberLocation.setLocationResultCode(23);
        // Only resultData is used; the context and resultCode passed to the callback are ignored.
        WeatherUtils.getCityData(LauncherApplication.getContext(), amberLocation, (context, resultCode, resultData) -> {
            // A null resultData ends in onError, so the listener is not called. observeOn moves
            // onSuccess to the main thread, which is where the static fields and listener are
            // updated.
            Single.fromCallable(() -> resultData).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<WeatherData>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(WeatherData weatherData) {

                    ArrayList<WeatherCityResponse.ResultBean> rsult = DevicePrefMemoryHelper.getSelectCityList();

                    // Uses the first selected city's key, the same rule getCityName follows.
                    if (rsult != null && !rsult.isEmpty()) {
                        WeatherUtils.sCityName = rsult.get(0).getKey();
                    }
                    // Both fields are set before the listener runs, so code inside its onSuccess
                    // already sees the new data and time.
                    WeatherUtils.sLastWeatherUpdateTime = System.currentTimeMillis();
                    WeatherUtils.sWeatherData = weatherData;
                    if (listener != null)
                        listener.onSuccess(weatherData);
                }

                // An error leaves the cached fields unchanged and the listener uncalled.
                @Override
                public void onError(Throwable e) {

                }
            });
        });
    }

    /**
     * 获取城市名称
     */
    public static String getCityName() {

        // Reads the list directly rather than sCityName, so it returns "" when nothing is
        // selected, even if sCityName still holds an earlier name.
        ArrayList<WeatherCityResponse.ResultBean> rsult = DevicePrefMemoryHelper.getSelectCityList();

        if (rsult != null && !rsult.isEmpty()) {
            return rsult.get(0).getKey();
        }
        return "";
    }

    /**
     * @return {纬度,经度}
     */
    public static String[] getLatitudeAndLongitude() {

        ArrayList<WeatherCityResponse.ResultBean> rsult = DevicePrefMemoryHelper.getSelectCityList();
        if (rsult != null && !rsult.isEmpty()) {

            WeatherCityResponse.ResultBean resultBean = rsult.get(0);
            if (Utils.isNotNull(resultBean)) {
                Map<String, String> diyLoc = resultBean.getDataMap();

                // Custom coordinates are used only when the first city's data map holds both "lat"
                // and "lon". Otherwise the stored current-city values are returned.
                if (Utils.isNotNull(diyLoc) && diyLoc.containsKey("lat") && diyLoc.containsKey("lon")) {
                    return new String[]{diyLoc.get("lat"), diyLoc.get("lon")};
                }
            }
        }
        return new String[]{DevicePrefHelper.getCurrCityLatitude(), DevicePrefHelper.getCurrCityLongitude()};
    }

    /**
     * 是否存在天气数据
     */
    public static boolean isWeatherNotNull() {
        // Appending "" turns a null temperature into "null", so this last test fails only when
        // getTemperature returns an empty string.
        return WeatherUtils.sWeatherData != null && WeatherUtils.sWeatherData.dayForecast != null && !WeatherUtils.sWeatherData.dayForecast.isEmpty()
                && WeatherUtils.sWeatherData.currentConditions != null && !TextUtils.isEmpty(WeatherUtils.sWeatherData.currentConditions.getTemperature() + "");
    }

    /**
     * Called on the main thread with the non-null WeatherData of a successful fetch. A failed
     * fetch never calls it.
     */
    public interface WeatherListener {
        void onSuccess(WeatherData weatherData);
    }
}
