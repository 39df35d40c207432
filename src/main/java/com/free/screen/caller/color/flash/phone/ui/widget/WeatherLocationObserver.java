/*
 * Receives weather fetched by fetchWeatherByCoordinates on the main thread. Success clears the
 * widget's error flag and passes the data to updateUI, which may set the flag again.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import com.weathersdk.sdk.data.WeatherData;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

class WeatherLocationObserver implements SingleObserver<WeatherData> {
    final LeftPageWeather weather;

    WeatherLocationObserver(LeftPageWeather weather) {
        this.weather = weather;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(WeatherData availableLocation) {
        weather.isError = false;
        weather.updateUI(availableLocation);
    }

    /**
     * Failure only sets the flag, so the next LeftPageShowEvent reloads and the current views stay
     * as they are.
     */
    @Override
    public void onError(Throwable e) {
        // 订阅失败后需要做的事情
        weather.isError = true;
    }
}
