/*
 * List entry holding a section title, always reported to the adapter as item type 0.
 */
package com.free.screen.caller.color.flash.phone.ui.game;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TitleItem implements MultiItemEntity {
    public String title;

    public TitleItem(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
