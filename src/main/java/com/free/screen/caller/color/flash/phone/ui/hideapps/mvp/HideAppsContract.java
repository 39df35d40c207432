/*
 * Contract for the hide-apps screen: the View receives the full app list and the hidden subset,
 * the Presenter exposes loading, title sorting and saving of the hidden order, and the Interactor
 * does that work and also offers detachView to cancel a pending load.
 */
package com.free.screen.caller.color.flash.phone.ui.hideapps.mvp;

import android.content.Context;

import com.free.screen.caller.color.flash.phone.base.BaseContract;
import com.hello.launcher.AppInfo;

import java.util.List;

public interface HideAppsContract {
    interface View extends BaseContract.BaseMvpView {
        void showAllApps(List<AppInfo> list);
        void showHiddenApps(List<AppInfo> list);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void loadAllApps(Context context, View view, boolean isLaunchBySetting);

        void sort(List<AppInfo> datas);

        void saveHideAppsOrder(List<AppInfo> hideApps);
    }

    interface Interactor extends BaseContract.BaseInteractor {
        void loadAllApps(Context context, View view, boolean isLaunchBySetting);

        void detachView();

        void sort(List<AppInfo> datas);

        void saveHideAppsOrder(List<AppInfo> hideApps);
    }
}
