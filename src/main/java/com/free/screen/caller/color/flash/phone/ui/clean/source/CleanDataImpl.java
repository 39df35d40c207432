/*
 * Backs the CleanData contract with stored state: clean timestamps come from DevicePrefHelper,
 * while junk sizes, notification times and memory size go into a tray AppPreferences store under
 * the AppConstant keys. Interval checks compare those timestamps with System.currentTimeMillis().
 * Junk sizing asks CleanService to measure in the background and records the request time, which
 * isValidNotifyJunk later pairs with the notify-request time. Boosting kills the selected
 * background processes on an RxJava io thread, then updateMemorySize rescans running apps and
 * stores their summed process size.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.source;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.ui.boost.model.BoostItem;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.clean.CleanService;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.model.BaseJunk;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.model.BaseJunkType;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.BaseBoostListHelper;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.BoostUtils;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.CleanUtils;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.DataHelper;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.DataUtils;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.MemoryIgnoreUtils;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.StorageUtils;
import com.free.screen.caller.color.flash.phone.ui.clean.source.model.JunkType;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

public class CleanDataImpl implements CleanData{
    private Context mContext;
    /**
     * Tray preference store for the junk, notify and memory values; clean timestamps are kept in
     * DevicePrefHelper instead.
     */
    private AppPreferences mAppPreferences;
    private ActivityManager mActManager;

    /**
     * Cancel flag kept only in memory on this instance; only getCanceled reads it.
     */
    private boolean mHasCanceled;

    /**
     * Gets the ActivityManager used to kill processes and opens the preference store; the context
     * is kept for the service intent and the ignore-list lookups.
     */
    public CleanDataImpl(Context context) {
        mContext = context;
        mActManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        mAppPreferences = new AppPreferences(mContext);
    }

    @Override
    public void setLastCleanTime() {
        DevicePrefHelper.putDeepCleanLastTime(System.currentTimeMillis());
    }

    @Override
    public Long getLastCleanTime() {
        return DevicePrefHelper.getDeepCleanLastTime();
    }

    /**
     * True once more than CLEAN_NOTIFY_INTERVAL (900,000 ms) has passed since the last deep clean;
     * shouldShowNotify computes the same test.
     */
    @Override
    public boolean checkCleanStaus() {
        return System.currentTimeMillis() - getLastCleanTime() > AppConstant.CLEAN_NOTIFY_INTERVAL;
    }

    /**
     * Uses the shorter five-minute CLEAN_INTERVAL: a clean 4 minutes ago gives 240,000 ms, which
     * is not above 300,000, so the result is false.
     */
    @Override
    public boolean shouldClean() {
        long timeInterval = System.currentTimeMillis() - DevicePrefHelper.getDeepCleanLastTime();
        return timeInterval > AppConstant.CLEAN_INTERVAL;
    }

    @Override
    public boolean getCanceled() {
        return mHasCanceled;
    }

    @Override
    public void setCanceled(boolean canceled) {
        mHasCanceled = canceled;
    }

    /**
     * Adds CleanUtils.getJunkSize for each type's junk list; an empty list yields 0.
     */
    @Override
    public long getCheckedSize(List<JunkType> checkedList){
        long junkSize = 0;
        for (BaseJunkType junkType : checkedList) {
            junkSize += CleanUtils.getJunkSize(junkType.getBaseJunkList());
        }
        return junkSize;
    }

    public long requestJunkSize(List<BaseJunk> caches){
        return CleanUtils.getJunkSize(caches);
    }

    /**
     * Collects package names of checked junk across all types, skipping null or empty lists, blank
     * names and names already collected, so first-seen order is kept without duplicates;
     * result.contains makes this quadratic in the number of packages.
     */
    public List<String> getChckedPkgs(List<JunkType> junkTypeList){
        List<String> result = new ArrayList<>();
        for (JunkType junkType : junkTypeList) {
            List<BaseJunk> junkList = junkType.getBaseJunkList();
            if (junkList==null || junkList.isEmpty()) {
                continue;
            }
            for (BaseJunk baseJunk : junkList) {
                if (!baseJunk.isChecked()) {
                    continue;
                }
                String pkg = baseJunk.getPackageName();
                if (TextUtils.isEmpty(pkg) ||
                        result.contains(pkg)) {
                    continue;
                }
                result.add(pkg);
            }
        }
        return result;
    }

    @Override
    public void destroyJunkCaches() {
        DataHelper.getInstance().destroyJunkTypeList();
    }

    /**
     * Five-minute form of the overload below: true when more than END_PAGE_GUIDE_CLEAN_INTERVAL
     * has passed since the last clean.
     */
    @Override
    public boolean showCleanEndGuide() {
        long timeInterval = System.currentTimeMillis() - getLastCleanTime();
        return timeInterval > AppConstant.END_PAGE_GUIDE_CLEAN_INTERVAL;
    }

    /**
     * The cast to long happens before the multiplication, so large minute counts do not overflow
     * int; 10 minutes becomes 600,000 ms.
     */
    @Override
    public boolean showCleanEndGuide(int guideInterval) {
        long timeInterval = System.currentTimeMillis() - getLastCleanTime();
        return timeInterval > (long) guideInterval * 60 * 1000;
    }

    /**
     * Starts CleanService as a foreground service with the size-only extra, then records the
     * request time that isValidNotifyJunk compares against.
     */
    @Override
    public void requestJunkSize() {
        Intent intent = new Intent(mContext, CleanService.class);
        intent.putExtra("KEY_CLEAN_LIBRARY_GET_SIZE", true);
        ContextCompat.startForegroundService(mContext, intent);
        setLastJunkTime();
    }

    @Override
    public boolean shouldShowNotify() {
        long lastCleanTime = getLastCleanTime();
        return System.currentTimeMillis() - lastCleanTime > AppConstant.CLEAN_NOTIFY_INTERVAL;
    }

    @Override
    public void setLastJunkTime() {
        mAppPreferences.put(AppConstant.KEY_LAST_JUNK_TIEM, System.currentTimeMillis());
    }

    @Override
    public long getLastJunkTime() {
        return mAppPreferences.getLong(AppConstant.KEY_LAST_JUNK_TIEM, 0);
    }

    /**
     * Both differences use Math.abs, so their order does not matter. Example: a junk request at t
     * and a notify request at t + 90,000 differ by 90,000 ms, which is under 120,000. Together
     * with a last notify more than an hour old, or a stored 0, the result is true.
     */
    @Override
    public boolean isValidNotifyJunk() {
        boolean validClickTime = Math.abs(getLastRequestJunkNotifyTime() - getLastJunkTime()) < 2 * 60 * 1000;
        boolean validNotifyTime = Math.abs(System.currentTimeMillis() - getLastNotifyTime()) > 3600 * 1000;
        return validClickTime && validNotifyTime;
    }

    @Override
    public void saveJunkSize(long junkSize) {
        mAppPreferences.put(AppConstant.KEY_LAST_JUNK_SIZE, junkSize);
    }

    @Override
    public long getJunkSize() {
        return mAppPreferences.getLong(AppConstant.KEY_LAST_JUNK_SIZE, 0);
    }

    @Override
    public long getLastRequestJunkNotifyTime() {
        return mAppPreferences.getLong(AppConstant.KEY_LAST_REQUEST_JUNK_NOTIFY_TIME, 0);
    }

    @Override
    public void setLastRequestJunkNotifyTime(long requestJunkNotifyTime) {
        mAppPreferences.put(AppConstant.KEY_LAST_REQUEST_JUNK_NOTIFY_TIME, requestJunkNotifyTime);
    }

    /**
     * Writes the time of the last clean notification, which isValidNotifyJunk requires to be more
     * than an hour old.
     */
    @Override
    public void setLastNotifyTime(long requestJunkNotifyTime) {
        mAppPreferences.put(AppConstant.KEY_LAST_CLEAN_NOTIFY_TIME, requestJunkNotifyTime);
    }

    @Override
    public long getLastNotifyTime() {
        return mAppPreferences.getLong(AppConstant.KEY_LAST_CLEAN_NOTIFY_TIME, 0);
    }

    /**
     * Percent stays 0 unless both sizes are positive, which also keeps the division away from
     * zero. Integer division truncates: 30 of 64 units used gives 3000 / 64 = 46, not 47.
     */
    @Override
    public StorageInfo getStorageInfo() {
        StorageInfo storageInfo = new StorageInfo();
        storageInfo.setTotalSize(StorageUtils.getExternalStorageTotalSize());
        storageInfo.setUsedSize(StorageUtils.getExternalStorageUsedSize());
        if (storageInfo.totalSize > 0 && storageInfo.usedSize > 0) {
            storageInfo.setPercent((int)(storageInfo.usedSize * 100 / storageInfo.totalSize));
        }
        return storageInfo;
    }

    /**
     * Reads the stored running total and writes back the sum, so sizes add up across cleans,
     * starting from 0.
     */
    @Override
    public void addJunkCleanTotal(long cleanSize) {
        long totalValue = getJunkSizeTotal();
        totalValue += cleanSize;
        mAppPreferences.put(AppConstant.CLEAN_JUNK_TOTAL, totalValue);
    }

    @Override
    public long getJunkSizeTotal() {
        return mAppPreferences.getLong(AppConstant.CLEAN_JUNK_TOTAL, 0);
    }

    /**
     * Replaces the stored recent value with cleanSize; unlike addJunkCleanTotal, it keeps only the
     * latest amount.
     */
    @Override
    public void addJunkCleanRecent(long cleanSize) {
        mAppPreferences.put(AppConstant.CLEAN_JUNK_RECENT, cleanSize);
    }

    @Override
    public long getJunkSizeRecent() {
        return mAppPreferences.getLong(AppConstant.CLEAN_JUNK_RECENT, 0);
    }

    /**
     * Returns at once; the selection and the kills run on an RxJava io thread. Package names are
     * gathered first, then each is passed to BoostUtils.killBackgroudProcess, and finally
     * updateMemorySize measures what is still running.
     */
    @Override
    public void doBoost(@NonNull final List<BoostItem> showingList) {
        Flowable.just("").observeOn(Schedulers.io()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                final List<String> tempPackages = new ArrayList<>();
                for (BoostItem boostItem : showingList) {
                    // Items with an empty package name are never killed. Items of any type other
                    // than PROCESS_TYPE_NORMAL are killed whether or not they are checked.
                    if (TextUtils.isEmpty(boostItem.getPkgName())) continue;
                    // PROCESS_TYPE_NORMAL items are only killed when checked
                    if (boostItem.getType() == BoostItem.PROCESS_TYPE_NORMAL && !boostItem.isChecked()) {
                        continue;
                    }
                    tempPackages.add(boostItem.getPkgName());
                }
                // A package that appears in several items is added once per item, so it may be
                // passed to the kill call more than once.
                for (String packageName : tempPackages) {
                    BoostUtils.killBackgroudProcess(packageName, mActManager);
                }
                updateMemorySize();
            }
        });
    }

    /**
     * Waits for the default ignore list, then asks a new BaseBoostListHelper for running apps with
     * the caller's showSystem flag; results, cancellation and progress all go to cb.
     */
    @Override
    public void getAllRunningApp(final boolean showSystem, final BaseBoostListHelper.BoostListsQuickCallback cb) {
        MemoryIgnoreUtils.getDefaultIgnores(mContext, new MemoryIgnoreUtils.IgnorePackageCallback() {
            @Override
            public void onDefaultIgnorePackages(List<String> ignoreList) {
                getBoostListHelper().getBoostListsQuick(cb, ignoreList, showSystem);
            }
        });
    }

    /**
     * Runs on an io thread. It fetches the default ignore list, scans running apps with system
     * apps included (the true argument), filters them through
     * DataUtils.getShowingBoostsWithoutIgnore and stores the summed process size. The cancel and
     * progress callbacks are empty, so the stored value changes only on success.
     */
    @Override
    public void updateMemorySize() {
        Flowable.just("").observeOn(Schedulers.io()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                MemoryIgnoreUtils.getDefaultIgnores(mContext, new MemoryIgnoreUtils.IgnorePackageCallback() {
                    @Override
                    public void onDefaultIgnorePackages(List<String> ignoreList) {
                        getBoostListHelper().getBoostListsQuick(new BaseBoostListHelper.BoostListsQuickCallback() {
                            @Override
                            public void onBoostListsSuccess(List<BoostItem> allRunningList) {
                                List<BoostItem> showingList = DataUtils.getShowingBoostsWithoutIgnore(allRunningList);
                                saveMemorySize(showingList);
                            }

                            @Override
                            public void onCancel() {}

                            @Override
                            public void onSizeUpdate(long currentCleaned) {}
                        }, ignoreList, true);
                    }
                });
            }
        });
    }

    @Override
    public void saveMemorySize(long currentSize) {
        mAppPreferences.put(AppConstant.KEY_LAST_MEMORY_SIZE, currentSize);
    }

    /**
     * Sums getProcessSize over the items and stores the total under KEY_LAST_MEMORY_SIZE; an empty
     * list stores 0.
     */
    @Override
    public void saveMemorySize(List<BoostItem> boostItems) {
        long totalSize = 0;
        for (BoostItem boostItem : boostItems) {
            totalSize += boostItem.getProcessSize();
        }
        saveMemorySize(totalSize);
    }

    /**
     * Builds a new helper on every call from the application context, not from mContext.
     */
    private BaseBoostListHelper getBoostListHelper() {
        return BaseBoostListHelper.create(LauncherApplication.getContext());
    }

    /**
     * Inner, non-static class whose setters return this for chaining; its fields stay 0 until
     * getStorageInfo fills them.
     */
    public class StorageInfo {
        private long totalSize;
        private long usedSize;
        private int percent;

        public long getTotalSize() {
            return totalSize;
        }

        public StorageInfo setTotalSize(long totalSize) {
            this.totalSize = totalSize;
            return this;
        }

        public long getUsedSize() {
            return usedSize;
        }

        public StorageInfo setUsedSize(long usedSize) {
            this.usedSize = usedSize;
            return this;
        }

        public int getPercent() {
            return percent;
        }

        public StorageInfo setPercent(int percent) {
            this.percent = percent;
            return this;
        }
    }
}
