/*
 * Declares the data layer that the clean and boost screens use. It covers stored clean and junk
 * timestamps and sizes, time-window checks that decide whether to clean, show the guide or notify,
 * junk-size sums over JunkType lists, storage figures and boosting of running apps. CleanDataImpl
 * is the implementation shown. requestJunkSize() must run before isValidNotifyJunk can see a fresh
 * junk time.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.source;

import androidx.annotation.NonNull;

import com.free.screen.caller.color.flash.phone.ui.boost.model.BoostItem;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.model.BaseJunk;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.BaseBoostListHelper;
import com.free.screen.caller.color.flash.phone.ui.clean.source.model.JunkType;

import java.util.List;

public interface CleanData {

    void addJunkCleanTotal(long cleanSize);

    long getJunkSizeTotal();

    void addJunkCleanRecent( long cleanSize);

    long getJunkSizeRecent();

    void setLastCleanTime();

    Long getLastCleanTime();

    boolean checkCleanStaus();

    boolean shouldClean();

    boolean getCanceled();

    void setCanceled(boolean canceled);

    long getCheckedSize(List<JunkType> checkedList);

    long requestJunkSize(List<BaseJunk> caches);

    List<String> getChckedPkgs(List<JunkType> junkTypeList);

    void destroyJunkCaches();

    boolean showCleanEndGuide();

    /**
     * Takes a number of minutes, which the implementation converts to milliseconds; the
     * no-argument form uses a fixed five minutes.
     */
    boolean showCleanEndGuide(int minutes);

    void requestJunkSize();

    boolean shouldShowNotify();

    void setLastJunkTime();

    long getLastJunkTime();

    boolean isValidNotifyJunk();

    void saveJunkSize(long junkSize);

    long getJunkSize();

    long getLastRequestJunkNotifyTime();

    void setLastRequestJunkNotifyTime(long requestJunkNotifyTime);

    void setLastNotifyTime(long requestJunkNotifyTime);

    long getLastNotifyTime();

    /**
     * Returns the implementation's inner StorageInfo type, so this interface depends on
     * CleanDataImpl.
     */
    CleanDataImpl.StorageInfo getStorageInfo();

    void doBoost(@NonNull List<BoostItem> showingList);

    void getAllRunningApp(boolean showSystem, BaseBoostListHelper.BoostListsQuickCallback cb);

    void updateMemorySize();

    void saveMemorySize(long currentSize);

    void saveMemorySize(List<BoostItem> boostItems);
}
