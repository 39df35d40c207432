/*
 * Composite Glide Key that pairs a source key with a signature. Equality, hashing and the
 * disk-cache digest all combine both parts, so two instances match only when both parts match.
 */
package com.free.screen.caller.color.flash.phone.utils.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * The key Glide stores original source data under in its disk cache: a source key plus a signature.
 */
public final class DataCacheKey implements Key {

    private final Key sourceKey;
    private final Key signature;

    public DataCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DataCacheKey) {
            DataCacheKey other = (DataCacheKey) o;
            // Both keys must be non-null, because equals, hashCode and updateDiskCacheKey call
            // methods on them without checks.
            return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = sourceKey.hashCode();
        result = 31 * result + signature.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DataCacheKey{" + "sourceKey=" + sourceKey + ", signature=" + signature + '}';
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Order matters: source first, then signature. Swapping them changes the digest and so the
        // safe key that getCacheFile looks up.
        sourceKey.updateDiskCacheKey(messageDigest);
        signature.updateDiskCacheKey(messageDigest);
    }
}
