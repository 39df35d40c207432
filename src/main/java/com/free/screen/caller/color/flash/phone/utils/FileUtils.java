/*
 * Collects file and storage helpers. It copies assets and files, deletes and filters directories,
 * and decodes asset bitmap sequences. It also maps content and document URIs to file paths, lists
 * downloaded live wallpapers and extracts zip archives. Byte copying goes through copyStream in 8
 * KB chunks. Its callers open and close both streams, which matters for zip extraction, where the
 * source stream must stay open between entries. Path lookups for content URIs go through
 * getDataColumn. The wallpaper listing joins what is on disk with maps held by LiveWallpaperPref.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.livewallpaper.utils.LiveWallpaperPref;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.LiveWallpaperHelper;
import com.free.screen.caller.color.flash.phone.ui.finger.modle.FingerModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    /**
     * Root asset folder under which each FingerModel's frames are stored in their own subfolder.
     */
    private static final String FINGER_ASSETS_DIR = "finger";

    /**
     * Copies a database from the assets into the app's databases folder, once.
     */
    public static void copyAssetsDb2Device(Context context, String assetDbName) {
        File dbFile = context.getDatabasePath(assetDbName);
        // An existing file is never overwritten.
        if (dbFile.exists()) return;
        File parent = dbFile.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (InputStream in = context.getAssets().open(assetDbName);
             OutputStream out = new FileOutputStream(dbFile)) {
            copyStream(in, out);
        } catch (IOException e) {
            DebugLogger.e(e);
            // A failed copy removes the partial file. Without this, the exists check above would
            // keep a truncated database forever.
            dbFile.delete();
        }
    }

    /**
     * Creates missing parent folders, overwrites the destination and lets IOException reach the
     * caller.
     */
    public static void copyFile(String src, String dst) throws IOException {
        File dstFile = new File(dst);
        File parent = dstFile.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dstFile)) {
            copyStream(in, out);
        }
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        // Reads until end of stream. For a ZipInputStream that is the end of the current entry,
        // not of the whole archive.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // Flushes without closing; both streams belong to the caller.
        out.flush();
    }

    public static void deleteDirectory(File dir) throws IOException {
        // A null or missing directory is a silent no-op.
        if (dir == null || !dir.exists()) return;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectory(file);
                } else if (!file.delete()) {
                    // Stops at the first undeletable file, leaving everything not yet visited, and
                    // the directories above it, in place.
                    throw new IOException("Unable to delete file: " + file);
                }
            }
        }
        if (!dir.delete()) {
            throw new IOException("Unable to delete directory: " + dir);
        }
    }

    public static boolean deleteFile(String path) {
        // A null or empty path yields false without touching the filesystem.
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        // Recursive variant that reports only through its return value.
        if (file == null || !file.exists()) return false;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                // Child results are ignored. A child that survives makes the final delete of a
                // non-empty directory fail, and that failure is what the method returns.
                for (File child : children) deleteFile(child);
            }
        }
        // A missing file returns false above.
        return file.delete();
    }

    public static String[] filterFile(File dir, String suffix) {
        // Matches by name suffix only, for example ".mp4". File.list returns null when dir is not
        // a readable directory.
        return dir.list((d, name) -> name.endsWith(suffix));
    }

    public static List<Bitmap> getFingerBitmaps(Context context, FingerModel model) {
        List<Bitmap> bitmaps = new ArrayList<>();
        String dir = FINGER_ASSETS_DIR + File.separator + model.folderName;
        try {
            String[] names = context.getAssets().list(dir);
            if (names == null) return bitmaps;
            for (String name : names) {
                try (InputStream in = context.getAssets().open(dir + File.separator + name)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // Files BitmapFactory cannot decode are skipped rather than failing the batch.
                    if (bitmap != null) bitmaps.add(bitmap);
                }
            }
        } catch (IOException e) {
            // An IOException ends the scan; bitmaps decoded before it are still returned.
            DebugLogger.e(e);
        }
        return bitmaps;
    }

    public static boolean isNewGooglePhotosUri(Uri uri) {
        // Content URIs from this provider authority are treated as having no file path by getPath.
        return "com.google.android.apps.photos.contentprovider".equals(uri.getAuthority());
    }

    /**
     * Resolves a file or content uri to a file path, or null.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        // A URI with no scheme, or a file: URI, is already a path.
        if (uri.getScheme() == null || "file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document IDs have the form "<type>:<rest>". For example "image:42" splits into
            // "image" and "42", and "primary:DCIM/a.jpg" into "primary" and "DCIM/a.jpg".
            String[] split = docId.split(":");
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    // Only the primary volume is mapped, so "primary:DCIM/a.jpg" becomes <external
                    // storage>/DCIM/a.jpg. Other volumes fall through to null.
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // Some download documents carry the path directly after "raw:"; it is returned
                // without a query.
                if (docId.startsWith("raw:")) return docId.substring(4);
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    // Other download IDs must be numeric; they are looked up as a row of the
                    // public downloads table, and a non-numeric ID gives null.
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // Media documents are queried by row ID in the matching image, video or audio
                // collection. Other types yield null.
                return contentUri == null ? null
                        : getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            if (isNewGooglePhotosUri(uri)) return null;
            // Any other content URI is queried directly for its data column.
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        // try-with-resources closes the cursor, and a null cursor is tolerated. Both a missing
        // column and a provider error are caught and turn into null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            DebugLogger.e(e);
        }
        return null;
    }

    public static void initDataDirectory(String path) {
        File dir = new File(path);
        // mkdirs also creates missing parents; its result is not checked.
        if (!dir.exists()) dir.mkdirs();
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isDirectotyExist(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File dir = new File(path);
        // A regular file at the path returns false.
        return dir.exists() && dir.isDirectory();
    }

    /**
     * Lists the downloaded live wallpapers (videos and unzipped folders) under root, newest last
     * modified time set. The original url and type come from the maps saved at download time.
     */
    public static List<WallpaperModel> listLiveWallpapers(File root) {
        List<WallpaperModel> models = new ArrayList<>();
        File[] files = root.listFiles();
        if (files == null) return models;
        Context context = LauncherApplication.getContext();
        Map<String, String> urls = LiveWallpaperPref.getMd5Map(context);
        Map<String, Integer> types = LiveWallpaperPref.getTypeMap(context);
        for (File file : files) {
            String name = file.getName();
            if (file.isFile()) {
                // Video wallpapers are .mp4 files keyed by their name without the extension.
                // Unzipped wallpapers are folders keyed by their full name, and other files are
                // skipped.
                if (!name.endsWith(".mp4")) continue;
                name = name.substring(0, name.length() - 4);
            }
            String url = urls.get(name);
            Integer type = types.get(name);
            // Entries without both a URL and a type in the saved maps are skipped. Their files
            // stay on disk but are not listed.
            if (url == null || type == null) continue;
            WallpaperModel model = new WallpaperModel();
            model.setImgUrl(url);
            model.setType(type);
            // The thumbnail path is taken from LiveWallpaperHelper for the stored URL, not from
            // the file found here.
            model.setThumUrl(LiveWallpaperHelper.getInstance().getCoverPath(url));
            model.setLastModify(file.lastModified());
            models.add(model);
        }
        // Models come back in listFiles order; no sorting happens in this method.
        return models;
    }

    public static void unZipFolder(String zipFileString, String outPathString) throws Exception {
        File outDir = new File(outPathString);
        // The canonical output path is the reference against which each entry's resolved path is
        // checked.
        String canonicalOut = outDir.getCanonicalPath();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFileString))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                // An entry whose canonical path is not inside the output folder is skipped. For
                // example, "../x.mp4" resolves next to the folder, not inside it. An entry
                // resolving to the output folder itself is skipped too, since the check needs a
                // trailing separator.
                if (!target.getCanonicalPath().startsWith(canonicalOut + File.separator)) continue;
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    File parent = target.getParentFile();
                    // The output folder is not created up front; it appears through these mkdirs
                    // calls or directory entries.
                    if (parent != null && !parent.exists()) parent.mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        // Copies only the current entry's bytes. The inner try closes the file but
                        // not the zip stream, so the loop can move on to the next entry.
                        copyStream(in, out);
                    }
                }
            }
        }
    }
}
