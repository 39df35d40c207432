/*
 * Presenter that creates a WallpaperListInteractor as its model and forwards wallpaper page
 * requests to it together with the attached view, which the interactor then notifies of progress
 * and results.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.mvp;

import com.free.screen.caller.color.flash.phone.base.BasePresenterImpl;

public class WallpaperListPresenter extends BasePresenterImpl<WallpaperListContract.View, WallpaperListContract.Interactor>
        implements WallpaperListContract.Presenter {

    @Override
    public WallpaperListContract.Interactor initModel() {
        return new WallpaperListInteractor();
    }

    @Override
    public void getWallpaperList(int cate_id, int page, int page_size, boolean isRefresh) {
        getMvpModel().getWallpaperList(getMvpView(), cate_id, page, page_size, isRefresh);
    }

}
