/*
 * Forwards the emoji category request to an EmojiInteractor with the attached view, which gets the
 * result; detaching detaches the interactor first, then the base presenter.
 */
package com.free.screen.caller.color.flash.phone.ui.emoji.mvp;

import com.free.screen.caller.color.flash.phone.base.BasePresenterImpl;

public class EmojiPresenter extends BasePresenterImpl<EmojiContract.View, EmojiContract.Interactor>
        implements EmojiContract.Presenter {

    @Override
    public EmojiContract.Interactor initModel() {
        return new EmojiInteractor();
    }

    @Override
    public void detachView() {
        getMvpModel().detachView();
        super.detachView();
    }

    @Override
    public void getEmojiSort() {
        getMvpModel().getEmojiSort(getMvpView());
    }
}
