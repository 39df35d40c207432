/*
 * Connects a junk scan and clean service and a CleanData store to a clean screen. scanJunkFiles
 * either replays category lists already held by DataHelper or starts a new scan on the
 * CleanService, with this presenter serving as all three scan listeners. Each listener callback
 * forwards a category result or a running size to the view. A canceled flag kept in CleanData
 * makes every scan callback return early once unsubscribe or setCanceled(true) has run. The
 * remaining methods pass straight through to CleanData for boosting, totals and clean timing.
 */
package com.free.screen.caller.color.flash.phone.ui.clean;

import androidx.annotation.NonNull;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.ui.boost.model.BoostItem;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.clean.CleanService;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.clean.IClean;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.clean.IScan;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.model.BaseJunk;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.model.BaseJunkType;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.BaseBoostListHelper;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.DataHelper;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.DataUtils;
import com.free.screen.caller.color.flash.phone.ui.clean.source.CleanData;
import com.free.screen.caller.color.flash.phone.ui.clean.source.model.JunkType;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class CleanPresenter implements CleanContract.Presenter, IClean.OnCleanJunkListListener,
        IScan.OnGetSDcardJunkListener,
        IScan.OnGetAppFileFolderListener,
        IScan.OnGetAppCachesListener{
    private CleanContract.View mView;
    private CleanData mData;

    @NonNull
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public CleanPresenter(@NonNull CleanData cleanData, @NonNull CleanContract.View cleanContractView) {
        mView = cleanContractView;
        mData = cleanData;
        // The presenter registers itself with the view, so the view holds a reference to it from
        // construction onward.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void scanJunkFiles(CleanService service) {
        // A non-null list means earlier results are present, and they are replayed without
        // starting a new scan.
        ArrayList<JunkType> list = DataHelper.getInstance().getJunkTypeList(true);
        if (getCanceled()) {
            return;
        }
        if (list != null) {
            // Fixed positions map to categories: index 4 is apk, 5 is temp, 0 is app caches and 1
            // is app file folders. The list must therefore have at least six entries, and indices
            // 2 and 3 are not replayed.
            onApkFilesSuccess(list.get(4).getBaseJunkList(), list.get(4).getJunkTypeSize());
            onTempFilesSuccess(list.get(5).getBaseJunkList(), list.get(5).getJunkTypeSize());
            onAppCachesSuccess(list.get(0).getBaseJunkList(), list.get(0).getJunkTypeSize());
            onAppFileFoldersSuccess(list.get(1).getBaseJunkList(), list.get(1).getJunkTypeSize());
        } else {
            List<String> exlPkgs = new ArrayList<>();
            // The app's own package is excluded so that its files are not reported as junk.
            exlPkgs.add(LauncherApplication.getContext().getPackageName());
            service.getCleanList(exlPkgs, this, this, this);
        }
    }

    @Override
    public void startCleanJunk(CleanService service, List<JunkType> junkTypeList) {
        // Types 0 and 3 are filtered out, so the types [0, 1, 4] become [1, 4] before being handed
        // to the service. Results come back through the onCleanFile callbacks.
        List<BaseJunkType> finalList = new ArrayList<>();
        for (JunkType junkType : junkTypeList) {
            // junk types 0 and 3 are skipped
            if (junkType.getJunkType() == 0
                    || junkType.getJunkType() == 3) {
            } else {
                finalList.add(junkType);
            }
        }
        service.cleanJunkList(finalList, this);
    }

    @Override
    public void doBoost( List<BoostItem> clearList) {
        mData.doBoost(clearList);
    }

    @Override
    public void getRunningApps() {
        mData.getAllRunningApp(true, new BaseBoostListHelper.BoostListsQuickCallback() {
            @Override
            public void onBoostListsSuccess(List<BoostItem> infoList) {
                if (mView != null) {
                    mView.onAppsGot(infoList);
                }
                // The saved memory size comes from the list as filtered by DataUtils, not from the
                // raw list shown in the view.
                mData.saveMemorySize(DataUtils.getShowingBoostsWithoutIgnore(infoList));

            }

            @Override
            public void onSizeUpdate(long size) {
                if (mView != null) {
                    // Category index 3 is used for running app memory, so this size updates the
                    // boost part of the view.
                    mView.showScanSize(3, size);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void setLastCleanTime() {
        mData.setLastCleanTime();
    }

    @Override
    public boolean shouldClean() {
        return mData.shouldClean();
    }

    @Override
    public long getCheckedSize(List<JunkType> junkTypeList) {
        return mData.getCheckedSize(junkTypeList);
    }

    @Override
    public List<String> getChckedPkgs(List<JunkType> junkTypeList) {
        return mData.getChckedPkgs(junkTypeList);
    }

    @Override
    public void destroyJunkCaches() {
        mData.destroyJunkCaches();
    }

    @Override
    public boolean getCanceled() {
        return mData.getCanceled();
    }

    @Override
    public void setCanceled(boolean isCanceled) {
        mData.setCanceled(isCanceled);
    }

    @Override
    public void requestJunkSize() {
        mData.requestJunkSize();
    }

    @Override
    public void unsubscribe() {
        mCompositeDisposable.clear();
        // Setting canceled makes every scan callback return early, so late results from a scan
        // still running never reach the view.
        setCanceled(true);
    }

    /**
     * App caches are shown through showAppSystemCaches, while app file folders below are shown
     * through showAppCaches.
     */
    @Override
    public void onAppCachesSuccess(List<BaseJunk> junkList, long totalSize) {
        if (getCanceled()) {
            return;
        }
        if (mView != null) {
            mView.showAppSystemCaches(junkList, totalSize);
        }
    }

    @Override
    public void onAppCacheSize(long size) {
        if (getCanceled()) {
            return;
        }
        if (mView != null) {
            mView.showScanSize(0, size);
        }
    }

    /**
     * On error the view still receives this category, with an empty list and size 0, so that
     * category ends up with a result.
     */
    @Override
    public void onAppCachesError() {
        if (getCanceled()) {
            return;
        }
        if (mView != null) {
            mView.showAppSystemCaches(new ArrayList<BaseJunk>(), 0);
        }
    }

    @Override
    public void onAppFileFoldersSuccess(List<BaseJunk> junkList, long totalSize) {
        if (getCanceled()) {
            return;
        }
        if (mView != null) {
            mView.showAppCaches(junkList, totalSize);
        }
    }

    @Override
    public void onAppFileFoldersError() {
        if (getCanceled()) {
            return;
        }
        if (mView != null) {
            mView.showAppCaches(new ArrayList<BaseJunk>(), 0);
        }
    }

    @Override
    public void onAppFileFolderSize(long size) {
        if (getCanceled()) {
            return;
        }
        if (mView != null) {
            mView.showScanSize(1, size);
        }
    }

    @Override
    public void onApkFilesSuccess(List<BaseJunk> junkList, long totalSize) {
        if (getCanceled()) {
            return;
        }
        if (mView != null) {
            mView.showApkFiles(junkList, totalSize);
        }
    }

    @Override
    public void onTempFilesSuccess(List<BaseJunk> junkList, long fullSize) {
        if (getCanceled()) {
            return;
        }
        if (mView != null) {
            // Unlike the other success callbacks, the size shown is recomputed by CleanData from
            // the list, and the reported fullSize is ignored.
            long cleanSize = mData.requestJunkSize(junkList);
            mView.showTempFiles(junkList, cleanSize);
        }
    }

    @Override
    public void onGetCurrentPath(String path) {
        if (getCanceled()) {
            return;
        }
        if (mView != null) {
            mView.showScanPath(path);
        }
    }

    @Override
    public void onGetCurrentApkSize(long size) {
        if (getCanceled()) {
            return;
        }
        if (mView != null) {
            mView.showScanSize(4, size);
        }
    }

    @Override
    public void onGetCurrentTempSize(long size) {
        if (getCanceled()) {
            return;
        }
        if (mView != null) {
            mView.showScanSize(5, size);
        }
    }

    /**
     * A single SD card error empties both the apk and temp categories at once.
     */
    @Override
    public void onSDcardJunkError() {
        if (getCanceled()) {
            return;
        }
        if (mView != null) {
            mView.showApkFiles(new ArrayList<BaseJunk>(), 0);
            mView.showTempFiles(new ArrayList<BaseJunk>(), 0);
        }
    }

    @Override
    public void onCleanFileSuccess() {
        // After a clean completes, CleanData is asked to recompute the junk size. Nothing is sent
        // to the view from here.
        requestJunkSize();
    }

    @Override
    public void setJunkSizeTotal(long selectedSize) {
        // The same amount is added to both the overall and the recent clean totals.
        mData.addJunkCleanTotal(selectedSize);
        mData.addJunkCleanRecent(selectedSize);
    }

    @Override
    public void onCleanFileFailed() {
    }

    @Override
    public void onCleanFileSize(long size) {
    }

}
