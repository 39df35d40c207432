/*
 * MVP contracts: views expose a Context, and presenters attach to and detach from a view, follow
 * resume and stop, and start loading data.
 */
package com.free.screen.caller.color.flash.phone.base;

import android.content.Context;

import androidx.annotation.NonNull;

public interface BaseContract {
    interface BaseMvpView {
        Context getViewContext();
    }

    interface BaseInteractor {

    }

    interface BasePresenter<V extends BaseContract.BaseMvpView> {
        void attachView(@NonNull V view);

        void detachView();

        void onResume();

        void onStop();

        void startData();
    }
}
