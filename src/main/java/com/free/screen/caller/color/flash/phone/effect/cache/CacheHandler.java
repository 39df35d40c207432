/*
 * Declares the two cache operations an implementer must supply, with no state of its own.
 */
package com.free.screen.caller.color.flash.phone.effect.cache;

/**
 * Cache data handler.
 */
public interface CacheHandler {

    void enableCache(int depth);

    void clearCache(boolean clearMemory, boolean needClearUnAttached, boolean removeAllEffect);

}
