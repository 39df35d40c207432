/*
 * Declares the wallpaper-list MVP roles on top of the shared list contract. The presenter takes
 * only category and paging arguments, while the interactor also receives the view it reports
 * progress and results to.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.mvp;

import com.free.screen.caller.color.flash.phone.base.BaseListContract;

public interface WallpaperListContract extends BaseListContract {

    interface View extends BaseListContract.View {}

    interface Interactor extends BaseListContract.Interactor {
        /**
         * Cancels any wallpaper request the interactor still has pending.
         */
        void detachView();

        void getWallpaperList(WallpaperListContract.View view, int cate_id, int page, int page_size, boolean isRefresh);
    }

    interface Presenter extends BaseListContract.Presenter<WallpaperListContract.View> {
        void getWallpaperList(int cate_id, int page, int page_size, boolean isRefresh);
    }
}
