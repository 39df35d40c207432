package com.free.screen.caller.color.flash.phone.ui.clean.lib.clean;

import com.free.screen.caller.color.flash.phone.ui.clean.lib.model.BaseJunk;

import java.util.List;

/**
 * Scans the three junk sources; each call reports through its own listener.
 */
public interface IScan {

    /**
     * clear all disposable
     */
    void clearSubscription();


    /**
     * get app caches
     */
    void getAppsCache(OnGetAppCachesListener onGetAppCachesListener);


    /**
     * get apk files and temp files
     */
    void getSDcardJunk(OnGetSDcardJunkListener onGetSDcardJunkListener);


    /**
     * get app cache folder
     */
    void getAppCacheFolderJunk(OnGetAppFileFolderListener onGetAppFileFolderListener);


    /**
     * get app cache real time size
     */
    interface OnGetAppCachesListener {
        /**
         * Running size while scanning; the final list arrives in onAppCachesSuccess.
         */
        void onAppCacheSize(long currentSize);

        void onAppCachesSuccess(List<BaseJunk> appCacheList, long totalCachesSize);

        void onAppCachesError();
    }

    /**
     * get cache folder real time size
     */
    interface OnGetAppFileFolderListener {
        void onAppFileFolderSize(long currentSize);

        void onAppFileFoldersSuccess(List<BaseJunk> appFileFolderList, long totalSize);

        void onAppFileFoldersError();
    }

    /**
     * get sdcard real time size
     */
    interface OnGetSDcardJunkListener {
        void onGetCurrentPath(String currentPath);

        void onGetCurrentApkSize(long currentApkSize);

        void onGetCurrentTempSize(long currentTempSize);

        /**
         * Apk and temp results arrive as separate calls; CleanService waits for both.
         */
        void onApkFilesSuccess(List<BaseJunk> appCacheList, long apkFilesSize);

        void onTempFilesSuccess(List<BaseJunk> tempFileList, long tempFilesSize);

        /**
         * A single error covers both the apk and temp parts.
         */
        void onSDcardJunkError();
    }
}
