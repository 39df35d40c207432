/*
 * Connects the game list view to a GameListInteractor, passing the current view and the refresh
 * flag straight through for each load request.
 */
package com.free.screen.caller.color.flash.phone.ui.game;

import com.free.screen.caller.color.flash.phone.base.BasePresenterImpl;

public class GameListPresenter extends BasePresenterImpl<GameListContract.View, GameListContract.Interactor> implements GameListContract.Presenter {

    @Override
    public GameListContract.Interactor initModel() {
        return new GameListInteractor();
    }

    @Override
    public void getThemeList(boolean isLoadRefresh) {
        getMvpModel().getThemeList(getMvpView(), isLoadRefresh);
    }
}
