// Stand-in for the BaseRecyclerViewAdapterHelper 2.x library class MultiItemEntity, written for this project.
package com.chad.library.adapter.base.entity;

/** An item that tells BaseMultiItemQuickAdapter which of its registered layouts to use. */
public interface MultiItemEntity {
    int getItemType();
}
