package com.free.screen.caller.color.flash.phone.ui.leftPage;

import com.free.screen.caller.color.flash.phone.ui.leftPage.model.LeftPageEditItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Default layouts, copied into preferences only on the page's first show.
 */
public class LeftPageDatas {
    public static final List<LeftPageEditItem> sShowItems = new ArrayList<>();
    public static final List<LeftPageEditItem> sHideItems = new ArrayList<>();

    // default item types shown and hidden on the left page
    static {
        sShowItems.add(new LeftPageEditItem(4113));
        sShowItems.add(new LeftPageEditItem(4100));
        sShowItems.add(new LeftPageEditItem(4098));
        sShowItems.add(new LeftPageEditItem(4097));

        // These item types start hidden until the user moves them into the shown list.
        sHideItems.add(new LeftPageEditItem(4099));
        sHideItems.add(new LeftPageEditItem(4101));
        sHideItems.add(new LeftPageEditItem(4103));
        sHideItems.add(new LeftPageEditItem(4112));
    }

}
