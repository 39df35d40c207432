/*
 * Downloads one image by URL into the 'emoji' folder under the external cache, with the name
 * generated from the URL plus '.jpg'. Nothing is done with the file afterwards. The singleton is
 * its own download listener and reports progress, completion and errors, each keyed only by URL,
 * to the single OnProgressListener. Unlike the pack downloads, it does not check the network, set
 * a tag, or return whether the task started.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.filedownload;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;

/**
 * 下载表情图片
 *
 */
public class EmojiHelper extends FileDownloadListener {

    private static final boolean NEED_LOG = true;

    /**
     * Lazily created by getInstance; all callers share it and its one listener slot.
     */
    private static EmojiHelper mHelper;

    private FileDownloader mFileDownloader;
    /** 回调 */
    private OnProgressListener mProgressListener;

    /**
     * Takes the library-wide downloader and allows it one network thread.
     */
    private EmojiHelper() {
        mFileDownloader = FileDownloader.getImpl();
        //设置下载线程数
        mFileDownloader.setMaxNetworkThreadCount(1);
    }

    public static EmojiHelper getInstance() {
        if (mHelper == null) {
            synchronized (EmojiHelper.class) {
                if (mHelper == null) {
                    mHelper = new EmojiHelper();
                }
            }
        }

        return mHelper;
    }

    /**
     * 开始下载模块
     */
    public void startDownloadFile(String url) {
        // A blank URL is ignored silently; callers get no error callback for it.
        if (Utils.isEmptyString(url)) {
            return;
        }

        outDownloadLog("Download  url == " + url);

        // Pausing all tasks lets this request take over from any running download, including theme
        // or icon pack downloads on the same shared downloader. The file goes to
        // getCompletePath(url) with up to three retries, and callbacks run on the download thread.
        mFileDownloader.pauseAll();
        //Download the file
        mFileDownloader.create(url)
                .setPath(getCompletePath(url))
                .setAutoRetryTimes(3)
                .setSyncCallback(true)
                .setListener(this)
                .start();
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
        // Bytes become a truncated percentage, e.g. 300 of 1200 gives 300*1.0f*100/1200 = 25.
        int progressValue = (int) (soFarBytes * 1.0f * 100 / totalBytes);
        // The listener is called directly on the download thread, because sync callbacks are
        // enabled.
        if (Utils.isNotNull(mProgressListener)) {
            mProgressListener.onProgressUpdate(task.getUrl(), progressValue);
        }

        outDownloadLog("Download  progress == " + progressValue + "   soFarBytes："+soFarBytes+"   totalBytes："+totalBytes+" -- url == " + task.getUrl());
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        outDownloadLog("Download  completed == Path == " + task.getUrl());

        // Only the URL is passed, so callers find the saved image again through
        // getCompletePath(url).
        if (Utils.isNotNull(mProgressListener)) {
            mProgressListener.onProgressComplete(task.getUrl());
        }
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        outDownloadLog("Download  progress == " + (int) (soFarBytes * 100 * 1.0f / totalBytes) + "   soFarBytes："+soFarBytes+"   totalBytes："+totalBytes+" -- url == " + task.getUrl());
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        // Errors reach the listener as the task URL; the exception is only logged.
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
        // Clears the listener without stopping downloads; later callbacks are dropped.
        mProgressListener = null;
    }

    /** 输出下载日志 */
    private void outDownloadLog(Object message) {
        DebugLogger.d("DownloadLog", message);
    }

    /** 下载文件名称 */
    public String getEmojiName(String url) {
        // The library generates the same name for the same URL, so re-downloading an emoji
        // overwrites the earlier file.
        return FileDownloadUtils.generateFileName(url) + ".jpg";
    }

    /** 下载根目录 */
    public String getRootPath() {
        // The 'emoji' folder under the external cache directory, ending in a separator for direct
        // concatenation.
        return LauncherApplication.getContext().getExternalCacheDir() + File.separator + "emoji" + File.separator;
    }

    /** 下载文件全路径 */
    public String getCompletePath(String url) {
        return getRootPath() + getEmojiName(url);
    }

    /**
     * Replaces any earlier listener; only one is notified.
     */
    public void setProgressListener(OnProgressListener mProgressListener) {
        this.mProgressListener = mProgressListener;
    }

    /** 回调 */
    public interface OnProgressListener {

        void onProgressUpdate(String url, int progressValue);

        /**
         * Receives the URL of the finished download rather than a file path.
         */
        void onProgressComplete(String url);

        void onProgressError(String url);

    }

}
