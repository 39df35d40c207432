package com.free.screen.caller.color.flash.phone.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * @desciption : zip解压工具类
 */
public class ZipUtils {
    private static final int BUFFER_SIZE = 4096;

    /**
     * Decompress a zip compressed package in an input stream under the given directory.
     */
    public static void unzip(InputStream inputStream, String zipDestPath) throws IOException {
        // mkdir creates only the last path component, so the parent of the destination must
        // already exist.
        File file = new File(zipDestPath);
        if (!file.exists()) {
            file.mkdir();
        }

        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        ZipEntry zipEntry;
        String entryFileName;
        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
            entryFileName = zipDestPath + File.separator + zipEntry.getName();
            // skip entries that would land outside the destination directory
            if (!new File(entryFileName).getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
                zipInputStream.closeEntry();
                continue;
            }
            if (!zipEntry.isDirectory()) {
                // The output file is opened directly, so its parent directory must already exist,
                // either beforehand or from an earlier directory entry in the archive.
                extractFile(zipInputStream, entryFileName);
            } else {
                File file1 = new File(entryFileName);
                file1.mkdir();
            }
            zipInputStream.closeEntry();
        }

        // Closing the zip stream also closes the caller's input stream.
        zipInputStream.close();
    }

    /**
     * Unzip the input file to a directory of the element by its absolute path
     */
    public static void unzip(String zipPath, String zipDestPath) throws IOException {
        File file = new File(zipDestPath);
        if (!file.exists()) {
            file.mkdir();
        }
        ZipEntry zipEntry;
        String entryFileName;
        // This zip stream owns the file stream and closes it, also when extraction throws.
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipPath));
        try {
        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
            entryFileName = zipDestPath + File.separator + zipEntry.getName();
            // skip entries that would land outside the destination directory
            if (!new File(entryFileName).getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
                zipInputStream.closeEntry();
                continue;
            }
            if (!zipEntry.isDirectory()) {
                extractFile(zipInputStream, entryFileName);
            } else {
                File file1 = new File(entryFileName);
                file1.mkdir();
            }
            zipInputStream.closeEntry();
        }
        } finally {
            zipInputStream.close();
        }
    }

    /**
     * Extract the current flow to destination file
     */
    private static void extractFile(ZipInputStream zipInputStream, String destFilePath) throws IOException {
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(destFilePath));
        try {
        int count;
        byte buffer[] = new byte[BUFFER_SIZE];
        while ((count = zipInputStream.read(buffer)) != -1) {
            bufferedOutputStream.write(buffer, 0, count);
        }
        } finally {
            bufferedOutputStream.close();
        }
    }


}
