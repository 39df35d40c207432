/*
 * Supplies the default left-page layout, four item types shown and four hidden, which LeftPage
 * saves to preferences on its first construction.
 */
package com.free.screen.caller.color.flash.phone.ui.leftPage;

import com.free.screen.caller.color.flash.phone.ui.leftPage.model.LeftPageEditItem;
import com.free.screen.caller.color.flash.phone.ui.leftPage.model.LeftPageItem;

import java.util.ArrayList;
import java.util.List;

public class LeftPageDatas {
    /**
     * Read only on that first construction, so later changes to these lists do not reach users
     * whose item lists are already saved.
     */
    public static final List<LeftPageEditItem> sShowItems = new ArrayList<>();
    public static final List<LeftPageEditItem> sHideItems = new ArrayList<>();

    // default item types shown and hidden on the left page
    static {
        sShowItems.add(new LeftPageEditItem(LeftPageItem.TYPE_DAILY_WALLPAPER));
        sShowItems.add(new LeftPageEditItem(LeftPageItem.TYPE_APPS));
        sShowItems.add(new LeftPageEditItem(LeftPageItem.TYPE_FEATURE));
        sShowItems.add(new LeftPageEditItem(LeftPageItem.TYPE_PERFORMANCE));

        sHideItems.add(new LeftPageEditItem(LeftPageItem.TYPE_THEME));
        sHideItems.add(new LeftPageEditItem(LeftPageItem.TYPE_WEATHER));
        sHideItems.add(new LeftPageEditItem(LeftPageItem.TYPE_NOTE));
        sHideItems.add(new LeftPageEditItem(LeftPageItem.TYPE_NEWS));
    }

}
