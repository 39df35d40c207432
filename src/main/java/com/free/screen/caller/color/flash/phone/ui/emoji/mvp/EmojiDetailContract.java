/*
 * Declares the MVP roles for one emoji category page. The presenter forwards the category id, page
 * and page size to the interactor, which drives the view's loading, data and error callbacks.
 */
package com.free.screen.caller.color.flash.phone.ui.emoji.mvp;

import com.free.screen.caller.color.flash.phone.base.BaseContract;
import com.free.screen.caller.color.flash.phone.data.network.response.EmojiResponse;

/**
 * Emoji pack detail: the emojis of one category.
 */
public interface EmojiDetailContract {
    interface View extends BaseContract.BaseMvpView {
        void setEmojis(EmojiResponse response);

        void loadRequestStarted();

        void loadRequestCompleted();

        void showErrorNetwork();

        void showLoadingError();
    }

    interface Interactor extends BaseContract.BaseInteractor {
        /**
         * The view is passed on each call rather than stored, so results go to the view the
         * presenter held at that call.
         */
        void getEmojis(View view, int id, int page, int limit, boolean isRefresh);

        void detachView();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void getEmojis(int id, int page, int limit, boolean isRefresh);
    }
}
