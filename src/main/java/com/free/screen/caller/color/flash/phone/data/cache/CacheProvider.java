/*
 * Declares the RxCache provider interface that DataListCache turns into a working cache. Each
 * method takes the loading Observable as its first argument and returns an Observable that emits
 * the stored record when one exists for the given key, and otherwise subscribes to the loader and
 * stores its result. Per @LifeCache, every record expires 30 minutes after it is saved.
 */
package com.free.screen.caller.color.flash.phone.data.cache;

import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiSortContainerModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.IconPackModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeCategory;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperSortModel;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.EvictDynamicKeyGroup;
import io.rx_cache2.LifeCache;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public interface CacheProvider {

    /**
     * DynamicKeyGroup keys a record by both a key and a group; when its flag is true,
     * EvictDynamicKeyGroup drops only that one key-and-group record before the loader runs.
     */
    @LifeCache(duration = 30, timeUnit = TimeUnit.MINUTES)
    Observable<ArrayList<WallpaperModel>> getWallpaperList(Observable<ArrayList<WallpaperModel>> oListObservable,
                                                                        DynamicKeyGroup requestParams, EvictDynamicKeyGroup update);

    /**
     * With a plain DynamicKey and no evict argument, this record is replaced only once the 30
     * minutes have passed.
     */
    @LifeCache(duration = 30, timeUnit = TimeUnit.MINUTES)
    Observable<ArrayList<WallpaperSortModel>> getWallpaperSort(Observable<ArrayList<WallpaperSortModel>> oListObservable,
                                                            DynamicKey requestParams);

    @LifeCache(duration = 30, timeUnit = TimeUnit.MINUTES)
    Observable<EmojiSortContainerModel> getEmojiSort(Observable<EmojiSortContainerModel> oListObservable,
                                                                       DynamicKey requestParams);

    @LifeCache(duration = 30, timeUnit = TimeUnit.MINUTES)
    Observable<ArrayList<EmojiModel>> getEmojis(Observable<ArrayList<EmojiModel>> oListObservable,
                                                        DynamicKeyGroup requestParams, EvictDynamicKeyGroup update);

    /**
     * Unlike the other grouped methods, this one takes EvictDynamicKey, which when set clears
     * every group stored under the key, not just the requested one.
     */
    @LifeCache(duration = 30, timeUnit = TimeUnit.MINUTES)
    Observable<ArrayList<ThemeModel>> getThemeList(Observable<ArrayList<ThemeModel>> oListObservable,
                                                                DynamicKeyGroup requestParams, EvictDynamicKey update);

    @LifeCache(duration = 30, timeUnit = TimeUnit.MINUTES)
    Observable<ArrayList<ThemeModel>> getBannerList(Observable<ArrayList<ThemeModel>> oListObservable,
                                                       DynamicKeyGroup requestParams, EvictDynamicKeyGroup update);

    @LifeCache(duration = 30, timeUnit = TimeUnit.MINUTES)
    Observable<ArrayList<ThemeModel>> getThemeMoreList(Observable<ArrayList<ThemeModel>> oListObservable,
                                                                            DynamicKeyGroup requestParams, EvictDynamicKeyGroup update);

    @LifeCache(duration = 30, timeUnit = TimeUnit.MINUTES)
    Observable<ArrayList<ThemeCategory>> getThemeCategories(Observable<ArrayList<ThemeCategory>> oListObservable,
                                                            DynamicKey requestParams);

    @LifeCache(duration = 30, timeUnit = TimeUnit.MINUTES)
    Observable<ArrayList<IconPackModel>> getIconPackList(Observable<ArrayList<IconPackModel>> oListObservable,
                                                             DynamicKeyGroup requestParams, EvictDynamicKeyGroup update);
}
