/*
 * Connects the icon pack list view to an IconPackListInteractor and forwards each page request
 * with the current view and refresh flag.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.mvp;

import com.free.screen.caller.color.flash.phone.base.BasePresenterImpl;

public class IconPackListPresenter extends BasePresenterImpl<IconPackListContract.View, IconPackListContract.Interactor>
        implements IconPackListContract.Presenter {


    @Override
    public IconPackListContract.Interactor initModel() {
        return new IconPackListInteractor();
    }

    @Override
    public void getIconPackList(int page, int pageSize, boolean refresh) {
        getMvpModel().getIconPackList(getMvpView(), page, pageSize, refresh);
    }
}
