package com.free.screen.caller.color.flash.phone.ui.emoji.mvp;

import com.free.screen.caller.color.flash.phone.base.BaseContract;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiSortContainerModel;

/**
 * Emoji centre: the categories shown as tabs (cat_1) and the rotate images that mark new emoji.
 */
public interface EmojiContract {
    interface View extends BaseContract.BaseMvpView {
        void setEmojiSort(EmojiSortContainerModel emojiSort);

        void loadRequestStarted();

        void loadRequestCompleted();

        void showErrorNetwork();

        void showLoadingError();
    }

    interface Interactor extends BaseContract.BaseInteractor {
        void getEmojiSort(View view);

        void detachView();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void getEmojiSort();
    }
}
