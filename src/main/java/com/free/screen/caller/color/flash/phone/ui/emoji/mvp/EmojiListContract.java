/*
 * Extends the shared list contract with an emoji page request that takes a category id, a page, a
 * page size and whether the result replaces or extends the list.
 */
package com.free.screen.caller.color.flash.phone.ui.emoji.mvp;

import com.free.screen.caller.color.flash.phone.base.BaseListContract;

public interface EmojiListContract extends BaseListContract {

    interface View extends BaseListContract.View {}

    interface Interactor extends BaseListContract.Interactor {
        void detachView();

        void getEmojis(EmojiListContract.View view, int id, int page, int limit, boolean isRefresh);
    }

    interface Presenter extends BaseListContract.Presenter<EmojiListContract.View> {
        void getEmojis(int id, int page, int limit, boolean isRefresh);
    }
}
