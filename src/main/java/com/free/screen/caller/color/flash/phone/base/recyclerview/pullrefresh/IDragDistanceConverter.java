package com.free.screen.caller.color.flash.phone.base.recyclerview.pullrefresh;

/**
 * 类说明：拉动过程中高度转换接口
 */

public interface IDragDistanceConverter {


    /**
     * 拖拉状态回调
     *
     * @param offset               拖拉距离
     * @param finalRefreshDistance 松开使刷新生效的距离
     * @return 真实的header显示高度
     */
    float convert(float offset, float finalRefreshDistance);

}
