/*
 * Loads the theme categories through the RxCache provider and delivers the list on the main
 * thread. The provider is given the network observable as its source and the key "theme_category".
 * The private getThemeCategories builds that source by unwrapping the response into its category
 * list. Two disposables are tracked, and detachView releases both.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.mvp;

import com.free.screen.caller.color.flash.phone.base.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.cache.DataListCache;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeCategory;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rx_cache2.DynamicKey;

import java.util.ArrayList;

public class DIYThemeInteractor implements DIYThemeContract.Interactor {
    /**
     * Handle of the current category request, replaced on each call.
     */
    private Disposable mCategoriesDisp;
    private Disposable mCategoryListDisp;

    @Override
    public void detachView() {
        RxJavaUtils.dispose(mCategoriesDisp);
        RxJavaUtils.dispose(mCategoryListDisp);
    }

    @Override
    public void getThemeCategories(DIYThemeContract.View view) {
        // The provider decides whether to serve stored data under this key or to subscribe to the
        // network source. Every call uses the same fixed key, so all calls share one entry.
        mCategoriesDisp = DataListCache.getInstance().getProvider()
                .getThemeCategories(getThemeCategories(),
                        new DynamicKey("theme_category")
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseConsumerNext<ArrayList<ThemeCategory>>() {
                               @Override
                               public void accept(ArrayList<ThemeCategory> list) throws Exception {
                                   super.accept(list);
                                   // A list that passes both checks goes to the view and loading
                                   // ends; otherwise showLoadingError is called, and
                                   // loadRequestCompleted is not.
                                   if (Utils.isNotNull(list) && Utils.isNotEmptyCollection(list)) {
                                       view.setThemeCategories(list);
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
                                // On failure the loading state ends before the network error is
                                // shown.
                                if (Utils.isNotNull(view)) {
                                    view.loadRequestCompleted();
                                    view.showErrorNetwork();
                                }
                                RxJavaUtils.dispose(mCategoriesDisp);
                            }
                        }
                );
    }

    private Observable<ArrayList<ThemeCategory>> getThemeCategories() {
        // Maps each response to its category list. Observable.just rejects a null list, so a
        // response without categories arrives at the error consumer.
        return NetWorkUtils.getInstance().getEncryptService().getThemeCategories()
                .flatMap(
                        response -> Observable.just(response.getCategories())
                );
    }


}
