/*
 * Declares the roles for loading wallpaper sort groups, which reach the view in a single call to
 * setWallpaperSort. Extending BaseContract lets the nested types name BaseMvpView, BaseInteractor
 * and BasePresenter without qualifying them.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.mvp;

import com.free.screen.caller.color.flash.phone.base.BaseContract;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperSortModel;

import java.util.ArrayList;

public interface DIYWallpaperContract extends BaseContract {

    interface View extends BaseMvpView {
        void loadRequestStarted();

        void loadRequestCompleted();

        void showErrorNetwork();

        void showLoadingError();

        void setWallpaperSort(ArrayList<WallpaperSortModel> wallpaperSorts);
    }

    interface Interactor extends BaseInteractor {
        /**
         * The view is passed with each call and receives the result.
         */
        void getWallpaperSort(DIYWallpaperContract.View view);

        void detachView();
    }

    interface Presenter extends BasePresenter<DIYWallpaperContract.View> {
        void getWallpaperSort();
    }
}
