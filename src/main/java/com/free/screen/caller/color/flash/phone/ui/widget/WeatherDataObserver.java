/*
 * Receives automatically located weather from LeftPageWeather.intData on the main thread. Success
 * clears the widget's error flag before updateUI, which may set it again.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import com.weathersdk.sdk.data.WeatherData;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

class WeatherDataObserver implements SingleObserver<WeatherData> {
    final LeftPageWeather weather;
    WeatherDataObserver(LeftPageWeather weather) {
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
     * Failure leaves the shown views untouched; the flag makes the next LeftPageShowEvent reload.
     */
    @Override
    public void onError(Throwable e) {
        // 订阅失败后需要做的事情
        weather.isError = true;

    }
}
