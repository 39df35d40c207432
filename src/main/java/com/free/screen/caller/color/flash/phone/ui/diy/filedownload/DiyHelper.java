/*
 * Downloads a theme pack zip for an IconPackModel and installs it. startDownloadFile starts a task
 * on the library-wide FileDownloader, saves the file under the external cache 'theme' folder, and
 * tags the task with the model. The library then calls this singleton's listener methods.
 * completed unzips the file into a folder under the internal files directory, registers it with
 * ThemeManager and deletes the zip. Progress, success and failure go to the one OnProgressListener
 * set through setProgressListener, until onDestroy clears it.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.filedownload;

import android.widget.Toast;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.IconPackModel;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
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

/**
 * 下载主题包
 *
 */
public class DiyHelper extends FileDownloadListener {

    private static final boolean NEED_LOG = true;

    /**
     * Created lazily by getInstance. Because the helper is itself the download listener, every
     * task it starts reports back to this one object and its single progress listener.
     */
    private static DiyHelper mHelper;

    private FileDownloader mFileDownloader;
    /** 回调 */
    private OnProgressListener mProgressListener;

    /**
     * Uses the library-wide downloader and limits it to one network thread, so queued tasks
     * download one at a time.
     */
    private DiyHelper() {
        mFileDownloader = FileDownloader.getImpl();
        //设置下载线程数
        mFileDownloader.setMaxNetworkThreadCount(1);
    }

    /**
     * The field is checked once without the lock and again inside it, so the lock is only taken
     * while no instance exists yet.
     */
    public static DiyHelper getInstance() {
        if (mHelper == null) {
            synchronized (DiyHelper.class) {
                if (mHelper == null) {
                    mHelper = new DiyHelper();
                }
            }
        }

        return mHelper;
    }

    /**
     * 开始下载模块
     */
    public boolean startDownloadFile(IconPackModel url) {
        // Returns false without starting anything for a null model, a blank zip URL or no network;
        // true only means the task was handed to the downloader, not that it finished.
        if (url == null) {
            return false;
        }

        String zipUrl = url.getZipUrl();
        if (Utils.isEmptyString(zipUrl)) {
            return false;
        }

        // When getNetworkType returns 0, the user gets the no-network toast and no task is
        // created.
        if (NetWorkUtils.getNetworkType(LauncherApplication.getContext()) == 0) {
            Toast.makeText(LauncherApplication.getContext(), R.string.net_work_state_no_net_work, Toast.LENGTH_SHORT).show();
            return false;
        }
        outDownloadLog("Download  url == " + zipUrl);

        // Pausing every task first lets the new request take over from any running download,
        // including ones started by other helpers that share this downloader. The task saves to
        // getCompletePath(zipUrl), retries up to three times, runs callbacks on the download
        // thread, and carries the model as its tag so completed can recover it.
        mFileDownloader.pauseAll();
        //Download the file
        mFileDownloader.create(zipUrl)
                .setPath(getCompletePath(zipUrl))
                .setAutoRetryTimes(3)
                .setSyncCallback(true)
                .setListener(this)
                .setTag(url)
                .start();

        // The click event is sent only when a task was actually started.
        CommonStatistics.sendEvent("theme_download_click");

        return true;
    }

