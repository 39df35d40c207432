/*
 * MVP contract for city search: the presenter takes a query, the interactor fetches matching
 * cities and pushes them into a list view, and detachView lets the interactor drop its pending
 * request.
 */
package com.free.screen.caller.color.flash.phone.weather.mvp;

import com.free.screen.caller.color.flash.phone.base.BaseContract;
import com.free.screen.caller.color.flash.phone.base.BaseListContract;

public interface WeatherSearchContract extends BaseListContract {
    interface View extends BaseListContract.View {
    }

    interface Interactor extends BaseContract.BaseInteractor {
        void detachView();

        void searchCity(View view, String query);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void searchCity(String query);
    }

}
