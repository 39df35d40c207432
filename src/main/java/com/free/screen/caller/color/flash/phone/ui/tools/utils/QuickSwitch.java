package com.free.screen.caller.color.flash.phone.ui.tools.utils;

/**
 * 快捷开关接口类
 */

public interface QuickSwitch {


    /**
     * 销毁对象
     */
    void destroy();

    /**
     * 开关方法
     */
    void toggle();

    /**
     * 判断是否开启
     *
     * @return
     */
    boolean isOn();

    /**
     * 判断是否关闭
     *
     * @return
     */
    boolean isOff();

    /**
     * 设置状态监听
     *
     * @param listener
     */
    void setListener(QuickSwitchListener listener);
}
