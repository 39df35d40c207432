/*
 * Downloads a theme zip through the shared FileDownloader instance, unzips it into a folder named
 * after the theme's package under the app's files directory, registers it with ThemeManager and
 * reports to one OnProgressListener. startDownloadFile checks the model and the network, pauses
 * other tasks and starts a task tagged with the ThemeModel. The library's callbacks run on the
 * download thread and post messages 1, 2 and 3 to a main-looper Handler, which calls the listener
 * on the UI thread keyed by the zip URL. completed checks that the extraction folder resolves
 * inside filesDir before unzipping.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.filedownload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.diy.OnProgressListener;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.FileUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.ZipUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.io.IOException;

public class ThemeHelper extends FileDownloadListener {

    private static ThemeHelper mHelper;
    private OnProgressListener mProgressListener;
    private Handler mUiHandler;
    private FileDownloader mFileDownloader;
    private static final boolean NEED_LOG = true;

    /**
     * The same message codes as LiveWallpaperHelper, but the handler casts to ThemeModel and uses
     * getZipUrl as the key.
     */
    private ThemeHelper() {
        mUiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // 1: progress update, 2: download complete, 3: download error
                switch (message.what) {
                    case 1:
                        if (Utils.isNotNull(mProgressListener)) {
                            mProgressListener.onProgressUpdate(((ThemeModel) message.obj).getZipUrl(), message.arg1);
                        }
                        break;
                    case 2:
                        if (Utils.isNotNull(mProgressListener)) {
                            mProgressListener.onProgressComplete((ThemeModel) message.obj);
                        }
                        break;
                    case 3:
                        if (Utils.isNotNull(mProgressListener)) {
                            mProgressListener.onProgressError(((ThemeModel) message.obj).getZipUrl());
                        }
                        break;
                }
            }
        };
        // This is the process-wide instance that LiveWallpaperHelper also configures and pauses.
        mFileDownloader = FileDownloader.getImpl();
        mFileDownloader.setMaxNetworkThreadCount(1);
    }

    public static ThemeHelper getInstance() {
        if (mHelper == null) {
            synchronized (ThemeHelper.class) {
                if (mHelper == null) {
                    mHelper = new ThemeHelper();
                }
            }
        }
        return mHelper;
    }

    /**
     * Returns false for a null model, an empty zip URL, or network type 0, which also shows the
     * no-network toast. Returns true once the task has started and the click event has been sent.
     */
    public boolean startDownloadFile(ThemeModel model) {
        if (model == null) return false;
        String url = model.getZipUrl();
        if (Utils.isEmptyString(url)) return false;
        int networkType = NetWorkUtils.getNetworkType(LauncherApplication.getContext());
        if (networkType == 0) {
            Toast.makeText(LauncherApplication.getContext(), R.string.net_work_state_no_net_work, Toast.LENGTH_SHORT).show();
            return false;
        }
        outDownloadLog("Download  url == " + url);
        // Stops any running task on the shared downloader, including live-wallpaper downloads,
        // before the theme task starts.
        mFileDownloader.pauseAll();
        mFileDownloader.create(url)
                .setPath(getCompletePath(url))
                .setAutoRetryTimes(3)
                .setSyncCallback(true)
                .setListener(this)
                .setTag(model)
                .start();
        CommonStatistics.sendEvent("theme_download_click");
            return true;
    }


    /**
     * 停止所有的下载
     */
    public void pauseAll() {
        if(Utils.isNotNull(mFileDownloader)){
            mFileDownloader.pauseAll();
        }
    }


    @Override
    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
        outDownloadLog("connected");
    }

    @Override
    protected void started(BaseDownloadTask task) {
        super.started(task);
        outDownloadLog("started");
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        int progress = (int) (soFarBytes * 100 * 1.0f / totalBytes);
        outDownloadLog("Download  progress == " + progress + "   soFarBytes：" + soFarBytes + "   totalBytes：" + totalBytes + " -- url == " + task.getUrl());

    }


    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // For example, 30 of 120 bytes gives 30*1.0f*100/120 = 25.0, sent as 25 in arg1.
        int progress = (int) (soFarBytes * 1.0f * 100 / totalBytes);
        Message message = Message.obtain();
        message.what = 1;
        message.obj = task.getTag();
        message.arg1 = progress;
        mUiHandler.sendMessage(message);
        outDownloadLog("Download  progress == " + progress + "   soFarBytes：" + soFarBytes + "   totalBytes：" + totalBytes + " -- url == " + task.getUrl());
    }


    @Override
    protected void completed(BaseDownloadTask task) {
        outDownloadLog("Download  completed == Path == " + task.getUrl());
        Object obj = task.getTag();
        // A tag that is not a ThemeModel ends here without any message, so the listener never
        // hears of that task.
        if (!(obj instanceof ThemeModel)) return;
        ThemeModel model = (ThemeModel) obj;
        File filesDir = LauncherApplication.getContext().getFilesDir();
        // The package name becomes a path segment, so a value such as "../x" could point outside
        // filesDir; the next check rejects that.
        File unCompressDir = new File(filesDir, "/" + model.getPackageName());
        try {
            // A failed check posts an error, and the zip is left undeleted.
            if (!isInsideDir(unCompressDir, filesDir)) {
                outDownloadLog("Download  invalid package name == " + model.getPackageName());
                Message errorMessage = Message.obtain();
                errorMessage.what = 3;
                errorMessage.obj = model;
                mUiHandler.sendMessage(errorMessage);
                return;
            }
            ZipUtils.unzip(task.getPath(), unCompressDir.getAbsolutePath());
            ThemeManager.addNewTheme(model.getPackageName());
            // The zip is deleted only after unzip and registration succeed; on IOException it
            // stays in the cache.
            FileUtils.deleteFile(task.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            Message errorMessage = Message.obtain();
            errorMessage.what = 3;
            errorMessage.obj = model;
            mUiHandler.sendMessage(errorMessage);
            return;
        }
        Message message = Message.obtain();
        message.what = 2;
        message.obj = model;
        mUiHandler.sendMessage(message);
        // The success event is sent only after message 2 is posted.
        CommonStatistics.sendEvent("theme_download_success");
    }


    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        int progress = (int) (soFarBytes * 100 * 1.0f / totalBytes);
        outDownloadLog("Download  progress == " + progress + "   soFarBytes：" + soFarBytes + "   totalBytes：" + totalBytes + " -- url == " + task.getUrl());
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        // Unlike LiveWallpaperHelper, no state is reset here because this class keeps none per
        // download.
        if (Utils.isNotNull(task)) {
            Message message = Message.obtain();
            message.what = 3;
            message.obj = task.getTag();
            mUiHandler.sendMessage(message);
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
     * Clears only the listener; messages still queued then fall through the handler's null checks.
     */
    public void onDestroy() {
        mProgressListener = null;
    }


    private void outDownloadLog(Object result) {
        if (NEED_LOG) {
            DebugLogger.d("DownloadLog", result);
        }
    }

    /**
     * Compares canonical paths with a trailing separator, so the sibling folder "files2" does not
     * pass as inside "files". A dir equal to base also fails: an empty package name resolves to
     * filesDir itself and is rejected.
     */
    private static boolean isInsideDir(File dir, File base) throws IOException {
        String basePath = base.getCanonicalPath() + File.separator;
        return dir.getCanonicalPath().startsWith(basePath);
    }

    public String getThemeName(String url) {
        return FileDownloadUtils.generateFileName(url);
    }

    /**
     * Unlike LiveWallpaperHelper.getRootPath, this does not create the folder.
     */
    public String getRootPath() {
        return LauncherApplication.getContext().getExternalCacheDir() + File.separator + "theme" + File.separator;
    }

    /**
     * The zip is saved with no extension, under the name generated from its URL.
     */
    public String getCompletePath(String fileUrl) {
        return getRootPath() + getThemeName(fileUrl);
    }

    public void setProgressListener(OnProgressListener progressListener) {
        mProgressListener = progressListener;
    }

}
