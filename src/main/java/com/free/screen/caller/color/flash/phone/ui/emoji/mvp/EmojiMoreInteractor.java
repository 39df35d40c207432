/*
 * Fetches one page of the emoji store list through the encrypted service and reports it to the
 * view on the main thread. Each call disposes the previous request, so only the latest request's
 * result reaches the view, and detachView disposes it too. A response that is not ok or has no
 * data becomes an error. The error path runs the caller's onError, completes loading, then shows a
 * network error for a refresh or a loading error for a later page.
 */
package com.free.screen.caller.color.flash.phone.ui.emoji.mvp;

import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiSortMoreModel;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class EmojiMoreInteractor implements EmojiMoreContract.Interactor {

    /**
     * The single in-flight store request, replaced on each call after the old one is disposed.
     */
    private Disposable mMoreDisp;

    @Override
    public void detachView() {
        RxJavaUtils.dispose(mMoreDisp);
    }

    @Override
    public void getMoreEmojiList(EmojiMoreContract.View view, int type, int page, int pageSize, boolean refresh, Runnable onError) {
        RxJavaUtils.dispose(mMoreDisp);
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page);
        params.put("page_size", pageSize);
        // flatMap turns a failed code or null data into an IllegalStateException, so both reach
        // the one error consumer below.
        mMoreDisp = NetWorkUtils.getInstance().getEncryptService().getMoreEmojiList(params)
                .flatMap(response -> response.isOk() && Utils.isNotNull(response.getData())
                        ? Observable.just(response.getData())
                        : Observable.<EmojiSortMoreModel>error(new IllegalStateException("emoji store: " + response.getCode())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // Runs when the subscription starts, before the request goes out, so the view
                    // can show its loading state.
                    if (Utils.isNotNull(view)) {
                        view.loadRequestStarted();
                    }
                })
                .subscribe(new BaseConsumerNext<EmojiSortMoreModel>() {
                    @Override
                    public void accept(EmojiSortMoreModel data) throws Exception {
                        super.accept(data);
                        if (Utils.isNotNull(view)) {
                            // The first page is set before completing, so the view has its model
                            // when it picks the state. A later page completes first: completing
                            // re-arms load-more, which an empty page must then end.
                            if (refresh) {
                                view.setMoreEmojiList(data);
                                view.loadRequestCompleted();
                            } else {
                                view.loadRequestCompleted();
                                view.loadMoreEmojiList(data);
                            }
                        }
                    }
                }, new BaseConsumerError() {
                    @Override
                    public void accept(Throwable error) {
                        super.accept(error);
                        // onError runs even when the view is null, so the caller's page rollback
                        // is never skipped.
                        onError.run();
                        if (Utils.isNotNull(view)) {
                            view.loadRequestCompleted();
                            // A failed later page ends load-more instead of retrying at once.
                            if (refresh) {
                                view.showErrorNetwork();
                            } else {
                                view.showLoadingError();
                            }
                        }
                    }
                });
    }
}
