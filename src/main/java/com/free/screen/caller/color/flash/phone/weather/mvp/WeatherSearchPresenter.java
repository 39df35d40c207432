/*
 * Links the city-search view to WeatherSearchInteractor and passes each query on with the attached
 * view.
 */
package com.free.screen.caller.color.flash.phone.weather.mvp;

import com.free.screen.caller.color.flash.phone.base.BasePresenterImpl;

public class WeatherSearchPresenter extends BasePresenterImpl<WeatherSearchContract.View, WeatherSearchContract.Interactor> implements WeatherSearchContract.Presenter {

    @Override
    public WeatherSearchContract.Interactor initModel() {
        return new WeatherSearchInteractor();
    }

    @Override
    public void detachView() {
        // Cancels any pending search before the base class detaches the view, so no callback
        // arrives after detach.
        getMvpModel().detachView();
        super.detachView();
    }

    @Override
    public void searchCity(String query) {
        getMvpModel().searchCity(getMvpView(), query);
    }
}
