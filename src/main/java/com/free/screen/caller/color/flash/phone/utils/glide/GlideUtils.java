/*
 * Glide helpers that pull an image into the disk cache and later locate the cached file.
 * downloadImageFile fetches through Glide on the io scheduler. getCacheFile rebuilds the disk key
 * from the url, using DataCacheKey with an empty signature, then opens the cache directory
 * directly to look for that key.
 */
package com.free.screen.caller.color.flash.phone.utils.glide;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.signature.EmptySignature;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;

import java.io.File;
import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class GlideUtils {

    /**
     * 250 MiB (262,144,000 bytes), passed as the maximum size whenever getCacheFile opens the
     * cache.
     */
    private static final int DISK_CACHE_SIZE = 250 * 1024 * 1024;

    /**
     * Downloads the image into Glide's disk cache and emits the cached file.
     */
    public static Observable<File> downloadImageFile(Context context, String url) {
        final Context appContext = context.getApplicationContext();
        // submit().get() blocks until the file is ready, which is why this runs on
        // Schedulers.io(); a failed load ends the stream with onError. The application context
        // keeps the request from being tied to an activity.
        return Observable.fromCallable(() -> Glide.with(appContext).downloadOnly().load(url).submit().get())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The file Glide has cached for the url's original data, or null when it is not cached.
     */
    public static File getCacheFile(Context context, String url) {
        // A null or empty url returns null without touching the disk.
        if (TextUtils.isEmpty(url)) return null;
        String safeKey = new SafeKeyGenerator().getSafeKey(new DataCacheKey(new GlideUrl(url), EmptySignature.obtain()));
        File cacheDir = new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
        try {
            // Opens the cache journal on the calling thread with one value per entry; the finally
            // block closes it whether or not the key is found.
            DiskLruCache diskLruCache = DiskLruCache.open(cacheDir, 1, 1, DISK_CACHE_SIZE);
            try {
                DiskLruCache.Value value = diskLruCache.get(safeKey);
                if (value != null) {
                    File file = value.getFile(0);
                    // An entry whose file is gone from disk counts as not cached.
                    if (file != null && file.exists()) return file;
                }
            } finally {
                diskLruCache.close();
            }
        } catch (IOException e) {
            DebugLogger.e(e);
        }
        return null;
    }
}
