/*
 * Declares the paged theme list roles and adds banner delivery to the shared list view. The
 * interactor also offers getThemeMoreList, which the presenter contract does not expose. The
 * presenter's getBannerList takes the view explicitly, while its getThemeList does not.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.mvp;

import com.free.screen.caller.color.flash.phone.base.BaseListContract;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;

import java.util.List;

public interface ThemeListContract extends BaseListContract {
    interface View extends BaseListContract.View {
        void showBanners(List<ThemeModel> list);
    }

    interface Interactor extends BaseListContract.Interactor {
        void getBannerList(View view, int categoryId);

        void getThemeList(View view, int page, int pageSize, int categoryId, boolean refresh);

        void getThemeMoreList(ThemeListContract.View view, int themeId);

        void detachView();
    }

    interface Presenter extends BaseListContract.Presenter<View> {
        void getBannerList(View view, int categoryId);

        void getThemeList(int page, int pageSize, int categoryId, boolean refresh);
    }
}
