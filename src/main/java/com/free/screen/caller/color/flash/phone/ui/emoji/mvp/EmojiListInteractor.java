/*
 * Loads one page of a category's emojis through the rx_cache provider, backed by the encrypted
 * service. The page goes to a list view as a refresh, a further page or an end-of-list signal.
 * getEmojiList builds the network call, and getEmojis wraps it in the cache, subscribes on io and
 * delivers on the main thread. Only the latest request is held, and detachView disposes it.
 */
package com.free.screen.caller.color.flash.phone.ui.emoji.mvp;

import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.cache.DataListCache;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiModel;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.EvictDynamicKeyGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class EmojiListInteractor implements EmojiListContract.Interactor {

    private Disposable mEmojiDisp;

    @Override
    public void detachView() {
        RxJavaUtils.dispose(mEmojiDisp);
    }

    @Override
    public void getEmojis(EmojiListContract.View view, int id, int page, int limit, boolean isRefresh) {
        // Cached per (category, page) for the list cache's 30 minutes; stored entries are kept.
        mEmojiDisp = DataListCache.getInstance().getProvider()
                .getEmojis(getEmojiList(id, page, limit), new DynamicKeyGroup(id, page), new EvictDynamicKeyGroup(false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (Utils.isNotNull(view)) {
                        view.loadRequestStarted();
                    }
                })
                .subscribe(new BaseConsumerNext<ArrayList<EmojiModel>>() {
                    @Override
                    public void accept(ArrayList<EmojiModel> data) throws Exception {
                        super.accept(data);
                        if (Utils.isNotNull(view)) {
                            // An empty page ends paging whether it was a refresh or a further
                            // page. For example, a refresh that gets no emojis calls loadEnded,
                            // not showRefresh with an empty list.
                            if (Utils.isNotEmptyCollection(data)) {
                                if (isRefresh) {
                                    view.showRefresh(data);
                                } else {
                                    view.showLoadMore(data);
                                }
                            } else {
                                view.loadEnded();
                            }
                            // loadRequestCompleted follows every delivered page, empty or not.
                            view.loadRequestCompleted();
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

    private Observable<ArrayList<EmojiModel>> getEmojiList(int id, int page, int limit) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("em_cat_id", id);
        params.put("page", page);
        params.put("page_size", limit);
        return NetWorkUtils.getInstance().getEncryptService().getEmojiList(params)
                .flatMap(response -> Observable.just(Utils.isNotNull(response.getEmojis())
                        ? response.getEmojis() : new ArrayList<EmojiModel>()));
    }
}
