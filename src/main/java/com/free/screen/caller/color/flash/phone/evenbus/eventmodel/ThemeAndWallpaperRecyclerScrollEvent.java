/*
 * Carries a target string and an isUpScroll flag as public mutable fields. The constructor does
 * not null-check the target.
 */
package com.free.screen.caller.color.flash.phone.evenbus.eventmodel;

public class ThemeAndWallpaperRecyclerScrollEvent {
    public String target;
    public boolean isUpScroll;
    /**
     * 列表滚动事件
     */
    public ThemeAndWallpaperRecyclerScrollEvent(
            String target,boolean isUpScroll) {
        this.target = target;
        this.isUpScroll = isUpScroll;
    }
}
