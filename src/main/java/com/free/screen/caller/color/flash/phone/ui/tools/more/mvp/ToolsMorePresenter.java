/*
 * Links the tools view to ToolsMoreInteractor. initModel creates the interactor and registers this
 * presenter as its callback, startData requests the first list, taps are forwarded, and loaded
 * lists are passed to the view if one is still attached.
 */
package com.free.screen.caller.color.flash.phone.ui.tools.more.mvp;

import com.free.screen.caller.color.flash.phone.base.BasePresenterImpl;
import com.free.screen.caller.color.flash.phone.ui.tools.more.model.MoreItem;

import java.util.List;

public class ToolsMorePresenter extends BasePresenterImpl<ToolsMoreContract.View, ToolsMoreContract.Interactor>
    implements ToolsMoreContract.Presenter, ToolsMoreContract.ToolsMoreCallback{

    @Override
    public ToolsMoreContract.Interactor initModel() {
        ToolsMoreInteractor interactor = new ToolsMoreInteractor();
        interactor.setCallback(this);
        return interactor;
    }

    @Override
    public void startData() {
        super.startData();
        if(getMvpModel() != null){
            getMvpModel().loadDatas(null);
        }
    }

    @Override
    public void detachView() {
        if(getMvpModel() != null){
            getMvpModel().detachView();
        }
        super.detachView();
    }

    /**
     * Lists arrive asynchronously on the UI thread, so the view may be gone by then.
     */
    @Override
    public void onDatasLoaded(List<MoreItem> items) {
        if(getMvpView() != null){
            getMvpView().showDatas(items);
        }
    }

    @Override
    public void clickItem(int type) {
        if(getMvpModel() != null){
            getMvpModel().clickItem(type);
        }
    }
}
