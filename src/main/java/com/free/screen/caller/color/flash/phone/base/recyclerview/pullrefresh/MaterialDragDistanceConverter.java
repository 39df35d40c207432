/*
 * Converts pull distance to header offset along a curve. The offset grows linearly up to
 * refreshDistance, then a tension term slows further growth.
 */
package com.free.screen.caller.color.flash.phone.base.recyclerview.pullrefresh;

/**
 * 类说明：拉动过程中高度转换器
 */
public class MaterialDragDistanceConverter implements IDragDistanceConverter {

    @Override
    public float convert(float moveDistance, float refreshDistance) {
        // 将实际的拖动距离转化为当前header显示高度
        float overScrollTop = moveDistance;
        float mTotalDragDistance = refreshDistance;
        float mSpinnerFinalOffset = refreshDistance;
        float originalDragPercent = overScrollTop / mTotalDragDistance;
        float dragPercent = Math.min(1f, Math.abs(originalDragPercent));
        float extraOS = Math.abs(overScrollTop) - refreshDistance;
        float tensionSlingshotPercent = Math.max(0f, Math.min(extraOS, mTotalDragDistance * 2f) / mTotalDragDistance);
        double tensionPercent = (tensionSlingshotPercent / 4f - Math.pow((tensionSlingshotPercent / 4f), 2)) * 2f;
        // Example with refreshDistance 100: a pull of 50 gives 50. A pull of 200 gives extraOS
        // 100, slingshot 1, tension 0.375 and a result of 175. A pull of 300 or more caps the
        // result at 200, and the int cast drops any fraction.
        return (int) (mTotalDragDistance * dragPercent + ((float) tensionPercent * mSpinnerFinalOffset * 2f));
    }
}
