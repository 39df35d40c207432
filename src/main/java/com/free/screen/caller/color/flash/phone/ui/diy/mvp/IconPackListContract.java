/*
 * Declares the paged icon pack list roles on top of the shared list contract. The view adds
 * nothing, and the page, page size and refresh flag travel from the presenter to the interactor.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.mvp;

import com.free.screen.caller.color.flash.phone.base.BaseListContract;

public interface IconPackListContract extends BaseListContract {
    interface View extends BaseListContract.View {

    }

    interface Interactor extends BaseListContract.Interactor {
        void getIconPackList(View view, int page, int pageSize, boolean refresh);

        void detachView();
    }

    interface Presenter extends BaseListContract.Presenter<View> {
        void getIconPackList(int page, int pageSize, boolean refresh);
    }
}
