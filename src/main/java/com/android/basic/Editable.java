/*
 * Contract for objects that can be switched into and out of an edit mode.
 */
package com.android.basic;

public interface Editable {

    boolean isEditMode();

    void setEdit(boolean editMode);
}
