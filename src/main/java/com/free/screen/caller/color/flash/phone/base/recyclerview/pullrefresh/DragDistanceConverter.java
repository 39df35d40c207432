/*
 * Maps raw pull distance to header height at half its value and ignores refreshDistance, so
 * pulling 100 shows 50.
 */
package com.free.screen.caller.color.flash.phone.base.recyclerview.pullrefresh;

/**
 * 类说明：拉动过程中高度转换器
 */
public class DragDistanceConverter implements IDragDistanceConverter {

    @Override
    public float convert(float moveDistance, float refreshDistance) {
        // 将实际的拖动距离转化为当前header显示高度
        return moveDistance * 0.5F;
    }
}
