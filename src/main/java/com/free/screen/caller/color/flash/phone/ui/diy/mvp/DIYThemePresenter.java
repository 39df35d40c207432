/*
 * Connects the DIY theme view to a DIYThemeInteractor, forwarding category requests with the
 * current view and disposing them on detach.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.mvp;

import com.free.screen.caller.color.flash.phone.base.BasePresenterImpl;

public class DIYThemePresenter extends BasePresenterImpl<DIYThemeContract.View, DIYThemeContract.Interactor>
        implements DIYThemeContract.Presenter {


    @Override
    public DIYThemeContract.Interactor initModel() {
        return new DIYThemeInteractor();
    }

    @Override
    public void detachView() {
        // Disposes the interactor's requests before the base detach logic runs.
        getMvpModel().detachView();
        super.detachView();
    }

    @Override
    public void getThemeCategories() {
        getMvpModel().getThemeCategories(getMvpView());
    }
}
