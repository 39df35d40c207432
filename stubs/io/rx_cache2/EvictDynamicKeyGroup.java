// Stand-in for RxCache's EvictDynamicKeyGroup, written for this project: when true, only the entry for the call's key and group is dropped first.
package io.rx_cache2;

/**
 * When true, only the entry for the call's key and group is dropped first.
 * It is an EvictDynamicKey because the app passes one where its provider declares EvictDynamicKey (ThemeListInteractor -> getThemeList).
 */
public class EvictDynamicKeyGroup extends EvictDynamicKey {
    public EvictDynamicKeyGroup(boolean evict) {
        super(evict);
    }
}
