/*
 * Receives the weather result of the city lookup that onLocationChanged starts and shows it in
 * WeatherWidgetFragment. With status 11 it stores the data, refreshes the views through updataData
 * and posts EVENT_REFRESH_CITY_LIST on the bus. Any other status, or an error, shows the failure
 * view and a toast. Results that arrive after the fragment is detached are dropped.
 */
package com.free.screen.caller.color.flash.phone.weather;

import android.widget.Toast;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.weathersdk.sdk.data.WeatherData;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

class WeatherLocationObserver implements SingleObserver<WeatherData> {

    final WeatherWidgetFragment fragment;

    WeatherLocationObserver(WeatherWidgetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(WeatherData weatherData) {
        if (!fragment.isAdded()) {
            return;
        }

        // Pauses the spinner but leaves isLoading and the update-time view as they are; only
        // WeatherDataObserver and reLoadData reset those.
        if (fragment.ivRefreshAnimator != null && fragment.ivRefreshAnimator.isRunning()) {
            fragment.ivRefreshAnimator.pause();
        }
        if (weatherData.getDataStatus() == 11) {
            fragment.mMultiStateView.setViewState(0);
            fragment.mWeatherData = weatherData;
            fragment.updataData();
            // Posted only for usable data, after onLocationChanged has already rewritten the saved
            // city list.
            BusUtils.post("EVENT_REFRESH_CITY_LIST");

        } else {
            fragment.mMultiStateView.setViewState(1);
            Toast.makeText(LauncherApplication.getContext(), R.string.weather_failed,
                    Toast.LENGTH_SHORT).show();
            CommonStatistics.sendEvent("weather_nodatapage_show");
        }
    }

    /**
     * An error here also shows the failure toast, but sends no statistics event.
     */
    @Override
    public void onError(Throwable e) {
        if (!fragment.isAdded()) {
            return;
        }

        if (fragment.ivRefreshAnimator != null && fragment.ivRefreshAnimator.isRunning()) {
            fragment.ivRefreshAnimator.pause();
        }
        fragment.mMultiStateView.setViewState(1);
        Toast.makeText(LauncherApplication.getContext(), R.string.weather_failed,
                Toast.LENGTH_SHORT).show();
    }
}
