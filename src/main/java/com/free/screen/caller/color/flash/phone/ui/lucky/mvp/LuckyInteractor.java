/*
 * Fetches the lucky result from the encrypted network service on an io thread and delivers it on
 * the main thread to the view passed in. A non-null body calls setLuckyResult, then
 * loadRequestCompleted. A null body calls only showLoadingError. A failure calls
 * loadRequestCompleted, then showErrorNetwork. detachView disposes the pending request, so no
 * callback reaches a detached view.
 */
package com.free.screen.caller.color.flash.phone.ui.lucky.mvp;

import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.ui.lucky.model.LuckyResponse;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LuckyInteractor implements LuckyContract.Interactor {

    /**
     * Subscription of the latest request, disposed on detach or after an error.
     */
    private Disposable mLuckyDisp;

    @Override
    public void detachView() {
        RxJavaUtils.dispose(mLuckyDisp);
    }

    @Override
    public void getLuckyResult(LuckyContract.View mvpView) {
        // Public entry point; the request itself is built in getSortV2.
        getSortV2(mvpView);
    }

    private void getSortV2(final LuckyContract.View listener) {
        mLuckyDisp = NetWorkUtils.getInstance()
                .getEncryptService().getLuckyResultModel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseConsumerNext<LuckyResponse>() {
                    @Override
                    public void accept(LuckyResponse recommendResponse) throws Exception {
                        super.accept(recommendResponse);
                        if (Utils.isNotNull(recommendResponse)) {
                            listener.setLuckyResult(recommendResponse);
                            listener.loadRequestCompleted();
                        } else {
                            listener.showLoadingError();
                        }
                    }
                }, new BaseConsumerError() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        if (Utils.isNotNull(listener)) {
                            listener.loadRequestCompleted();
                            listener.showErrorNetwork();
                        }
                        // Clears the subscription after an error, as detachView would.
                        RxJavaUtils.dispose(mLuckyDisp);
                    }
                });
    }

}
