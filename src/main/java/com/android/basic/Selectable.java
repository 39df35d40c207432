/*
 * Contract for objects that carry a selected flag that can be read and set.
 */
package com.android.basic;

public interface Selectable {

    boolean isSelect();

    void setSelect(boolean select);
}
