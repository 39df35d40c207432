/*
 * Presenter that creates a ThemeListInteractor as its model and forwards theme-list and banner
 * requests to it, so the interactor can report results to a view.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.mvp;

import com.free.screen.caller.color.flash.phone.base.BasePresenterImpl;

public class ThemeListPresenter extends BasePresenterImpl<ThemeListContract.View, ThemeListContract.Interactor>
        implements ThemeListContract.Presenter {

    @Override
    public ThemeListContract.Interactor initModel() {
        return new ThemeListInteractor();
    }

    @Override
    public void getThemeList(int cate_id, int page, int page_size, boolean isRefresh) {
        // Unlike getBannerList, which reports to the view its caller passes in, this request
        // reports to the view the base presenter currently holds.
        getMvpModel().getThemeList(getMvpView(), cate_id, page, page_size, isRefresh);
    }

    @Override
    public void getBannerList(ThemeListContract.View view, int from_page) {
        getMvpModel().getBannerList(view, from_page);
    }
}
