/*
 * Links the weather tab view to WeatherTabInteractor and forwards each coordinate update together
 * with the attached view.
 */
package com.free.screen.caller.color.flash.phone.weather.mvp;

import com.free.screen.caller.color.flash.phone.base.BasePresenterImpl;

public class WeatherTabPresenter extends BasePresenterImpl<WeatherTabContract.View, WeatherTabContract.Interactor> implements WeatherTabContract.Presenter {

    @Override
    public WeatherTabContract.Interactor initModel() {
        return new WeatherTabInteractor();
    }

    @Override
    public void detachView() {
        // The model cancels its request before the base class detaches the view, so no weather
        // callback lands afterward.
        getMvpModel().detachView();
        super.detachView();
    }

    @Override
    public void updateWeather(String longitude, String latitude) {
        // Keeps the longitude-then-latitude order that the interactor expects.
        getMvpModel().updateWeather(getMvpView(), longitude, latitude);
    }
}
