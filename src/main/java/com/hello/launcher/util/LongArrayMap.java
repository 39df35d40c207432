package com.hello.launcher.util;

import android.util.LongSparseArray;

import java.util.Iterator;

/**
 * A LongSparseArray that can be walked with a for-each loop over its values.
 */
public class LongArrayMap<E> extends LongSparseArray<E> implements Iterable<E> {

    @Override
    public Iterator<E> iterator() {
        return new Iterator<E>() {
            private int mNextIndex = 0;

            @Override
            public boolean hasNext() {
                return mNextIndex < size();
            }

            @Override
            public E next() {
                return valueAt(mNextIndex++);
            }
        };
    }
}
