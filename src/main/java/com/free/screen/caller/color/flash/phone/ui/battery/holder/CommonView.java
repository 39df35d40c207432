/*
 * Callbacks a holder implements to show the battery percent and set up its time display.
 */
package com.free.screen.caller.color.flash.phone.ui.battery.holder;

public interface CommonView {

    /**
     * 更新电池电量百分比
     */
    void updatePowerPercent(int percent);

    /**
     * 初始化时间
     */
    void initTimeView();

}
