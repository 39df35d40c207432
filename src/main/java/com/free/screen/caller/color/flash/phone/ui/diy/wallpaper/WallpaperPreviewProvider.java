/*
 * Declares how a preview source reports whether more or new wallpapers exist and returns further
 * lists of them.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.wallpaper;

import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;

import java.util.List;

public interface WallpaperPreviewProvider {
    boolean hasMore();

    boolean hasNew();

    List<WallpaperModel> loadMore(int result);

    List<WallpaperModel> loadPre(int result);
}
