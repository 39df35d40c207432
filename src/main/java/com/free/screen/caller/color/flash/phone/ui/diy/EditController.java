package com.free.screen.caller.color.flash.phone.ui.diy;

/**
 * Description: 编辑控制器
 */

public interface EditController {
    /**
     * 选中状态改变回调
     * @param position 选中positon
     */
    void onSelectChanged(int position);

    /**
     * 编辑完成回调
     */
    void onEditComplete();
}
