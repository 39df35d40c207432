/*
 * Android service that finds junk files and deletes them. Scanning goes to an IScanImpl and
 * deletion to an ICleanImpl; each is created on first use and cancelled and dropped in onDestroy.
 * Bound clients get the service through CleanBinder and call its methods directly. A start command
 * or a bus event whose Intent carries the get-size extra runs a total-size scan. That scan
 * broadcasts the result and then stops the service. The total-size run keeps its state in shared
 * fields: a running sum and four flags. Each scan callback sets its own flag, and
 * checkIsAllJunkLoaded reports the sum once all four are set.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.lib.clean;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.model.BaseJunk;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.model.BaseJunkType;
import com.free.screen.caller.color.flash.phone.utils.NotificationUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CleanService extends Service {
    private static final String TAG = "CleanService";

    public static final String KEY_CLEAN_LIBRARY_GET_SIZE = "KEY_CLEAN_LIBRARY_GET_SIZE";
    public static final String KEY_CLEAN_LIBRARY_TOTAL_SIZE = "KEY_CLEAN_LIBRARY_TOTAL_SIZE";
    /**
     * Action of the broadcast that carries the total under KEY_CLEAN_LIBRARY_TOTAL_SIZE.
     */
    public static final String CLEAN_TOTAL_SIZE_ACTION = "com.superx.android.cleanlibrary.clean.notify";

    /**
     * Returned from onBind so that bound clients can reach this instance through getService.
     */
    private CleanBinder mBinder = new CleanBinder();

    /**
     * Both are built lazily by the public methods, so they stay null until the first scan or
     * clean.
     */
    private IScanImpl mIScanImpl;
    private ICleanImpl mICleanImpl;

    private OnServiceDestroyListener mOnServiceDestroyListener;


    /***** total size statistic rules param *****/
    private long mTotalSize;
    /**
     * Each flag is set when its source reports either success or error. The total is delivered
     * only after all four are true.
     */
    private boolean isAppSystemCacheLoaded;
    private boolean isAppCacheLoaded;
    private boolean isApkFileLoaded;
    private boolean isTempFileLoaded;


    public class CleanBinder extends Binder {

        public CleanService getService() {
            return CleanService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // On Android O and later the service enters the foreground with a bare notification on the
        // named channel and leaves it again at once; stopForeground(true) also removes that
        // notification.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            Notification notification = new NotificationCompat.Builder(this, "com.free.screen.caller.color.flash.phone.CLEAN_SERVICE_CHANNEL").build();
            startForeground(NotificationUtils.NOTIFY_ID_PROTECT, notification);
            stopForeground(true);
        }
        // Lets startCommandCallback receive Intent events from the bus. The matching unregister is
        // in onDestroy.
        BusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels scans still in flight. Setting the field to null makes a later call build a new
        // scanner.
        if (mIScanImpl != null) {
            mIScanImpl.clearSubscription();
            mIScanImpl = null;
        }

        if (mICleanImpl != null) {
            mICleanImpl.clearSubscription();
            mICleanImpl = null;
        }

        // The listener is told only after both workers have been cancelled.
        if (mOnServiceDestroyListener != null) {
            mOnServiceDestroyListener.onDestroy();
        }
        BusUtils.unregister(this);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Start commands go through the same handler as Intents posted on the bus.
        startCommandCallback(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Subscribe
    public void startCommandCallback(Intent intent) {
        // The intent can be null, for example when the system restarts the service. In that case
        // nothing happens.
        if (intent != null) {
            boolean isGetSize = intent.getBooleanExtra(KEY_CLEAN_LIBRARY_GET_SIZE, false);
            if (isGetSize) {
                mTotalSize = 0L;
                isAppSystemCacheLoaded = false;
                isAppCacheLoaded = false;
                isApkFileLoaded = false;
                isTempFileLoaded = false;

                // The empty whitelist is used only if no scanner exists yet. An existing scanner
                // keeps the whitelist it was built with.
                getCleanTotalSize(new ArrayList<String>(), new OnCleanTotalSizeListener() {
                    @Override
                    public void onLoaded(long totalSize) {
                        Intent intent2 = new Intent();
                        intent2.setAction(CLEAN_TOTAL_SIZE_ACTION);

                        intent2.putExtra(KEY_CLEAN_LIBRARY_TOTAL_SIZE, totalSize);

                        CleanService.this.sendBroadcast(intent2);

                        // Stops the service once the total has been broadcast. Bound clients still
                        // keep it alive until they unbind.
                        CleanService.this.stopSelf();
                    }
                });
            }
        }
    }

    /**
     * get clean list from different files
     */
    public void getCleanList(List<String> whiteList, IScan.OnGetAppCachesListener onGetAppCachesListener,
                             IScan.OnGetSDcardJunkListener onGetSDcardJunkListener,
                             IScan.OnGetAppFileFolderListener onGetAppFileFolderListener) {
        // The whitelist only matters the first time; later calls reuse the scanner and ignore
        // their whiteList argument.
        if (mIScanImpl == null) {
            mIScanImpl = new IScanImpl(this, whiteList);
        }
        // A null listener skips that scan, so callers can run any subset of the three.
        if (onGetAppCachesListener != null) {
            mIScanImpl.getAppsCache(onGetAppCachesListener);
        }
        if (onGetSDcardJunkListener != null) {
            mIScanImpl.getSDcardJunk(onGetSDcardJunkListener);
        }
        if (onGetAppFileFolderListener != null) {
            mIScanImpl.getAppCacheFolderJunk(onGetAppFileFolderListener);
        }
    }

    /**
     * get clean total size of all files
     */
    public void getCleanTotalSize(List<String> whiteList, final OnCleanTotalSizeListener onCleanTotalSizeListener) {
        // Clears the sum and flags before the scans start. Two overlapping calls would share these
        // same fields.
        resetTotalSizeState();
        if (mIScanImpl == null) {
            mIScanImpl = new IScanImpl(this, whiteList);
        }

        mIScanImpl.getAppsCache(new IScan.OnGetAppCachesListener() {
            @Override
            public void onAppCacheSize(long cacheSize) {

            }

            @Override
            public void onAppCachesSuccess(List<BaseJunk> appCacheList, long systemCacheSize) {
                // Marks this source as done without adding the reported size to mTotalSize.
                isAppSystemCacheLoaded = true;

                checkIsAllJunkLoaded(onCleanTotalSizeListener);
            }

            @Override
            public void onAppCachesError() {
                isAppSystemCacheLoaded = true;
                checkIsAllJunkLoaded(onCleanTotalSizeListener);
            }
        });

        mIScanImpl.getSDcardJunk(new IScan.OnGetSDcardJunkListener() {
            @Override
            public void onApkFilesSuccess(List<BaseJunk> apkFilesList, long apkFilesSize) {
                // The sum covers apk, temp-file and app-folder sizes. For example, 10 MB of apks,
                // 2 MB of temp files and 5 MB of folders report 17 MB.
                mTotalSize += apkFilesSize;
                isApkFileLoaded = true;

                checkIsAllJunkLoaded(onCleanTotalSizeListener);
            }

            @Override
            public void onTempFilesSuccess(List<BaseJunk> tempFilesList, long tempFilesSize) {
                mTotalSize += tempFilesSize;
                isTempFileLoaded = true;

                checkIsAllJunkLoaded(onCleanTotalSizeListener);
            }

            @Override
            public void onGetCurrentPath(String currentPath) {

            }

            @Override
            public void onGetCurrentApkSize(long apkSize) {

            }

            @Override
            public void onGetCurrentTempSize(long tempSize) {

            }

            @Override
            public void onSDcardJunkError() {
                // One SD card error marks both of its flags, so the run still completes with
                // whatever the other sources added.
                isApkFileLoaded = true;
                isTempFileLoaded = true;
                checkIsAllJunkLoaded(onCleanTotalSizeListener);
            }
        });

        mIScanImpl.getAppCacheFolderJunk(new IScan.OnGetAppFileFolderListener() {
            @Override
            public void onAppFileFolderSize(long appSize) {

            }

            @Override
            public void onAppFileFoldersSuccess(List<BaseJunk> appCacheFolderList, long cacheSize) {
                mTotalSize += cacheSize;
                isAppCacheLoaded = true;

                checkIsAllJunkLoaded(onCleanTotalSizeListener);
            }

            @Override
            public void onAppFileFoldersError() {
                isAppCacheLoaded = true;
                checkIsAllJunkLoaded(onCleanTotalSizeListener);
            }
        });
    }

    /**
     * Called after every callback. It does nothing until the last of the four sources has
     * reported.
     */
    private void checkIsAllJunkLoaded(OnCleanTotalSizeListener onCleanTotalSizeListener) {
        if (isAppSystemCacheLoaded &&
                isAppCacheLoaded &&
                isApkFileLoaded &&
                isTempFileLoaded) {
            // The total is copied before the reset zeroes mTotalSize. The reset also means a
            // repeat callback cannot report a second time.
            long totalSize = mTotalSize;
            resetTotalSizeState();
            // callback
            if (onCleanTotalSizeListener != null) {
                onCleanTotalSizeListener.onLoaded(totalSize);
            }
        }
    }

    private void resetTotalSizeState() {
        mTotalSize = 0L;
        isAppSystemCacheLoaded = false;
        isAppCacheLoaded = false;
        isApkFileLoaded = false;
        isTempFileLoaded = false;
    }

    /**
     * clean a single junk
     */
    public void cleanSingleJunk(BaseJunk baseJunk) {
        // The cleaner is created on first use and shared by both clean methods.
        if (mICleanImpl == null) {
            mICleanImpl = new ICleanImpl(this);
        }
        mICleanImpl.cleanSingleJunk(baseJunk);
    }

    /**
     * clean junks
     */
    public void cleanJunkList(List<BaseJunkType> baseJunkTypeList, IClean.OnCleanJunkListListener onCleanJunkListListener) {
        if (mICleanImpl == null) {
            mICleanImpl = new ICleanImpl(this);
        }
        mICleanImpl.cleanJunkList(baseJunkTypeList, onCleanJunkListListener);
    }

    public interface OnCleanTotalSizeListener {
        void onLoaded(long total);
    }

    public interface OnServiceDestroyListener {
        void onDestroy();
    }

    public void setOnServiceDestroyListener(OnServiceDestroyListener onServiceDestroyListener) {
        this.mOnServiceDestroyListener = onServiceDestroyListener;
    }
}
