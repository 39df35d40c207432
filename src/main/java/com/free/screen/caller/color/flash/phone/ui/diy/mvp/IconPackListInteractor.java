/*
 * Loads one page of icon packs through the RxCache provider, using the network request built by
 * the private getIconPackList as the source and the page number to key the cached entry. The view
 * is told when loading starts and ends. The refresh flag selects whether a non-empty page replaces
 * or extends the list. The single subscription is kept so detachView and the error path can
 * dispose it.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.mvp;

import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.cache.DataListCache;
import com.free.screen.caller.color.flash.phone.data.model.diy.IconPackModel;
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

public class IconPackListInteractor implements IconPackListContract.Interactor {
    /**
     * Handle of the latest icon pack request; a new call overwrites it.
     */
    private Disposable mThemeDisp;

    @Override
    public void detachView() {
        RxJavaUtils.dispose(mThemeDisp);
    }

    @Override
    public void getIconPackList(IconPackListContract.View view, int page, int pageSize, boolean refresh) {
        // Entries are grouped under "icon_pack" with the page as the sub-key.
        // EvictDynamicKeyGroup(false) keeps any stored page instead of clearing it before the
        // call.
        mThemeDisp = DataListCache.getInstance().getProvider()
                .getIconPackList(getIconPackList(page, pageSize),
                        new DynamicKeyGroup("icon_pack", page),
                        new EvictDynamicKeyGroup(false)
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // doOnSubscribe sits below subscribeOn, so it runs on the thread that calls
                    // subscribe, before the request moves to io.
                    if (Utils.isNotNull(view)) {
                        view.loadRequestStarted();
                    }
                })
                .subscribe(new BaseConsumerNext<ArrayList<IconPackModel>>() {
                               @Override
                               public void accept(ArrayList<IconPackModel> list) throws Exception {
                                   super.accept(list);
                                   if (Utils.isNotNull(view)) {
                                       // For example, a first load with refresh true shows the new
                                       // list via showRefresh, a later page with refresh false
                                       // goes to showLoadMore, and a missing or empty page calls
                                       // loadEnded.
                                       if (Utils.isNotNull(list) && Utils.isNotEmptyCollection(list)) {
                                           if (refresh) {
                                               view.showRefresh(list);
                                           } else {
                                               view.showLoadMore(list);
                                           }
                                       } else {
                                           view.loadEnded();
                                       }
                                       // Runs for every result while the view is present, after
                                       // whichever branch ran.
                                       view.loadRequestCompleted();
                                   }
                               }
                           },
                        new BaseConsumerError() {
                            @Override
                            public void accept(Throwable throwable) {
                                super.accept(throwable);
                                if (Utils.isNotNull(view)) {
                                    view.loadRequestCompleted();
                                    view.showErrorNetwork();
                                }
                                RxJavaUtils.dispose(mThemeDisp);
                            }
                        }
                );
    }

    private Observable<ArrayList<IconPackModel>> getIconPackList(int page, int pageSize) {
        // The page and page_size parameters carry the caller's values unchanged, for example page
        // 2 and pageSize 20.
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("page_size", pageSize);
        return NetWorkUtils.getInstance().getEncryptService().getIconPackList(map)
                .flatMap(response -> Observable.just(response.getIconPackModels())
                );
    }
}
