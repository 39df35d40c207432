/*
 * Downloads wallpaper images to a per-URL file and reports progress for the one listener that is
 * currently registered. startDownloadFile hands a URL to the shared FileDownloader with this
 * object as listener, and the download callbacks below turn byte counts into a percentage for that
 * listener. The static path helpers decide where files live: a shared wallpaper folder when
 * storage permission is granted on API 23 and later, otherwise the app's external cache.
 * Separately, the class builds crop paths and moves cached wallpapers into the root folder, then
 * asks the media scanner to index them.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.filedownload;

import android.media.MediaScannerConnection;
import android.os.Build;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.data.constant.FileConstant;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.FileUtils;
import com.free.screen.caller.color.flash.phone.utils.PermissionUtil;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;

public class WallpaperHelper extends FileDownloadListener {

    /**
     * Compile-time switch for outDownloadLog; while true, every callback writes to the DownloadLog
     * debug tag.
     */
    private static final boolean NEED_LOG = true;
    private FileDownloader mFileDownloader;
    /**
     * Lazily created single instance that every caller shares; getInstance fills it under the
     * class lock.
     */
    private static WallpaperHelper mHelper;

    /**
     * Holds one listener at a time: setProgressListener replaces it and onDestroy clears it, so
     * later callbacks reach nobody.
     */
    private OnProgressListener mProgressListener;

    private WallpaperHelper() {
        mFileDownloader = FileDownloader.getImpl();
        // Limits the shared downloader to one network thread.
        mFileDownloader.setMaxNetworkThreadCount(1);
        // Makes sure the crop cache folder exists before getCropCompletePath hands out paths
        // inside it.
        if (!FileUtils.isFileExist(getCropRootPath())) {
            FileUtils.initDataDirectory(getCropRootPath());
        }
    }

    public static WallpaperHelper getInstance() {
        if (mHelper == null) {
            synchronized (WallpaperHelper.class) {
                if (mHelper == null) {
                    mHelper = new WallpaperHelper();
                }
            }
        }
        return mHelper;
    }

    public void startDownloadFile(String downloadUrl) {
        if (Utils.isEmptyString(downloadUrl)) {
            return;
        }
        outDownloadLog("Download  url == " + downloadUrl);
        // Pauses every task of the shared downloader first, so a new wallpaper stops earlier
        // downloads instead of competing with them.
        mFileDownloader.pauseAll();
        // The file lands at getCompletePath(url), the same path isInLocal checks. Three automatic
        // retries are allowed, and setSyncCallback(true) runs the callbacks below on the emitting
        // thread instead of posting them to the UI thread.
        mFileDownloader.create(downloadUrl)
                .setPath(getCompletePath(downloadUrl))
                .setAutoRetryTimes(3)
                .setSyncCallback(true)
                .setListener(this)
                .start();
    }

    public void pauseAll() {
        if (Utils.isNotNull(mFileDownloader)) {
            mFileDownloader.pauseAll();
        }
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytesInt, int totalBytesInt) {
        outDownloadLog("Download  progress == " + (int) (soFarBytesInt * 100 * 1.0f / totalBytesInt) + "   soFarBytes：" + soFarBytesInt + "   totalBytes：" + totalBytesInt + " -- url == " + task.getUrl());
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // The 100L makes the product a long before dividing, so large byte counts do not wrap; for
        // example, 512 of 2048 bytes gives 25.
        int percent = (int) (soFarBytes * 100L * 1.0f / totalBytes);
        // Read into a local so an onDestroy between the null check and the call cannot leave a
        // null reference.
        OnProgressListener listener = mProgressListener;
        if (Utils.isNotNull(listener)) {
            listener.onProgressUpdate(task.getUrl(), percent);
        }
        outDownloadLog("Download  progress == " + percent + "   soFarBytes：" + soFarBytes + "   totalBytes：" + totalBytes + " -- url == " + task.getUrl());
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        outDownloadLog("Download  completed == Path == " + task.getUrl());
        if (Utils.isNotNull(mProgressListener)) {
            mProgressListener.onProgressComplete(task.getUrl());
        }
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytesInt, int totalBytesInt) {
        outDownloadLog("Download  progress == " + (int) (soFarBytesInt * 100 * 1.0f / totalBytesInt) + "   soFarBytes：" + soFarBytesInt + "   totalBytes：" + totalBytesInt + " -- url == " + task.getUrl());
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        // A null task is neither reported nor logged; with a task, the listener hears
        // onProgressError even when e is null.
        if(Utils.isNotNull(task)) {
            if (Utils.isNotNull(mProgressListener)) {
                mProgressListener.onProgressError(task.getUrl());
            }

            if (Utils.isNotNull(e)) {
                outDownloadLog("Download  error == Path == " + task.getPath() + "  \n  " + e.toString());
            }
        }
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        outDownloadLog("Download  warn == Path == " + task.getPath());
    }

    public void onDestroy() {
        mProgressListener = null;
    }

    private void outDownloadLog(Object content) {
        if(NEED_LOG) {
            DebugLogger.d("DownloadLog", content);
        }
    }

    /**
     * The name comes from the URL through FileDownloadUtils.generateFileName, so the same URL maps
     * to the same .jpg name each time.
     */
    public static String getWallpaperName(String url) {
        return FileDownloadUtils.generateFileName(url) + ".jpg";
    }

    public static String getCacheRootPath() {
        return LauncherApplication.getContext().getExternalCacheDir() + File.separator + "wallpaper" + File.separator;
    }

    /**
     * Uses the shared wallpaper folder only on API 23 and above with storage permission; older
     * releases and denied permission fall back to the app's external cache folder.
     */
    public static String getRootPath() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                &&PermissionUtil.hasPermission(LauncherApplication.getContext(), PermissionUtil
                .PERMISSIONS_STORAGE)) {
            return FileConstant.WALLPAPER_PATH;
        } else {
            return getCacheRootPath();
        }
    }


    public static String getCompletePath(String url) {
        return getRootPath() + getWallpaperName(url);
    }

    /**
     * True only when the file at the download path for this URL exists as a regular file, not a
     * directory.
     */
    public static boolean isInLocal(String url) {
        String path = getCompletePath(url);
        File file = new File(path);
        return file.isFile() && file.exists();
    }

    public String getCropRootPath() {
        return LauncherApplication.getContext().getExternalCacheDir() + File.separator + "crop" + File.separator;
    }

    /**
     * Swaps the parent-folder text of path for the crop root and keeps the file name; a path with
     * no parent is returned unchanged.
     */
    public String getCropCompletePath(String path) {
        String rootPath = new File(path).getParent();
        if(rootPath == null) {
            return path;
        }
        return path.replace(rootPath, getCropRootPath());
    }

    /**
     * Moves the cache wallpaper folder to the root path with a single rename. Only if that rename
     * succeeds does it ask the media scanner to index every file then listed in the root folder.
     */
    public boolean copyWallpaperFromCache() {
        final String rootPath = getRootPath();
        FileUtils.initDataDirectory(rootPath);

        final File file = new File(rootPath);
        final File cacheFile = new File(getCacheRootPath());
        boolean result = cacheFile.renameTo(file);
        if(result) {
            MediaScannerConnection.scanFile(LauncherApplication.getContext(), toAbsolutePaths(file), new String[]{"image/png", "image/jpg", "image/jpeg"}
                    ,null);
        }
        return result;
    }

    private static String[] toAbsolutePaths(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null when dir cannot be listed as a directory; an empty array then gives
        // the scanner nothing to do.
        if (files == null) {
            return new String[0];
        }
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        return paths;
    }

    public static String getDefaultWallpaper() {
        return getRootPath() + "default_wallpaper.jpg";
    }

    /**
     * Each callback carries the task URL so a listener can match it to the item that started the
     * download.
     */
    public interface OnProgressListener {
        void onProgressUpdate(String url, int percent);

        void onProgressError(String url);

        void onProgressComplete(String url);
    }

    public void setProgressListener(OnProgressListener progressListener) {
        mProgressListener = progressListener;
    }
}
