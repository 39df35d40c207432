/*
 * Runs a city-name search against a remote suggestion endpoint and feeds the results into a list
 * view. The presenter calls searchCity with its view. The request runs on the IO scheduler and its
 * callbacks run on the main thread. The single disposable field holds the one search in flight.
 * detachView cancels that search so no callback reaches a view that has gone away.
 */
package com.free.screen.caller.color.flash.phone.weather.mvp;

import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.weather.model.WeatherCityResponse;

import android.net.Uri;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class WeatherSearchInteractor implements WeatherSearchContract.Interactor {
    /**
     * Holds the one search in flight; it is replaced on each new query and disposed on detach or
     * on error.
     */
    private Disposable mCityDisposable;

    @Override
    public void detachView() {
        RxJavaUtils.dispose(mCityDisposable);
    }

    @Override
    public void searchCity(final WeatherSearchContract.View view, String query) {
        // Uri.encode percent-encodes the query, so spaces and non-ASCII city names stay within a
        // single URL parameter.
        String url = "http://sugg.us.search.yahoo.net/gossip-gl-location/?appid=weather&output=sd1&command=" + Uri.encode(query);
        // Cancels any earlier search first, so a slow older response cannot overwrite the rows of
        // a newer query.
        RxJavaUtils.dispose(mCityDisposable);
        mCityDisposable = NetWorkUtils.getInstance()
                .getService()
                .getSearchWeatherCity(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // doOnSubscribe runs on the subscribing thread, before any network result
                    // arrives.
                    if (Utils.isNotNull(view)) {
                        view.loadRequestStarted();
                    }
                })
                .subscribe(new BaseConsumerNext<WeatherCityResponse>() {
                    @Override
                    public void accept(WeatherCityResponse weatherCityResponse) throws Exception {
                        super.accept(weatherCityResponse);
                        // Rows are built only for a non-empty result list; a null or empty
                        // response leaves the current list untouched.
                        if (Utils.isNotNull(view) && Utils.isNotNull(weatherCityResponse) && Utils.isNotEmptyCollection(weatherCityResponse.getResults())) {
                            ArrayList<Object> dataSet = new ArrayList<>();
                            for (WeatherCityResponse.ResultBean bean : weatherCityResponse.getResults()) {
                                // Each result is tagged with type 2 and added as an Object row,
                                // since the list view takes mixed row types.
                                bean.setType(2);
                                dataSet.add(bean);
                            }
                            view.showRefresh(dataSet);
                        }
                        // These run after every successful response, whether or not any rows were
                        // shown.
                        view.loadEnded();
                        view.loadRequestCompleted();
                    }
                }, new BaseConsumerError() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        if (Utils.isNotNull(view)) {
                            view.loadRequestCompleted();
                            view.showErrorNetwork();
                        }
                        // Clears the failed subscription; the next searchCity call starts a fresh
                        // one.
                        RxJavaUtils.dispose(mCityDisposable);
                    }
                });
    }
}
