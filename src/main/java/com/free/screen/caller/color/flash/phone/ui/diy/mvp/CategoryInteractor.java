/*
 * Fetches the theme category list from the network service on the io scheduler and delivers it on
 * the Android main thread to the view passed into the call. The refresh flag picks whether a
 * non-empty result replaces the shown list or is appended to it; a missing or empty result ends
 * paging instead. The one subscription is kept in a field so detachView can dispose it.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.mvp;

import com.free.screen.caller.color.flash.phone.base.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.data.network.response.ThemeCategoryResponse;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CategoryInteractor implements CategoryContract.Interactor {
    /**
     * Handle of the latest request; set by getThemeCategoryList and disposed by detachView or by
     * the error handler.
     */
    private Disposable mCategoryListDisp;

    @Override
    public void detachView() {
        RxJavaUtils.dispose(mCategoryListDisp);
    }


    @Override
    public void getThemeCategoryList(CategoryContract.View view, int page, int pageSize, boolean refresh) {
        // Network work runs on io, and the callbacks run on the main thread, where the view can be
        // touched.
        mCategoryListDisp = NetWorkUtils.getInstance().getEncryptService().getThemeCategoryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseConsumerNext<ThemeCategoryResponse>() {
                               @Override
                               public void accept(ThemeCategoryResponse response) throws Exception {
                                   super.accept(response);
                                   // Nothing is shown if the view is gone. For a category list
                                   // that passes both Utils checks, refresh true calls showRefresh
                                   // and false calls showLoadMore; otherwise loadEnded signals
                                   // there is no more data.
                                   if (Utils.isNotNull(view)) {
                                       if (Utils.isNotNull(response) && Utils.isNotEmptyCollection(response.getCategories())) {
                                           if (refresh) {
                                               view.showRefresh(response.getCategories());
                                           } else {
                                               view.showLoadMore(response.getCategories());
                                           }
                                       } else {
                                           view.loadEnded();
                                       }
                                       // Runs after either branch, so the loading state ends on
                                       // every successful result while the view is present.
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
                                // Releases the failed subscription held in the field.
                                RxJavaUtils.dispose(mCategoryListDisp);
                            }
                        }
                );
    }
}