    /**
     * 暂停下载
     */
    public void pauseAll() {
        if (Utils.isNotNull(mFileDownloader)) {
            mFileDownloader.pauseAll();
        }
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        outDownloadLog("Download  progress == " + (int) (soFarBytes * 100 * 1.0f / totalBytes) + "   soFarBytes："+soFarBytes+"   totalBytes："+totalBytes+" -- url == " + task.getUrl());
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // The percentage is computed from bytes, e.g. 512 of 2048 gives 512*1.0f*100/2048 = 25.0,
        // truncated to 25. Converting to float before multiplying keeps large byte counts from
        // overflowing int.
        int progressValue = (int) (soFarBytes * 1.0f * 100 / totalBytes);
        // With sync callbacks this runs on the download thread, and the listener is called
        // directly on that thread.
        if (Utils.isNotNull(mProgressListener)) {
            mProgressListener.onProgressUpdate(task.getUrl(), progressValue);
        }

        outDownloadLog("Download  progress == " + progressValue + "   soFarBytes："+soFarBytes+"   totalBytes："+totalBytes+" -- url == " + task.getUrl());
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        outDownloadLog("Download  completed == Path == " + task.getUrl());

        IconPackModel object = null;
        // The tag set in startDownloadFile is the model; a task without one is dropped with no
        // listener callback at all.
        Object tag = task.getTag();
        if (tag instanceof IconPackModel) {
            object = (IconPackModel) tag;
        } else {
            return;
        }

        File filesDir = LauncherApplication.getContext().getFilesDir();
        // The extraction target is a folder under the internal files directory, named after the
        // model's local package.
        File file = new File(filesDir, "/" + object.getLocalPkg());

        try {
            // Canonical paths resolve '..' and links, so a package name such as '../cache' that
            // resolves next to the files directory is rejected before anything is written.
            if (!isInsideDirectory(filesDir, file)) {
                throw new IOException("Invalid package name: " + object.getLocalPkg());
            }
            // The theme is registered only after unzip returns, and the zip is deleted last, so a
            // failed unzip leaves the zip in the cache and the theme unregistered.
            ZipUtils.unzip(task.getPath(), file.getAbsolutePath());
            ThemeManager.addNewTheme(object.getLocalPkg());
            FileUtils.deleteFile(task.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            if (Utils.isNotNull(mProgressListener)) {
                mProgressListener.onProgressError(task.getUrl());
            }
            return;
        }
        // Reached only when the catch did not run, so the listener and the success event mean the
        // extraction worked.
        if (Utils.isNotNull(mProgressListener)) {
            mProgressListener.onProgressComplete(object);
        }

        CommonStatistics.sendEvent("theme_download_success");
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // A pause is only logged; the listener is not notified.
        outDownloadLog("Download  progress == " + (int) (soFarBytes * 100 * 1.0f / totalBytes) + "   soFarBytes："+soFarBytes+"   totalBytes："+totalBytes+" -- url == " + task.getUrl());
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        // The listener gets the URL; the exception is only logged, and only when one is given.
        if (Utils.isNotNull(task)) {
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

    /**
     * 资源释放
     */
    public void onDestroy() {
        // Only drops the listener. Running downloads continue and their callbacks then reach no
        // one; pauseAll stops them.
        mProgressListener = null;
    }

    /** 输出下载日志 */
    private void outDownloadLog(Object message) {
        DebugLogger.d("DownloadLog", message);
    }

    /** 判断目录是否位于根目录之下 */
    private static boolean isInsideDirectory(File base, File file) throws IOException {
        // The appended separator keeps a sibling such as '/x/files2' from passing as inside
        // '/x/files'.
        String basePath = base.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }

    /** 下载文件名称 */
    public String getThemeName(String url) {
        // The library derives the name from the URL, so the same URL always maps to the same file
        // in the theme folder.
        return FileDownloadUtils.generateFileName(url);
    }

    /** 下载根目录 */
    public String getRootPath() {
        // The path ends in a separator, so getCompletePath can append the file name directly.
        return LauncherApplication.getContext().getExternalCacheDir() + File.separator + "theme" + File.separator;
    }

    /** 下载文件全路径 */
    public String getCompletePath(String url) {
        return getRootPath() + getThemeName(url);
    }

    /**
     * Replaces any earlier listener; only one receives callbacks at a time.
     */
    public void setProgressListener(OnProgressListener mProgressListener) {
        this.mProgressListener = mProgressListener;
    }

    /** 回调 */
    public interface OnProgressListener {

        /**
         * Receives the truncated percentage computed in progress.
         */
        void onProgressUpdate(String url, int progressValue);

        /**
         * Receives the same model that was passed to startDownloadFile, after it was unzipped and
         * registered.
         */
        void onProgressComplete(IconPackModel value);

        /**
         * Called for a download error or a failed extraction, with the task's URL.
         */
        void onProgressError(String url);

    }

}
