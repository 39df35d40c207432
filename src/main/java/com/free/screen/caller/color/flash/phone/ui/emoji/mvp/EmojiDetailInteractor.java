/*
 * Fetches one page of a category's emojis straight from the encrypted service, with no local
 * cache, and reports to the view on the main thread. Only the latest request is kept in
 * mEmojiDisp, which detachView disposes so its callbacks stop.
 */
package com.free.screen.caller.color.flash.phone.ui.emoji.mvp;

import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.data.network.response.EmojiResponse;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class EmojiDetailInteractor implements EmojiDetailContract.Interactor {

    /**
     * Holds only the most recent request; detachView and the error path dispose it.
     */
    private Disposable mEmojiDisp;

    @Override
    public void detachView() {
        RxJavaUtils.dispose(mEmojiDisp);
    }

    @Override
    public void getEmojis(EmojiDetailContract.View view, int id, int page, int limit, boolean isRefresh) {
        HashMap<String, Object> params = new HashMap<>();
        // The server keys are em_cat_id for the category and page and page_size for paging.
        params.put("em_cat_id", id);
        params.put("page", page);
        params.put("page_size", limit);
        mEmojiDisp = NetWorkUtils.getInstance().getEncryptService().getEmojiList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (Utils.isNotNull(view)) {
                        view.loadRequestStarted();
                    }
                })
                .subscribe(new BaseConsumerNext<EmojiResponse>() {
                    @Override
                    public void accept(EmojiResponse response) throws Exception {
                        super.accept(response);
                        // If the view passed in is null, the response is dropped without any
                        // callback.
                        if (Utils.isNotNull(view)) {
                            // A response without a list counts as a loading error.
                            if (Utils.isNotNull(response.getEmojis())) {
                                view.setEmojis(response);
                                view.loadRequestCompleted();
                            } else {
                                // The loading state ends before the error is shown, the same order
                                // as on success.
                                view.loadRequestCompleted();
                                view.showLoadingError();
                            }
                        }
                    }
                }, new BaseConsumerError() {
                    @Override
                    public void accept(Throwable error) {
                        super.accept(error);
                        if (Utils.isNotNull(view)) {
                            view.loadRequestCompleted();
                            view.showErrorNetwork();
                        }
                        // The finished request is disposed so that mEmojiDisp keeps nothing
                        // running.
                        RxJavaUtils.dispose(mEmojiDisp);
                    }
                });
    }
}
