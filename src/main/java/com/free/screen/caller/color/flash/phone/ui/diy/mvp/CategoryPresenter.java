/*
 * Connects the category view to a CategoryInteractor, passing the current view along with each
 * list request and releasing the interactor's request on detach.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.mvp;

import com.free.screen.caller.color.flash.phone.base.BasePresenterImpl;

public class CategoryPresenter extends BasePresenterImpl<CategoryContract.View, CategoryContract.Interactor>
        implements CategoryContract.Presenter {


    @Override
    public CategoryContract.Interactor initModel() {
        return new CategoryInteractor();
    }

    @Override
    public void detachView() {
        // The interactor's subscription is disposed before the base detach runs.
        getMvpModel().detachView();
        super.detachView();
    }


    @Override
    public void getThemeCategoryList(int page, int pageSize, boolean refresh) {
        getMvpModel().getThemeCategoryList(getMvpView(), page, pageSize, refresh);
    }
}
