/*
 * Ties together the three MVP roles for the lucky result. The presenter takes no argument and
 * passes its view to the interactor, which fetches the result and reports back through the View
 * callbacks.
 */
package com.free.screen.caller.color.flash.phone.ui.lucky.mvp;

import com.free.screen.caller.color.flash.phone.base.BaseContract;
import com.free.screen.caller.color.flash.phone.ui.lucky.model.LuckyResponse;

public interface LuckyContract extends BaseContract {

    interface View extends BaseMvpView {

        void loadRequestStarted();

        void loadRequestCompleted();

        void showLoadingError();

        void showErrorNetwork();

        void setLuckyResult(LuckyResponse luckyResponse);
    }

    interface Interactor extends BaseInteractor {

        void detachView();

        void getLuckyResult(LuckyContract.View mvpView);

    }

    interface Presenter extends BasePresenter<LuckyContract.View> {

        void getLuckyResult();
    }

}
