/*
 * Contract for list entries that expand to show child items, with an expansion flag and a nesting
 * level.
 */
package com.free.screen.caller.color.flash.phone.base.recyclerview.entity;

import java.util.List;

public interface IExpandable<T> {
    /**
     * 是否已展开
     */
    boolean isExpanded();

    /**
     * 设置展开
     */
    void setExpanded(boolean expanded);

    /**
     * 获取level
     */
    int getLevel();

    /**
     * 获取子级
     */
    List<T> getSubItems();
}
