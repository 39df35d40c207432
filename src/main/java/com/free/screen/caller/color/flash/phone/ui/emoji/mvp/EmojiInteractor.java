/*
 * Loads the emoji category tabs through the rx_cache provider under one dynamic key, and falls
 * back to the last saved answer when loading fails. getEmojiSort(view) subscribes, saves each
 * success with CachePrefHelper and pushes it to the view. The private getEmojiSort() supplies the
 * network call the provider uses and turns a bad response into an error. detachView disposes the
 * one stored request.
 */
package com.free.screen.caller.color.flash.phone.ui.emoji.mvp;

import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.cache.DataListCache;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiSortContainerModel;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.data.pref.CachePrefHelper;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rx_cache2.DynamicKey;

public class EmojiInteractor implements EmojiContract.Interactor {

    private Disposable mEmojiSortDisp;

    @Override
    public void detachView() {
        RxJavaUtils.dispose(mEmojiSortDisp);
    }

    @Override
    public void getEmojiSort(EmojiContract.View view) {
        // Kept 30 minutes by the list cache; the last answer is also stored in CachePrefHelper so
        // the tabs still show when the server cannot be reached.
        mEmojiSortDisp = DataListCache.getInstance().getProvider()
                .getEmojiSort(getEmojiSort(), new DynamicKey("emoji_sort_v2"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (Utils.isNotNull(view)) {
                        view.loadRequestStarted();
                    }
                })
                .subscribe(new BaseConsumerNext<EmojiSortContainerModel>() {
                    @Override
                    public void accept(EmojiSortContainerModel data) throws Exception {
                        super.accept(data);
                        // Saved before the view check, so the fallback copy is refreshed even when
                        // no view is attached.
                        CachePrefHelper.putEmojiSortsV2(data);
                        if (Utils.isNotNull(view)) {
                            view.setEmojiSort(data);
                            view.loadRequestCompleted();
                        }
                    }
                }, new BaseConsumerError() {
                    @Override
                    public void accept(Throwable error) {
                        super.accept(error);
                        if (Utils.isNotNull(view)) {
                            // Network failures and bad responses from getEmojiSort() both land
                            // here, and either way the saved copy is tried first.
                            EmojiSortContainerModel cache = CachePrefHelper.getEmojiSortsV2();
                            if (Utils.isNotNull(cache)) {
                                view.setEmojiSort(cache);
                                view.loadRequestCompleted();
                            } else {
                                // The view sees a network error only when no saved copy exists.
                                view.loadRequestCompleted();
                                view.showErrorNetwork();
                            }
                        }
                        // The finished request is disposed so that mEmojiSortDisp keeps nothing
                        // running.
                        RxJavaUtils.dispose(mEmojiSortDisp);
                    }
                });
    }

    /**
     * A response that is not ok or has no data reaches the error consumer.
     */
    private Observable<EmojiSortContainerModel> getEmojiSort() {
        return NetWorkUtils.getInstance().getEncryptService().getEmojiSortsV2()
                .flatMap(response -> response.isOk() && Utils.isNotNull(response.getData())
                        ? Observable.just(response.getData())
                        : Observable.error(new IllegalStateException("emoji sort: " + response.getCode())));
    }
}
