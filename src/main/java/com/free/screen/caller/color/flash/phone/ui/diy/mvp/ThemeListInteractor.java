/*
 * Serves three theme requests through the RxCache provider: a paged theme list for a category, a
 * short banner list for the same category, and a list of related themes for one theme id. Each
 * request builds its network source with a private helper and keys the cached entry with a
 * DynamicKeyGroup. It fetches on io and delivers on the main thread to the view passed in. Each
 * request has its own disposable field, and detachView disposes all three.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.mvp;

import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.cache.DataListCache;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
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
import java.util.Map;

public class ThemeListInteractor implements ThemeListContract.Interactor {
    /**
     * Handle of the latest paged theme request.
     */
    private Disposable mThemeDisp;
    /**
     * Handle of the latest banner request.
     */
    private Disposable mBannerDisp;
    /**
     * Handle of the latest related themes request.
     */
    private Disposable mThemeMoreDisp;

    @Override
    public void detachView() {
        // Disposes all three handles, whichever requests are still in flight.
        RxJavaUtils.dispose(mThemeDisp);
        RxJavaUtils.dispose(mBannerDisp);
        RxJavaUtils.dispose(mThemeMoreDisp);
    }

    @Override
    public void getThemeList(ThemeListContract.View view, int page, int pageSize, int categoryId, boolean refresh) {
        // Pages are cached under the category id with the page as sub-key, so each page of each
        // category is stored separately. Passing false keeps stored entries rather than evicting
        // them first.
        mThemeDisp = DataListCache.getInstance().getProvider()
                .getThemeList(getThemeList(page, pageSize, categoryId),
                        new DynamicKeyGroup(categoryId, page),
                        new EvictDynamicKeyGroup(false)
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // Runs on the subscribing thread, before the network call starts on io.
                    if (Utils.isNotNull(view)) {
                        view.loadRequestStarted();
                    }
                })
                .subscribe(new BaseConsumerNext<ArrayList<ThemeModel>>() {
                               @Override
                               public void accept(ArrayList<ThemeModel> list) throws Exception {
                                   super.accept(list);
                                   // A null list skips both branches but still ends loading below.
                                   // An empty list calls loadEnded, and a non-empty one goes to
                                   // showRefresh or showLoadMore according to the refresh flag.
                                   if (Utils.isNotNull(view) && Utils.isNotNull(list)) {
                                       if (Utils.isNotEmptyCollection(list)) {
                                           if (refresh) {
                                               view.showRefresh(list);
                                           } else {
                                               view.showLoadMore(list);
                                           }
                                       } else {
                                           view.loadEnded();
                                       }
                                   }
                                   // Checked separately so that loading ends for every result,
                                   // including a null list.
                                   if (Utils.isNotNull(view)) {
                                       view.loadRequestCompleted();
                                   }
                               }
                           },
                        new BaseConsumerError() {
                            @Override
                            public void accept(Throwable throwable) {
                                super.accept(throwable);
                                // On failure the loading state ends first, then the network error
                                // is shown.
                                if (Utils.isNotNull(view)) {
                                    view.loadRequestCompleted();
                                    view.showErrorNetwork();
                                }
                                RxJavaUtils.dispose(mThemeDisp);
                            }
                        }
                );
    }

    @Override
    public void getBannerList(ThemeListContract.View view, int categoryId) {
        // Banners use the category id as the group key with a fixed sub-key of 0. The source
        // always requests page 1 with 5 items, so there is one banner entry per category.
        mBannerDisp = DataListCache.getInstance().getProvider()
                .getBannerList(getBannerList(categoryId),
                        new DynamicKeyGroup(categoryId, 0),
                        new EvictDynamicKeyGroup(false)
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseConsumerNext<ArrayList<ThemeModel>>() {
                               @Override
                               public void accept(ArrayList<ThemeModel> list) throws Exception {
                                   super.accept(list);
                                   // Only a non-empty list reaches the view, and banner results
                                   // never change the loading state.
                                   if (Utils.isNotNull(view) && Utils.isNotNull(list) && Utils.isNotEmptyCollection(list)) {
                                       view.showBanners(list);
                                   }
                               }
                           },
                        new BaseConsumerError() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Banner errors are not reported to the view; only the
                                // subscription is disposed.
                                super.accept(throwable);
                                RxJavaUtils.dispose(mBannerDisp);
                            }
                        }
                );
    }

    @Override
    public void getThemeMoreList(ThemeListContract.View view, int themeId) {
        // Keyed by the theme id with sub-key 0, so there is one cached entry per theme.
        mThemeMoreDisp = DataListCache.getInstance().getProvider()
                .getThemeMoreList(getThemeMoreList(themeId),
                        new DynamicKeyGroup(themeId, 0),
                        new EvictDynamicKeyGroup(false)
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // Signals the start of loading on the subscribing thread.
                    if (Utils.isNotNull(view)) {
                        view.loadRequestStarted();
                    }
                })
                .subscribe(new BaseConsumerNext<ArrayList<ThemeModel>>() {
                               @Override
                               public void accept(ArrayList<ThemeModel> list) throws Exception {
                                   super.accept(list);
                                   // A non-empty list always replaces the view's list through
                                   // showRefresh, because this request has no load-more path. An
                                   // empty list calls loadEnded.
                                   if (Utils.isNotNull(view) && Utils.isNotNull(list)) {
                                       if (Utils.isNotEmptyCollection(list)) {
                                           view.showRefresh(list);
                                       } else {
                                           view.loadEnded();
                                       }
                                   }
                                   // Ends loading for every result while the view is present.
                                   if (Utils.isNotNull(view)) {
                                       view.loadRequestCompleted();
                                   }
                               }
                           },
                        new BaseConsumerError() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Ends loading, shows the network error, then releases the handle.
                                super.accept(throwable);
                                if (Utils.isNotNull(view)) {
                                    view.loadRequestCompleted();
                                    view.showErrorNetwork();
                                }
                                RxJavaUtils.dispose(mThemeMoreDisp);
                            }
                        }
                );
    }


    private Observable<ArrayList<ThemeModel>> getThemeMoreList(int themeId) {
        // Sends the theme id as th_id, and the response is reduced to its theme list. A null list
        // would make Observable.just fail into the error consumer.
        Map<String, Object> map = new HashMap<>();
        map.put("th_id", themeId);
        return NetWorkUtils.getInstance().getEncryptService().getThemeMoreList(map)
                .flatMap(
                        response -> Observable.just(response.getThemes())
                );
    }

    private Observable<ArrayList<ThemeModel>> getBannerList(int categoryId) {
        // Uses the same endpoint as the paged list, but fixes the query to the first page of five
        // themes for the category.
        HashMap<String, Object> map = new HashMap<>();
        map.put("th_cat_id", categoryId);
        map.put("page", 1);
        map.put("page_size", 5);
        return NetWorkUtils.getInstance().getEncryptService().getThemeList(map)
                .flatMap(
                        response -> Observable.just(response.getThemes())
                );
    }

    private Observable<ArrayList<ThemeModel>> getThemeList(int page, int pageSize, int categoryId) {
        // For example, categoryId 3, page 2 and pageSize 20 send th_cat_id 3, page 2 and page_size
        // 20, and the response's theme list becomes the emitted item.
        HashMap<String, Object> map = new HashMap<>();
        map.put("th_cat_id", categoryId);
        map.put("page", page);
        map.put("page_size", pageSize);
        return NetWorkUtils.getInstance().getEncryptService().getThemeList(map)
                .flatMap(
                        response -> Observable.just(response.getThemes())
                );
    }

}
