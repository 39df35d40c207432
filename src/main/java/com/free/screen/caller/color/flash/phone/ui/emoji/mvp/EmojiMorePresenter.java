package com.free.screen.caller.color.flash.phone.ui.emoji.mvp;

import com.free.screen.caller.color.flash.phone.base.BasePresenterImpl;

/**
 * Keeps the store's page: a refresh asks for page 1, each load-more for the next one.
 */
public class EmojiMorePresenter extends BasePresenterImpl<EmojiMoreContract.View, EmojiMoreContract.Interactor>
        implements EmojiMoreContract.Presenter {

    private static final int PAGE_SIZE = 20;
    private int mPage = 1;

    @Override
    public EmojiMoreContract.Interactor initModel() {
        return new EmojiMoreInteractor();
    }

    @Override
    public void detachView() {
        getMvpModel().detachView();
        super.detachView();
    }

    @Override
    public void getMoreEmojiList(int type, boolean refresh) {
        final int page = refresh ? 1 : mPage + 1;
        final int previous = mPage;
        mPage = page;
        // A failed page is asked again next time.
        getMvpModel().getMoreEmojiList(getMvpView(), type, page, PAGE_SIZE, refresh, () -> {
            if (mPage == page) {
                mPage = previous;
            }
        });
    }
}
