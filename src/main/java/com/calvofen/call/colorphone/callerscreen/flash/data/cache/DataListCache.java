/*
 * Eager singleton holding an RxCache proxy of CacheProvider, persisted as Gson JSON in a
 * data-cache folder under the app cache directory. Because it is built during class
 * initialisation, PhoneCallApplication.getContext() must already return a context the first time
 * this class is touched.
 */
package com.calvofen.call.colorphone.callerscreen.flash.data.cache;

import com.calvofen.call.colorphone.callerscreen.flash.PhoneCallApplication;

import io.rx_cache2.internal.RxCache;
import io.victoralbertos.jolyglot.GsonSpeaker;

import java.io.File;

/**
 * 获取 主界面的 缓存
 */

public class DataListCache {

    public static DataListCache getInstance() {
        return INSTANCE;
    }

    private static final DataListCache INSTANCE = new DataListCache();

    private CacheProvider mProvider;


    /**
     * Runs once, from the INSTANCE initialiser, when the class is first loaded.
     */
    private DataListCache() {

        File rxCacheDir = new File(PhoneCallApplication.getContext().getCacheDir(), "data-cache"); //创建缓存目录

        // 如果缓存目录目前不存在，则新建缓存文件夹
        if (!rxCacheDir.exists()) {
            rxCacheDir.mkdirs();
        }
        // 向RxCache添加缓存持久化（内存缓存默认开启）
        mProvider = new RxCache.Builder()
                .persistence(rxCacheDir, new GsonSpeaker())
                .using(CacheProvider.class);

    }

    // 返回只初始化一次的CacheProvider代理对象
    public CacheProvider getProvider() {
        return mProvider;
    }
}
