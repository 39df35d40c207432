/*
 * Fetches current weather for a coordinate pair and delivers it to the weather tab view. The
 * presenter calls updateWeather. The request runs on the IO scheduler and its results arrive on
 * the main thread. One disposable field tracks the request in flight. It is replaced on each call
 * and disposed on detach or on error.
 */
package com.free.screen.caller.color.flash.phone.weather.mvp;

import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.weather.WeatherConstants;
import com.free.screen.caller.color.flash.phone.weather.model.WeatherResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WeatherTabInteractor implements WeatherTabContract.Interactor {
    private Disposable mWeatherDisposable;

    @Override
    public void detachView() {
        RxJavaUtils.dispose(mWeatherDisposable);
    }

    @Override
    public void updateWeather(WeatherTabContract.View view, String longitude, String latitude) {
        // Drops any earlier weather request, so only the latest coordinates can update the view.
        RxJavaUtils.dispose(mWeatherDisposable);
        // WeatherConstants.getWeatherUrl takes latitude first, the reverse of this method's
        // parameter order.
        mWeatherDisposable = NetWorkUtils.getInstance()
                .getService()
                .getSearchWeather(WeatherConstants.getWeatherUrl(latitude, longitude))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (Utils.isNotNull(view)) {
                        view.loadRequestStarted();
                    }
                })
                .subscribe(new BaseConsumerNext<WeatherResponse>() {
                    @Override
                    public void accept(WeatherResponse weatherResponse) throws Exception {
                        super.accept(weatherResponse);
                        // View callbacks run inside try, so an exception in them is logged here
                        // instead of going to the error consumer, which would show a network error
                        // after a successful response.
                        try {
                            if (Utils.isNotNull(view) && Utils.isNotNull(weatherResponse)) {
                                view.showRefresh(weatherResponse);
                            }
                            view.loadRequestCompleted();
                        } catch (Exception e) {
                            DebugLogger.e(e);
                        }
                    }
                }, new BaseConsumerError() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        // On failure the view first ends its loading state, then shows the network
                        // error.
                        if (Utils.isNotNull(view)) {
                            view.loadRequestCompleted();
                            view.showErrorNetwork();
                        }
                        // Clears the failed subscription; the next updateWeather call starts a
                        // fresh one.
                        RxJavaUtils.dispose(mWeatherDisposable);
                    }
                });
    }
}
