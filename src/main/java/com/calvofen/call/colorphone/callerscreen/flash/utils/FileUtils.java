package com.calvofen.call.colorphone.callerscreen.flash.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    /**
     * Directory of downloaded theme media: the app's external "flash" folder, or the internal one
     * when no external storage is mounted.
     */
    public static String getAppFileDir(Context context) {
        File dir = context.getExternalFilesDir("flash");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "flash");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static boolean fileIsExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isFile();
    }
}
