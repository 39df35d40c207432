/*
 * Copies a stream into a file, creating parent folders as needed, and deletes the contents of a
 * package folder under the app's files directory.
 */
package com.free.screen.caller.color.flash.phone.theme.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {

    public static void copyInputStreamToFile(InputStream inputStream, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Any existing file is overwritten from the start.
        OutputStream outputStream = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
        } finally {
            // Both streams are closed even when a read or write fails, so the caller must not
            // reuse the input stream.
            outputStream.close();
            inputStream.close();
        }
    }

    /**
     * Empties files/<package>, the folder a theme's files are copied into.
     */
    public static void clearDataFile(Context context, String packageName) {
        deleteChildren(new File(context.getFilesDir(), File.separator + packageName));
    }

    private static void deleteChildren(File dir) {
        // listFiles returns null when the folder is missing or cannot be read, so clearing a
        // package that was never unpacked does nothing.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children are deleted first because File.delete removes a directory only when it
                // is empty. The top folder itself is kept.
                deleteChildren(file);
            }
            file.delete();
        }
    }
}
