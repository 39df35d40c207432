package com.free.screen.caller.color.flash.phone.ui.tools.utils;

/**
 * 快捷开关的监听类
 */

public interface QuickSwitchListener {
    /**
     * 状态变化
     *
     * @param on 是否开启
     */
    void onStateChange(boolean on);
}
