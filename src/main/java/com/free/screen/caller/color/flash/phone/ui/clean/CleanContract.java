/*
 * Declares the pair of interfaces that a clean screen and its presenter use to talk to each other.
 * The view receives scan results for each junk category and running sizes. The presenter drives
 * scanning, cleaning, boosting and the stored totals, and CleanPresenter implements it.
 */
package com.free.screen.caller.color.flash.phone.ui.clean;

import com.free.screen.caller.color.flash.phone.ui.boost.model.BoostItem;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.clean.CleanService;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.model.BaseJunk;
import com.free.screen.caller.color.flash.phone.ui.clean.source.model.JunkType;

import java.util.List;

public class CleanContract {

    interface View {
        void setPresenter(Presenter presenter);

        void showApkFiles(List<BaseJunk> list, long size);

        void showResidualFiles(List<BaseJunk> list, long size);

        void showTempFiles(List<BaseJunk> list, long size);

        void showAppCaches(List<BaseJunk> list, long size);

        void showAppSystemCaches(List<BaseJunk> list, long size);

        /**
         * actionType is a junk category index. CleanPresenter passes 0, 1, 4 and 5 for scan
         * categories and 3 for running app memory.
         */
        void showScanSize(int actionType, long size);

        void showScanPath(String path);

        void onAppsGot(List<BoostItem> basicInfoList);
    }

    interface Presenter {

        void scanJunkFiles(CleanService cleanService);

        void startCleanJunk(CleanService cleanService, List<JunkType> junkTypeList);

        void destroyJunkCaches();

        void doBoost(List<BoostItem> clearList);

        void setJunkSizeTotal(long selectedSize);

        void setLastCleanTime();

        void getRunningApps();

        boolean shouldClean();

        void requestJunkSize();

        long getCheckedSize(List<JunkType> junkTypeList);

        List<String> getChckedPkgs(List<JunkType> junkTypeList);

        void subscribe();

        void unsubscribe();

        /**
         * Once this is true, CleanPresenter drops all further scan callbacks instead of forwarding
         * them to the view.
         */
        boolean getCanceled();

        void setCanceled(boolean isCanceled);
    }

}
