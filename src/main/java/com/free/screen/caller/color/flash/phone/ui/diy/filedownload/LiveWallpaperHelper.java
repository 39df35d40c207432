/*
 * Downloads one live-wallpaper file at a time through the FileDownloader library, saves it under a
 * liveWallpaper folder in the external cache, unzips it and reports to one OnProgressListener.
 * startDownloadFile creates a task whose listener is this singleton and whose tag is the
 * WallpaperModel. The library's callbacks turn progress, completion and errors into messages 1, 2
 * and 3 for a main-looper Handler, which passes the tag's model or image URL to the listener on
 * the UI thread. The download state (mFileUrl, mFileType, isDownloading) is set when a download
 * starts and cleared on completion, error, pauseAll or onDestroy. Path helpers name files by
 * FileDownloadUtils.generateFileName of the URL plus a suffix chosen by type.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.filedownload;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.DlClickEvent;
import com.free.screen.caller.color.flash.phone.livewallpaper.utils.LiveWallpaperPref;
import com.free.screen.caller.color.flash.phone.livewallpaper.utils.WallpaperUtils;
import com.free.screen.caller.color.flash.phone.theme.utils.IOUtils;
import com.free.screen.caller.color.flash.phone.ui.diy.OnProgressListener;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.FileUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.glide.GlideUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One listener serves every task it starts, so each callback reads the model from the task's tag
 * rather than from fields.
 */
public class LiveWallpaperHelper extends FileDownloadListener {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static LiveWallpaperHelper mHelper;
    /**
     * Set by setProgressListener; when null, the handler drops every message.
     */
    private OnProgressListener mProgressListener;
    private Handler mUiHandler;
    private FileDownloader mFileDownloader;
    private static final boolean NEED_LOG = true;
    private int mFileType;
    private String mFileUrl;
    /**
     * True from startDownloadFile until completed, error, pauseAll or onDestroy clears it;
     * isInDownloading returns it.
     */
    private boolean isDownloading;
    /**
     * Substring that getApkVideoPath looks for in entry paths; the next two constants play the
     * same role for getApkCoverPath and get3DImgs.
     */
    public static final String APK_VIDEO_NAME = "live_wallpaper";
    public static final String APK_COVER_NAME = "img_wallpaper_cover";
    public static final String APK_3D_DIR = "wallpaper_3d";



