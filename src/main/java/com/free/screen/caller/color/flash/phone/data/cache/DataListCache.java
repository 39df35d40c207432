/*
 * Builds one shared RxCache-backed CacheProvider when the class loads, and persists its records as
 * Gson JSON in a data-cache folder under the app cache directory.
 */
package com.free.screen.caller.color.flash.phone.data.cache;

import com.free.screen.caller.color.flash.phone.LauncherApplication;

import io.rx_cache2.internal.RxCache;
import io.victoralbertos.jolyglot.GsonSpeaker;

import java.io.File;

public class DataListCache {

    private CacheProvider mProvider;

    private static final DataListCache INSTANCE = new DataListCache();

    public static DataListCache getInstance() {
        return INSTANCE;
    }

    /**
     * Runs during class initialization, so the application context must already be available when
     * getInstance is first called.
     */
    private DataListCache(){
        File cacheDir = new File(LauncherApplication.getContext().getCacheDir(), "data-cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        mProvider =  new RxCache.Builder().persistence(cacheDir, new GsonSpeaker()).using(CacheProvider.class);
    }

    public CacheProvider getProvider(){
        return mProvider;
    }
}
