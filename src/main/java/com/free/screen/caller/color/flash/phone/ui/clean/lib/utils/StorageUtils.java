/*
 * Formats byte counts through BoostStorageUtils and reads the external storage totals with StatFs.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.lib.utils;

import android.os.Environment;
import android.os.StatFs;

import com.free.screen.caller.color.flash.phone.ui.boost.utils.BoostStorageUtils;

/**
 * Size texts ("value unit") and the external storage totals.
 */
public class StorageUtils {

    public static String convertStorage(long size) {
        return BoostStorageUtils.convertStorageString(size);
    }

    public static long getExternalStorageTotalSize() {
        // Any exception from StatFs makes the result 0, so callers must read 0 as unknown rather
        // than as an empty volume.
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return statFs.getTotalBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getExternalStorageUsedSize() {
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Used is total minus available bytes, e.g. 64 GB total with 20 GB available gives 44
            // GB.
            return statFs.getTotalBytes() - statFs.getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }
}