    private LiveWallpaperHelper() {
        // The task uses synchronous callbacks, so they run on the downloader's thread; posting to
        // the main looper moves the listener calls onto the UI thread.
        mUiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 1: progress update, 2: download complete, 3: download error
                switch (msg.what) {
                    case 1:
                        if (Utils.isNotNull(mProgressListener)) {
                            // arg1 carries the whole-number percentage computed in progress.
                            mProgressListener.onProgressUpdate(((WallpaperModel) msg.obj).getImgUrl(), msg.arg1);
                        }
                        break;
                    case 2:
                        if (Utils.isNotNull(mProgressListener)) {
                            mProgressListener.onProgressComplete((WallpaperModel) msg.obj);
                        }
                        break;
                    case 3:
                        if (Utils.isNotNull(mProgressListener)) {
                            mProgressListener.onProgressError(((WallpaperModel) msg.obj).getImgUrl());
                        }
                        break;
                }
            }
        };
        // getImpl returns the library's process-wide instance, which ThemeHelper also uses, so the
        // thread limit and every pauseAll affect both helpers.
        mFileDownloader = FileDownloader.getImpl();
        mFileDownloader.setMaxNetworkThreadCount(1);
    }

    /**
     * Double-checked creation: the lock is taken only while mHelper is still null.
     */
    public static LiveWallpaperHelper getInstance() {
        if (mHelper == null) {
            synchronized (LiveWallpaperHelper.class) {
                if (mHelper == null) {
                    mHelper = new LiveWallpaperHelper();
                }
            }
        }
        return mHelper;
    }

    /**
     * Returns without posting an event or changing state when the image URL is empty. Otherwise it
     * records the URL and type, pauses every running task and starts a new one that retries up to
     * three times. For example, type 4 saves to the root plus the generated name plus ".mp4".
     */
    public void startDownloadFile(WallpaperModel model) {
        if (Utils.isEmptyString(model.getImgUrl())) {
            return;
        }
        // The click event is posted before the download starts.
        BusUtils.post(new DlClickEvent());
        mFileUrl = model.getImgUrl();
        mFileType = model.getType();
        isDownloading = true;
        outDownloadLog("Download  url == " + model);
        // Pausing first means a download already in progress stops, and the new one gets the
        // single network thread.
        mFileDownloader.pauseAll();
        mFileDownloader.create(mFileUrl)
                .setPath(getCompletePath(mFileUrl, mFileType))
                .setAutoRetryTimes(3)
                .setSyncCallback(true)
                .setListener(this)
                .setTag(model)
                .start();
    }


    /**
     * Records generated-name→URL and generated-name→type entries in LiveWallpaperPref on every
     * call. Then, only when the cover jpg is missing, it fetches the thumbnail through Glide on
     * the io scheduler and copies it to getCoverPath.
     */
    public void checkDlCover(WallpaperModel model) {
        String url = model.getThumUrl();
        String imgUrl = model.getImgUrl();
        LiveWallpaperPref.putMd5Map(LauncherApplication.getContext(), FileDownloadUtils.generateFileName(imgUrl), imgUrl);
        LiveWallpaperPref.putTypeMap(LauncherApplication.getContext(), FileDownloadUtils.generateFileName(imgUrl), model.getType());
        String path = getCoverPath(imgUrl);
        if (!FileUtils.isFileExist(path)) {
            GlideUtils.downloadImageFile(LauncherApplication.getContext(), url)
                    .map(new Function<File, Object>() {
                        @Override
                        public Object apply(File file) {
                            try {
                                FileUtils.copyFile(file.getAbsolutePath(), path);
                            } catch (IOException e) {
                                // Rethrown unchecked so that the stream ends in BaseConsumerError
                                // instead of continuing.
                                throw new RuntimeException(e);
                            }
                            return file;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseConsumerNext(), new BaseConsumerError());
        }
    }

    /**
     * Stops every task of the shared downloader, then resets the download state through onDestroy;
     * the listener stays set.
     */
    public void pauseAll() {
        if(Utils.isNotNull(mFileDownloader)){
            mFileDownloader.pauseAll();
        }
        onDestroy();
    }


    @Override
    protected void started(BaseDownloadTask task) {
        super.started(task);
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // The percentage is used only for the log here.
        int progress = (int) (soFarBytes * 100 * 1.0f / totalBytes);
        outDownloadLog("Download  progress == " + progress + "   soFarBytes：" + soFarBytes + "   totalBytes：" + totalBytes + " -- url == " + task.getUrl());
    }


    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Float division keeps the fraction: 50 of 200 bytes gives 50*100.0f/200 = 25.0, sent as
        // 25.
        int progress = (int) (soFarBytes * 100.0f / totalBytes);
        Message message = Message.obtain();
        message.what = 1;
        // The tag is the WallpaperModel set in startDownloadFile, which the handler casts back.
        message.obj = task.getTag();
        message.arg1 = progress;
        mUiHandler.sendMessage(message);
        outDownloadLog("Download  progress == " + progress + "   soFarBytes：" + soFarBytes + "   totalBytes：" + totalBytes + " -- url == " + task.getUrl());
    }


    /**
     * Runs on the download thread. It records the current wallpaper and unzips the target file
     * into a folder under the root named by WallpaperUtils.getFolderName, then posts 2, or 3 on
     * any exception. The state fields are reset after either outcome.
     */
    @Override
    protected void completed(BaseDownloadTask task) {
        outDownloadLog("Download  completed == Path == " + task.getUrl());
        // Without a listener the file is unzipped but not recorded as current.
        if (Utils.isNotNull(mProgressListener)) {
            // The task URL is stored as the current wallpaper URL; getWallpaperFolderPath later
            // derives a folder from that stored URL.
            setCurrentLiveWallpaper(task.getUrl(), mFileType);
        }
            try {
                String zipPath = task.getTargetFilePath();
                String rootPath = getRootPath() + WallpaperUtils.getFolderName(task.getFilename());
                FileUtils.unZipFolder(zipPath, rootPath);
                Message message = Message.obtain();
                message.what = 2;
                message.obj =task.getTag();
                mUiHandler.sendMessage(message);
            } catch (Exception e) {
                // The failure reaches the listener through the handler too.
                mUiHandler.sendMessage(Message.obtain(mUiHandler, 3, task.getTag()));
            }
        // Reached after both success and failure, so isInDownloading turns false in either case.
        mFileUrl = null;
        mFileType = 0;
        isDownloading = false;
    }


    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Logs only; pauseAll resets the state separately.
        int progress = (int) (soFarBytes * 100 * 1.0f / totalBytes);
        outDownloadLog("Download  progress == " + progress + "   soFarBytes：" + soFarBytes + "   totalBytes：" + totalBytes + " -- url == " + task.getUrl());
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        // When the task is null, nothing is posted and the state stays as it was.
        if (Utils.isNotNull(task)) {
            Message message = Message.obtain();
            message.what = 3;
            message.obj =task.getTag();
            mUiHandler.sendMessage(message);
            mFileUrl = null;
            mFileType = 0;
            isDownloading = false;
            if (Utils.isNotNull(e)) {
                outDownloadLog("Download  error == Path == " + task.getPath() + "  \n  " + e.toString());
            }
        }
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        outDownloadLog("Download  warn == Path == " + task.getPath());
    }

    /**
     * Clears only the download state; the listener and the downloader stay in place.
     */
    public void onDestroy() {
        mFileUrl = null;
        mFileType = 0;
        isDownloading = false;
    }

    /**
     * Saves the given type and string as the current live wallpaper's type and URL in
     * LiveWallpaperPref.
     */
    public void setCurrentLiveWallpaper(String fileMd5, int type) {
        LiveWallpaperPref.setCurrentLiveWallpaperType(LauncherApplication.getContext(), type);
        LiveWallpaperPref.setCurrentLiveWallpaperUrl(LauncherApplication.getContext(), fileMd5);
    }

    /**
     * False for an empty key. Otherwise true when either the downloaded file or its extracted
     * folder exists; for type 2 it checks "<name>.zip" and the folder "<name>".
     */
    public boolean isInLocal(String md5, int type) {
        if (TextUtils.isEmpty(md5)) {
            return false;
        }
        String path = getCompletePath(md5, type);
        File file = new File(path);
        String pathFolder = getCompletePathFolder(md5, type);
        File fileFolder = new File(pathFolder);
        return file.exists() || fileFolder.exists();
    }

    /**
     * Rebuilds the folder path by hashing the URL saved by setCurrentLiveWallpaper.
     */
    public String getWallpaperFolderPath() {
        String md5 = FileDownloadUtils.generateFileName(LiveWallpaperPref.getCurrentLiveWallpaperUrl(LauncherApplication.getContext()));
        return getRootPath() + md5;
    }

    public String getCompletePath(String fileUrl, int type) {
        return getRootPath() + getWallpaperName(fileUrl, type);
    }

    /**
     * Type 4 keeps ".mp4", and types 2, 3 and 6 drop the ".zip" that getWallpaperName adds, so the
     * path points at the extracted folder.
     */
    public String getCompletePathFolder(String fileUrl, int type) {
        String wallpaperName = null;
        if (type == 4) {
            wallpaperName = ".mp4";
        } else if (type == 2 || type == 3 || type == 6) {
            wallpaperName = "";
        }
        return getRootPath() + FileDownloadUtils.generateFileName(fileUrl) + wallpaperName;
    }

    public String getZipPath(String fileUrl) {
        return getRootPath() + FileDownloadUtils.generateFileName(fileUrl);
    }

    /**
     * Type 4 is saved as ".mp4"; types 2, 3 and 6 are saved as ".zip" archives.
     */
    private String getWallpaperName(String fileUrl, int type) {
        String wallpaperName= null;
        if (type == 4) {
            wallpaperName = ".mp4";
        } else if (type == 2 || type == 3 || type == 6) {
            wallpaperName = ".zip";
        }
        return FileDownloadUtils.generateFileName(fileUrl) + wallpaperName;
    }

    /**
     * Gives "<root>Cover/<generated name>.jpg"; getCoverRoot creates the folder if needed.
     */
    public String getCoverPath(String fileUrl) {
        return getCoverRoot() + FileDownloadUtils.generateFileName(fileUrl) + ".jpg";
    }

    public String getCoverRoot() {
        String rootPath = getRootPath() + "Cover" + File.separator;
        if (!FileUtils.isFileExist(rootPath)) {
            File file = new File(rootPath);
            file.mkdirs();
        }
        return rootPath;
    }

    /**
     * Builds the path from getExternalCacheDir and creates the folder on each call if it is
     * absent.
     */
    public static String getRootPath() {
        String rootPath = LauncherApplication.getContext().getExternalCacheDir() + File.separator + "liveWallpaper" + File.separator;
        if (!FileUtils.isFileExist(rootPath)) {
            File file = new File(rootPath);
            file.mkdirs();
        }
        return rootPath;
    }

    private void outDownloadLog(Object result) {
        if (NEED_LOG) {
            DebugLogger.d("DownloadLog", result);
        }
    }


    public void setProgressListener(OnProgressListener listener) {
        this.mProgressListener = listener;
    }

    public boolean isInDownloading() {
        return isDownloading;
    }

    /**
     * Returns the first entry containing APK_COVER_NAME, or "" when none does.
     */
    public String getApkCoverPath(List<String> entries) {
        for(String path : entries){
            if(path.contains(APK_COVER_NAME)){
                return path;
            }
        }
        return "";
    }

    /**
     * Collects every entry containing APK_3D_DIR in input order; the list is empty when none
     * matches.
     */
    public List<String> get3DImgs(List<String> entries) {
        List<String> strings = new ArrayList<>();
        for(String path : entries){
            if(path.contains(APK_3D_DIR)){
                strings.add(path);
            }
        }
        return strings;
    }

    /**
     * Returns the first entry containing APK_VIDEO_NAME, or "" when none does.
     */
    public String getApkVideoPath(List<String> entries) {
       for(String path : entries){
           if(path.contains(APK_VIDEO_NAME)){
               return path;
           }
       }
       return "";
    }

    /**
     * Opens the URI through the ContentResolver and copies the stream to targetPath.
     */
    public void copyApkWallpaper(String apkUrl,String targetPath) {
        Uri apk = Uri.parse(apkUrl);
        try {
            InputStream inputStream = LauncherApplication.getContext().getContentResolver().openInputStream(apk);
            IOUtils.copyInputStreamToFile(inputStream, new File(targetPath));
        } catch (Exception e) {
        }
    }

    public void putMd5(String uri,String md532) {
    }
}
