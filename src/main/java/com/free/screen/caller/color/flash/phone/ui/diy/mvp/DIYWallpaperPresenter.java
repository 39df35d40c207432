/*
 * Connects the wallpaper view to a DIYWallpaperInteractor, forwarding each sort request with the
 * current view.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.mvp;

import com.free.screen.caller.color.flash.phone.base.BasePresenterImpl;

public class DIYWallpaperPresenter extends BasePresenterImpl<DIYWallpaperContract.View, DIYWallpaperContract.Interactor>
        implements DIYWallpaperContract.Presenter {


    @Override
    public DIYWallpaperContract.Interactor initModel() {
        return new DIYWallpaperInteractor();
    }

    @Override
    public void detachView() {
        // The interactor disposes its pending request first, then the base detach runs.
        getMvpModel().detachView();
        super.detachView();
    }

    @Override
    public void getWallpaperSort() {
        getMvpModel().getWallpaperSort(getMvpView());
    }
}
