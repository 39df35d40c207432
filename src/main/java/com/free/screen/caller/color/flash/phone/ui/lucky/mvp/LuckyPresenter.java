/*
 * Creates a LuckyInteractor as its model and forwards getLuckyResult with the current view. On
 * detach it disposes the interactor's request before the base class detaches the view.
 */
package com.free.screen.caller.color.flash.phone.ui.lucky.mvp;

import com.free.screen.caller.color.flash.phone.base.BasePresenterImpl;

public class LuckyPresenter extends
        BasePresenterImpl<LuckyContract.View, LuckyContract.Interactor> implements LuckyContract.Presenter {


    @Override
    public LuckyContract.Interactor initModel() {
        return new LuckyInteractor();
    }

    @Override
    public void detachView() {
        getMvpModel().detachView();
        super.detachView();
    }

    @Override
    public void getLuckyResult() {
        getMvpModel().getLuckyResult(getMvpView());
    }
}
