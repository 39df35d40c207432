package com.android.applocker.applocker.manager;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.applocker.applocker.password.AppLockVerifyPasswordActivity;
import com.android.applocker.data.applocksource.ApplockDataImpl;
import com.android.applocker.util.MIUIHelperUtils;

/**
 * 前台应用监听：每500毫秒读取使用情况事件，加锁的应用切到前台时打开解锁界面。
 * 解锁后该应用可继续使用，直到其他应用(包括桌面)切到前台。
 */
public class ApplockManager {

    private static final long CHECK_INTERVAL = 500;
    private static final long FIRST_QUERY_RANGE = 10 * 1000;

    private static ApplockManager sInstance;

    private final Context mContext;
    private final ApplockDataImpl mData;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isStarted;
    /**
     * Time of the last handled foreground event and how many handled events share it, so each
     * event is handled once even when several fall in the same millisecond.
     */
    private long mLastEventTime;
    private int mLastEventCount;
    private String mUnlockedPackage;
    private String mLockingPackage;

    private final Runnable mCheckRunnable = new Runnable() {
        @Override
        public void run() {
            checkForegroundApp();
            mHandler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    /**
     * One instance per application object (a new application, as in tests, gets a fresh watcher).
     */
    public static synchronized ApplockManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new ApplockManager(appContext);
        }
        return sInstance;
    }

    private ApplockManager(Context context) {
        mContext = context;
        mData = new ApplockDataImpl(context);
    }

    public void startAppLock() {
        if (isStarted) {
            return;
        }
        isStarted = true;
        mLastEventTime = System.currentTimeMillis() - FIRST_QUERY_RANGE;
        mHandler.post(mCheckRunnable);
    }

    /**
     * 密码验证通过
     */
    public void unlockPackage(String packageName) {
        mUnlockedPackage = packageName;
        mLockingPackage = null;
    }

    private void checkForegroundApp() {
        if (!MIUIHelperUtils.getAccessPermission(mContext)) {
            return;
        }
        UsageStatsManager usageStatsManager = (UsageStatsManager) mContext.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager == null) {
            return;
        }
        UsageEvents events = usageStatsManager.queryEvents(mLastEventTime, System.currentTimeMillis() + 1);
        if (events == null) {
            return;
        }
        UsageEvents.Event event = new UsageEvents.Event();
        int skip = mLastEventCount;
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() != UsageEvents.Event.MOVE_TO_FOREGROUND) {
                continue;
            }
            if (event.getTimeStamp() == mLastEventTime) {
                if (skip-- > 0) {
                    continue;
                }
                mLastEventCount++;
            } else {
                mLastEventTime = event.getTimeStamp();
                mLastEventCount = 1;
            }
            onForeground(event.getPackageName(), event.getClassName());
        }
    }

    private void onForeground(String packageName, String className) {
        // The lock screen itself coming to the front changes nothing.
        if (TextUtils.equals(className, AppLockVerifyPasswordActivity.class.getName())
                || TextUtils.equals(packageName, mUnlockedPackage)
                || TextUtils.equals(packageName, mLockingPackage)) {
            return;
        }
        mUnlockedPackage = null;
        mLockingPackage = null;
        if (mData.isLockPackage(packageName)) {
            mLockingPackage = packageName;
            AppLockVerifyPasswordActivity.startLockApp(mContext, packageName);
        }
    }
}
