/*
 * Fetches one page of wallpapers for a category through an RxCache provider backed by the
 * encrypted network service, and reports the outcome to the list view on the main thread. The
 * private getWallpaperList builds the network Observable. The provider caches it under a key of
 * category and page. The subscription then drives the view through started, refresh or load-more
 * or ended, and completed callbacks. The single Disposable field holds the latest request so that
 * detachView can cancel it, and each new call replaces it.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.mvp;

import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.cache.DataListCache;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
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

public class WallpaperListInteractor implements WallpaperListContract.Interactor {

    private Disposable mWallpaperDisp;

    @Override
    public void detachView() {
        RxJavaUtils.dispose(mWallpaperDisp);
    }

    @Override
    public void getWallpaperList(WallpaperListContract.View view,
                                 int cate_id, int page, int page_size, boolean isRefresh) {
        // The cache key is the (cate_id, page) group. EvictDynamicKeyGroup(false) leaves any
        // cached entry for that group in place instead of forcing a fresh fetch.
        this.mWallpaperDisp = DataListCache.getInstance().getProvider()
                .getWallpaperList(getWallpaperList(cate_id, page, page_size),
                        new DynamicKeyGroup(cate_id, page), new EvictDynamicKeyGroup(false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (Utils.isNotNull(view)) {
                        view.loadRequestStarted();
                    }
                })
                .subscribe(new BaseConsumerNext<ArrayList<WallpaperModel>>() {

                    @Override
                    public void accept(ArrayList<WallpaperModel> data) throws Exception {
                        super.accept(data);
                        if (Utils.isNotNull(view)) {
                            // A null or empty page counts as the end of the list, not as an error,
                            // even on a refresh. For example, page 5 returning [] calls loadEnded.
                            if (Utils.isNotNull(data) && Utils.isNotEmptyCollection(data)) {
                                if (isRefresh) {
                                    view.showRefresh(data);
                                } else {
                                    view.showLoadMore(data);
                                }
                            } else {
                                view.loadEnded();
                            }
                            // Completion is signalled after every successful response, whether or
                            // not data arrived.
                            view.loadRequestCompleted();
                        }
                    }
                }, new BaseConsumerError() {
                    @Override
                    public void accept(Throwable error) {
                        super.accept(error);
                        if (Utils.isNotNull(view)) {
                            // On failure, completion is likewise reported, and it comes before the
                            // network error.
                            view.loadRequestCompleted();
                            view.showErrorNetwork();
                        }
                        // Releases this request's subscription once it has failed.
                        RxJavaUtils.dispose(mWallpaperDisp);
                    }
                });
    }

    /**
     * params1 is the wallpaper category id, params2 the page and params3 the page size; the
     * request also sends a fixed version of 1. The response wrapper is reduced to just its
     * wallpaper list.
     */
    private Observable<ArrayList<WallpaperModel>> getWallpaperList(int params1, int params2, int params3) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("wp_cat_id", params1);
        params.put("page", params2);
        params.put("page_size", params3);
        params.put("version", 1);
        return NetWorkUtils.getInstance().getEncryptService().getWallpaperList(params)
                .flatMap(response -> Observable.just(response.getWallpapers()));
    }
}
