/*
 * Tags a left-page list row with one int that serves as both its content kind and the view type
 * the adapter uses; the constants span 0x1000 to 0x1011.
 */
package com.free.screen.caller.color.flash.phone.ui.leftPage.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LeftPageItem implements MultiItemEntity {
    public static final int TYPE_HEADER = 0x1000;
    public static final int TYPE_PERFORMANCE = 0x1001;
    public static final int TYPE_FEATURE = 0x1002;
    public static final int TYPE_THEME = 0x1003;
    public static final int TYPE_APPS = 0x1004;
    public static final int TYPE_WEATHER = 0x1005;
    public static final int TYPE_CALENDAR = 0x1006;
    public static final int TYPE_NOTE = 0x1007;
    public static final int TYPE_FOOTER = 0x1008;
    public static final int TYPE_DATE = 0x1009;
    /**
     * The values are hex, so TYPE_NEWS is 4112, seven above TYPE_DATE at 4105, and 0x100A to
     * 0x100F are unused here.
     */
    public static final int TYPE_NEWS = 0x1010;
    public static final int TYPE_DAILY_WALLPAPER = 0x1011;

    private int itemType;

    public LeftPageItem(int itemType) {
        this.itemType = itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
