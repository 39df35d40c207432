/*
 * Presenter for the hide-apps screen that creates a HideAppsInteractor as its model and forwards
 * loading, title sorting and order saving to it. sort and saveHideAppsOrder do nothing when no
 * model is present.
 */
package com.free.screen.caller.color.flash.phone.ui.hideapps.mvp;

import android.content.Context;

import com.free.screen.caller.color.flash.phone.base.BasePresenterImpl;
import com.hello.launcher.AppInfo;

import java.util.List;

public class HiddenAppsPresenter extends BasePresenterImpl<HideAppsContract.View, HideAppsContract.Interactor> implements HideAppsContract.Presenter {
    @Override
    public HideAppsContract.Interactor initModel() {
        return new HideAppsInteractor();
    }

    @Override
    public void loadAllApps(Context context, HideAppsContract.View view, boolean isLaunchBySetting) {
        getMvpModel().loadAllApps(context, view, isLaunchBySetting);
    }

    @Override
    public void sort(List<AppInfo> datas) {
        if (getMvpModel() != null) {
            getMvpModel().sort(datas);
        }
    }

    @Override
    public void saveHideAppsOrder(List<AppInfo> hideApps) {
        if (getMvpModel() != null) {
            getMvpModel().saveHideAppsOrder(hideApps);
        }
    }

    @Override
    public void detachView() {
        // The base detach runs first, then the interactor disposes its pending load so its result
        // is not delivered to the view.
        super.detachView();
        if (getMvpModel() != null) {
            getMvpModel().detachView();
        }
    }
}
