// Stand-in for RxCache's EvictDynamicKey, written for this project: when true, every entry under the call's dynamic key is dropped first.
package io.rx_cache2;

public class EvictDynamicKey {
    private final boolean evict;

    public EvictDynamicKey(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
