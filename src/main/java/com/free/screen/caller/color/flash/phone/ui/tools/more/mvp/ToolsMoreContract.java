/*
 * Contract for the tools screen's quick-toggle list: the presenter relays taps to an interactor,
 * which builds MoreItem lists and returns them through ToolsMoreCallback for the view to show.
 */
package com.free.screen.caller.color.flash.phone.ui.tools.more.mvp;

import com.free.screen.caller.color.flash.phone.base.BaseContract;
import com.free.screen.caller.color.flash.phone.ui.tools.more.model.MoreItem;

import java.util.List;

public interface ToolsMoreContract {

    interface View extends BaseContract.BaseMvpView{
        void showDatas(List<MoreItem> items);
    }

    interface Presenter extends BaseContract.BasePresenter<View>{

        void clickItem(int type);
    }

    interface Interactor extends BaseContract.BaseInteractor{

        void setCallback(ToolsMoreCallback callback);

        /**
         * A null or empty name makes the Wi-Fi item show the current SSID; any other text becomes
         * that item's title for this one list.
         */
        void loadDatas(String wifiName);

        void clickItem(int type);

        void detachView();
    }

    /**
     * The presenter implements this; the interactor delivers each newly built list through it on
     * the UI thread.
     */
    interface ToolsMoreCallback{

        void onDatasLoaded(List<MoreItem> items);
    }
}
