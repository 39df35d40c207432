/*
 * Receives the result of one weather load for WeatherWidgetFragment and writes it into the
 * fragment's package-visible fields and views. With data status 11 it stores the data and calls
 * updataData; any other status shows the failure view and a toast. An error shows the failure
 * view. Both paths stop the refresh spinner and clear isLoading, so another refresh tap can start
 * a load.
 */
package com.free.screen.caller.color.flash.phone.weather;

import android.view.View;
import android.widget.Toast;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.weathersdk.sdk.data.WeatherData;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

class WeatherDataObserver implements SingleObserver<WeatherData> {

    final WeatherWidgetFragment fragment;

    WeatherDataObserver(WeatherWidgetFragment fragment) {
        this.fragment= fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(WeatherData weatherData) {
        // A result that arrives after the fragment is detached is dropped, and isLoading then
        // keeps its current value.
        if (!fragment.isAdded()) {
            return;
        }
        // For 3000 ms after a result, the spinner keeps turning, the update time stays hidden and
        // refresh taps are still ignored.
        fragment.tvUpdateTime.postDelayed(() -> {
            if (fragment.ivRefreshAnimator != null && fragment.ivRefreshAnimator.isRunning()) {
                fragment.ivRefreshAnimator.pause();
            }
            fragment.isLoading = false;
            fragment.tvUpdateTime.setVisibility(View.VISIBLE);
        }, 3000);
        if (weatherData.getDataStatus() == 11) {
            fragment.mMultiStateView.setViewState(0);
            fragment.mWeatherData = weatherData;
            fragment.updataData();
        } else {
            fragment.mMultiStateView.setViewState(1);
            Toast.makeText(LauncherApplication.getContext(), R.string.weather_failed,
                    Toast.LENGTH_SHORT).show();
            CommonStatistics.sendEvent("weather_nodatapage_show");
        }
    }

    /**
     * Resets the refresh state at once, with no 3 s delay, and always shows the failure view.
     */
    @Override
    public void onError(Throwable e) {
        if (fragment.ivRefreshAnimator != null && fragment.ivRefreshAnimator.isRunning()) {
            fragment.ivRefreshAnimator.pause();
        }
        fragment.isLoading = false;
        fragment.tvUpdateTime.setVisibility(View.VISIBLE);
        fragment.mMultiStateView.setViewState(1);
    }
}
