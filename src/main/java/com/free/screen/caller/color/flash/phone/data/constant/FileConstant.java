package com.free.screen.caller.color.flash.phone.data.constant;

import android.os.Environment;

import java.io.File;

public class FileConstant {
    /**
     * Public folder saved wallpapers go to, with a trailing separator.
     */
    public static final String WALLPAPER_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            + File.separator + "Wallpaper" + File.separator;
}
