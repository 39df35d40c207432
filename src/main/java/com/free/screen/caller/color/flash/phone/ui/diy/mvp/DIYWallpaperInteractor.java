/*
 * Loads wallpaper sort groups through the RxCache provider under the key "wallpaper_category",
 * using the network request built by getWallpaperSort as the source. Results arrive on the main
 * thread and go to the view given to the call. The single subscription is held so detachView can
 * dispose it.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.mvp;

import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.cache.DataListCache;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperSortModel;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rx_cache2.DynamicKey;

import java.util.ArrayList;

public class DIYWallpaperInteractor implements DIYWallpaperContract.Interactor {
    /**
     * Handle of the current wallpaper sort request, overwritten on each call.
     */
    private Disposable mEmojiSortDisp;

    @Override
    public void detachView() {
        RxJavaUtils.dispose(mEmojiSortDisp);
    }

    @Override
    public void getWallpaperSort(DIYWallpaperContract.View view) {
        // Each call uses the same fixed key, so the provider keeps one shared entry for all
        // wallpaper sort requests. Fetching runs on io and delivery runs on the main thread.
        mEmojiSortDisp = DataListCache.getInstance().getProvider()
                .getWallpaperSort(getWallpaperSort(),
                        new DynamicKey("wallpaper_category")
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseConsumerNext<ArrayList<WallpaperSortModel>>() {
                               @Override
                               public void accept(ArrayList<WallpaperSortModel> list) throws Exception {
                                   super.accept(list);
                                   // Only a null list is rejected here, so an empty list still
                                   // reaches setWallpaperSort and ends loading.
                                   if (Utils.isNotNull(list)) {
                                       view.setWallpaperSort(list);
                                       view.loadRequestCompleted();
                                   } else {
                                       view.showLoadingError();
                                   }
                               }
                           },
                        new BaseConsumerError() {
                            @Override
                            public void accept(Throwable throwable) {
                                super.accept(throwable);
                                // On an error, ends the loading state, shows the network error,
                                // then disposes the held subscription.
                                if (Utils.isNotNull(view)) {
                                    view.loadRequestCompleted();
                                    view.showErrorNetwork();
                                }
                                RxJavaUtils.dispose(mEmojiSortDisp);
                            }
                        }
                );
    }

    private Observable<ArrayList<WallpaperSortModel>> getWallpaperSort() {
        // Unwraps each response into its sort list. A null list makes Observable.just throw, so it
        // surfaces through the error consumer.
        return NetWorkUtils.getInstance().getEncryptService().getWallpaperSorts()
                .flatMap(response -> Observable.just(response.getWallpaperSorts())
        );
    }
}
