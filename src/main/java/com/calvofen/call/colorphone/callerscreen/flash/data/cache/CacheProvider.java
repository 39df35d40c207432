/*
 * RxCache provider interface: each cached flash list lives 30 minutes under its DynamicKey, and
 * the passed Observable loads fresh data when the entry is missing or expired.
 */
package com.calvofen.call.colorphone.callerscreen.flash.data.cache;

import com.calvofen.call.colorphone.callerscreen.flash.data.entity.FlashListEntity;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.LifeCache;

import java.util.concurrent.TimeUnit;

public interface CacheProvider {

    @LifeCache(duration = 30, timeUnit = TimeUnit.MINUTES)
    Observable<FlashListEntity> getFlashEntityList(Observable<FlashListEntity> list, DynamicKey page);

}
