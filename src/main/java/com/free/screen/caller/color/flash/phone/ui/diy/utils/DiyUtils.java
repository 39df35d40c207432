/*
 * Helpers for the DIY theme screens that build a unique custom package name for a theme, find a
 * wallpaper image file on disk, capture a view as a bitmap, and build the preview image path under
 * the app's files directory.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.WallpaperHelper;
import com.free.screen.caller.color.flash.phone.utils.glide.GlideUtils;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;

public class DiyUtils {

    /**
     * Feeds the theme name plus the current time in milliseconds to the downloader's file-name
     * generator, so the same name yields different package names on calls made at different
     * milliseconds.
     */
    public static String generatePkg(String themeName) {
        String miniMd5 = FileDownloadUtils.generateFileName(themeName + System.currentTimeMillis());
        return "com.funny.emoji.themes.custom" + "." + miniMd5;
    }


    /**
     * Returns the local download path when the id is stored locally, otherwise the Glide cache
     * file path, and null when neither exists.
     */
    public static String getWallpaperPath(String wallpaperId) {
        String bgPath = null;
        if (WallpaperHelper.isInLocal(wallpaperId)) {
            bgPath = WallpaperHelper.getCompletePath(wallpaperId);
        } else {
            File file = GlideUtils.getCacheFile(LauncherApplication.getContext(), wallpaperId);
            if (file != null) {
                bgPath = file.getAbsolutePath();
            }
        }
        return bgPath;
    }

    /**
     * Enables and builds the drawing cache, then leaves it enabled after returning the cached
     * bitmap.
     */
    public static Bitmap getViewDrawingcache(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Example: theme "abc" gives filesDir/abc/img_theme1.png.
     */
    public static String getPreviewPath(String themeName) {
        return LauncherApplication.getContext().getFilesDir()
                .getAbsolutePath() + File.separator + themeName + File.separator + "img_theme1.png";
    }


}
