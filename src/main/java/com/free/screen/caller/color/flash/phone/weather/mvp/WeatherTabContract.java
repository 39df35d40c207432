/*
 * MVP contract for the weather tab: the presenter forwards coordinates, and the interactor fetches
 * one WeatherResponse and reports start, completion, network error or fresh data to the view.
 */
package com.free.screen.caller.color.flash.phone.weather.mvp;

import com.free.screen.caller.color.flash.phone.base.BaseContract;
import com.free.screen.caller.color.flash.phone.weather.model.WeatherResponse;

public interface WeatherTabContract extends BaseContract {

    interface View extends BaseContract.BaseMvpView {
        void loadRequestCompleted();

        void loadRequestStarted();

        void showErrorNetwork();

        void showRefresh(WeatherResponse weatherResponse);
    }

    interface Interactor extends BaseContract.BaseInteractor {
        void detachView();

        /**
         * Coordinates are passed as strings, longitude before latitude.
         */
        void updateWeather(View view, String longitude, String latitude);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void updateWeather(String longitude, String latitude);
    }
}
