/*
 * Declares the MVP contract for the game list: the presenter passes refresh and load-more requests
 * to an interactor, which reports results to the view and can drop its request on detach.
 */
package com.free.screen.caller.color.flash.phone.ui.game;

import com.free.screen.caller.color.flash.phone.base.BaseListContract;

public interface GameListContract extends BaseListContract {
    interface View extends BaseListContract.View {
    }

    interface Presenter extends BaseListContract.Presenter<View> {
        void getThemeList(boolean isLoadRefresh);
    }

    interface Interactor extends BaseListContract.Interactor {
        void detachView();
        void getThemeList(View view, boolean isRefresh);
    }
}
