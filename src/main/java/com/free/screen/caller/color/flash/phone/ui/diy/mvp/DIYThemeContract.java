/*
 * Declares the roles for loading all theme categories in one request; the result reaches the view
 * through setThemeCategories rather than through paged list callbacks.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.mvp;

import com.free.screen.caller.color.flash.phone.base.BaseContract;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeCategory;

import java.util.ArrayList;

public interface DIYThemeContract {
    interface View extends BaseContract.BaseMvpView {
        void loadRequestStarted();

        void loadRequestCompleted();

        void showErrorNetwork();

        void showLoadingError();

        void setThemeCategories(ArrayList<ThemeCategory> list);
    }

    interface Interactor extends BaseContract.BaseInteractor {
        /**
         * Receives the view with each call, and the interactor reports results to it directly.
         */
        void getThemeCategories(View view);

        void detachView();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void getThemeCategories();
    }
}
