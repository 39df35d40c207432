package com.free.screen.caller.color.flash.phone.ads21;

import android.content.Context;

import androidx.annotation.ArrayRes;

import com.free.screen.caller.color.flash.phone.utils.DebugLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cache of ad entries keyed by their id array resource, shared by all controllers. The map is
 * concurrent, so the controllers can remove entries while they iterate over getCache().
 */
public class AdsFactory {
    private static final String TAG = "AdsFactory";
    private static AdsFactory sInstance = new AdsFactory();
    private final Map<Integer, BaseAdsListener> mCache = new ConcurrentHashMap<>();

    public static AdsFactory getInstance() {
        return sInstance;
    }

    private AdsFactory() {
    }

    /**
     * Returns the cached entry for adId whatever its class, or creates one of aClass with the ids
     * read from the array resource.
     */
    public BaseAdsListener getAdsEntry(Context context, Class<? extends BaseAdsListener> aClass, @ArrayRes int adId) {
        BaseAdsListener entry = mCache.get(adId);
        if (entry != null) {
            return entry;
        }
        if (context == null || aClass == null) {
            return null;
        }
        try {
            entry = aClass.getDeclaredConstructor().newInstance();
            entry.setIds(adId, context.getResources().getStringArray(adId));
        } catch (Exception e) {
            DebugLogger.e(TAG, "create ads entry failed " + e);
            return null;
        }
        mCache.put(adId, entry);
        return entry;
    }

    public BaseAdsListener peekAdsCache(@ArrayRes int adId) {
        return mCache.get(adId);
    }

    public BaseAdsListener removeAdsEntry(@ArrayRes int adId) {
        return mCache.remove(adId);
    }

    public Map<Integer, BaseAdsListener> getCache() {
        return mCache;
    }
}
