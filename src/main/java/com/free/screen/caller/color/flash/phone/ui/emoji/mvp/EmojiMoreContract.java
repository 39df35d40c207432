/*
 * Declares the MVP roles of the emoji store list: the presenter asks by type and refresh flag, the
 * interactor runs the paged request, and the view gets pages and loading or error states.
 */
package com.free.screen.caller.color.flash.phone.ui.emoji.mvp;

import com.free.screen.caller.color.flash.phone.base.BaseContract;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiSortMoreModel;

/**
 * Emoji store: banner categories (cat_2) and the paged category list (cat_3).
 */
public interface EmojiMoreContract {
    interface View extends BaseContract.BaseMvpView {
        void setMoreEmojiList(EmojiSortMoreModel emojiSortMoreModel);

        void loadMoreEmojiList(EmojiSortMoreModel emojiSortMoreModel);

        void loadRequestStarted();

        void loadRequestCompleted();

        void showErrorNetwork();

        void showLoadingError();
    }

    interface Interactor extends BaseContract.BaseInteractor {
        /**
         * onError runs on failure before any view callback, so the caller can undo its page step
         * first.
         */
        void getMoreEmojiList(View view, int type, int page, int pageSize, boolean refresh, Runnable onError);

        void detachView();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void getMoreEmojiList(int type, boolean refresh);
    }
}
