/*
 * Declares the view, interactor and presenter roles for loading theme categories as a paged list:
 * the presenter forwards requests to the interactor, and the results go back to the view.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.mvp;

import com.free.screen.caller.color.flash.phone.base.BaseContract;
import com.free.screen.caller.color.flash.phone.base.BaseListContract;

public interface CategoryContract {
    interface View extends BaseListContract.View {
        @Override
        void loadRequestStarted();

        @Override
        void loadRequestCompleted();

        @Override
        void showErrorNetwork();

        @Override
        void showLoadingError();
    }

    interface Interactor extends BaseContract.BaseInteractor {
        /**
         * Takes the view with each call, and results are delivered to that view instance.
         */
        void getThemeCategoryList(View view, int page, int pageSize, boolean refresh);

        void detachView();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void getThemeCategoryList(int page, int pageSize, boolean refresh);
    }
}
