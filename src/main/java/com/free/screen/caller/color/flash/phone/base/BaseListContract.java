/*
 * Groups the MVP types for paged list screens. The View callbacks report load progress, errors and
 * new data, and both list base classes implement them. The Presenter and Interactor types add no
 * members.
 */
package com.free.screen.caller.color.flash.phone.base;

import java.util.ArrayList;

public interface BaseListContract extends BaseContract {

    interface View extends BaseContract.BaseMvpView {
        void showLoadingError();

        void showErrorNetwork();

        void loadEnded();

        void loadRequestStarted();

        void loadRequestCompleted();

        /**
         * In both list base classes, showRefresh replaces the data and showLoadMore appends to it.
         */
        void showRefresh(ArrayList data);

        void showLoadMore(ArrayList data);
    }

    interface Presenter<V extends View> extends BaseContract.BasePresenter<V> {
    }

    interface Interactor extends BaseContract.BaseInteractor {
    }
}
