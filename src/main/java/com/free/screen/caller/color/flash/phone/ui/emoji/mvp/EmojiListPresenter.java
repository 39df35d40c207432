/*
 * Forwards emoji list requests to an EmojiListInteractor, passing the attached view so the
 * interactor reports results to it directly; detaching tears down the interactor before the base
 * presenter detaches.
 */
package com.free.screen.caller.color.flash.phone.ui.emoji.mvp;

import com.free.screen.caller.color.flash.phone.base.BasePresenterImpl;

public class EmojiListPresenter extends BasePresenterImpl<EmojiListContract.View, EmojiListContract.Interactor>
        implements EmojiListContract.Presenter {

    @Override
    public EmojiListContract.Interactor initModel() {
        return new EmojiListInteractor();
    }

    @Override
    public void detachView() {
        getMvpModel().detachView();
        super.detachView();
    }

    @Override
    public void getEmojis(int id, int page, int limit, boolean isRefresh) {
        getMvpModel().getEmojis(getMvpView(), id, page, limit, isRefresh);
    }
}
