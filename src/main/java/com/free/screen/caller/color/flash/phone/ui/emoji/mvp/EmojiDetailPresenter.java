/*
 * Connects the detail view to an EmojiDetailInteractor and forwards each page request with the
 * view attached at that moment.
 */
package com.free.screen.caller.color.flash.phone.ui.emoji.mvp;

import com.free.screen.caller.color.flash.phone.base.BasePresenterImpl;

public class EmojiDetailPresenter extends BasePresenterImpl<EmojiDetailContract.View, EmojiDetailContract.Interactor>
        implements EmojiDetailContract.Presenter {

    @Override
    public EmojiDetailContract.Interactor initModel() {
        return new EmojiDetailInteractor();
    }

    @Override
    public void detachView() {
        // The interactor's request is disposed before the base class detaches the view.
        getMvpModel().detachView();
        super.detachView();
    }

    @Override
    public void getEmojis(int id, int page, int limit, boolean isRefresh) {
        getMvpModel().getEmojis(getMvpView(), id, page, limit, isRefresh);
    }
}
