package com.free.screen.caller.color.flash.phone.base.recyclerview.pullrefresh;

/**
 * 类说明：回调接口
 */
public interface IRefreshStatus {
    /**
     * 下拉刷新时回调
     *
     * @param fraction      总进度到目前为止进行了多少
     * @param maxProgress 总的进度
     */
    void pullProgress(float fraction, float maxProgress);

    /**
     * 下拉过程中回调
     */
    void pullToRefresh();

    /**
     * 下拉后释放刷新时回调
     */
    void releaseToRefresh();

    /**
     * 正在刷新时回调
     */
    void refreshing();

    /**
     * reset 状态时回调
     */
    void reset();
}
