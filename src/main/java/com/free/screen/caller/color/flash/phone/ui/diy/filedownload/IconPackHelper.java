/*
 * Downloads an icon pack zip for an IconPackModel and installs it. startDownloadFile starts a task
 * on the library-wide FileDownloader, saves it under the external cache 'iconpack' folder and tags
 * it with the model. completed unzips the file into a folder named after the model's package under
 * the internal files directory, registers it through ThemeManager.addNewIconPack and deletes the
 * zip. Library callbacks arrive on the download thread. They are not called on the listener
 * directly: they post messages to mUiHandler, which calls the shared OnProgressListener on the
 * main thread (what 1 = progress, 2 = complete, 3 = error, obj = the model).
 */
package com.free.screen.caller.color.flash.phone.ui.diy.filedownload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.IconPackModel;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.diy.OnProgressListener;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.FileUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.ZipUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.io.IOException;

/**
 * 下载图标包
 *
 */
public class IconPackHelper extends FileDownloadListener {

    private static final boolean NEED_LOG = true;

    private static IconPackHelper mHelper;
    /** 在主线程中回调进度、完成和错误 */
    private Handler mUiHandler = new Handler(Looper.getMainLooper()) {

        // The listener field is read when the message is handled, so a message still queued when
        // onDestroy runs is dropped.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                // The progress message carries the model in obj and the percentage in arg1; the
                // listener gets the model's zip URL.
                case 1:
                    if (Utils.isNotNull(mProgressListener)) {
                        mProgressListener.onProgressUpdate(((IconPackModel) msg.obj).getZipUrl(), msg.arg1);
                    }
                    break;
                // The listener receives the installed model itself.
                case 2:
                    if (Utils.isNotNull(mProgressListener)) {
                        mProgressListener.onProgressComplete((IconPackModel) msg.obj);
                    }
                    break;
                // Errors also go to the listener as the model's zip URL.
                case 3:
                    if (Utils.isNotNull(mProgressListener)) {
                        mProgressListener.onProgressError(((IconPackModel) msg.obj).getZipUrl());
                    }
                    break;
            }
        }

    };
    private FileDownloader mFileDownloader;
    /** 回调 */
    private OnProgressListener mProgressListener;

    /**
     * Uses the library-wide downloader, limited to one network thread.
     */
    private IconPackHelper() {
        mFileDownloader = FileDownloader.getImpl();
        //设置下载线程数
        mFileDownloader.setMaxNetworkThreadCount(1);
    }

    /**
     * The lock is only taken while no instance exists yet; afterwards the field is returned
     * directly.
     */
    public static IconPackHelper getInstance() {
        if (mHelper == null) {
            synchronized (IconPackHelper.class) {
                if (mHelper == null) {
                    mHelper = new IconPackHelper();
                }
            }
        }

        return mHelper;
    }

    /**
     * 开始下载模块
     */
    public boolean startDownloadFile(IconPackModel url) {
        // Returns false for a null model, a blank zip URL, or no network (getNetworkType returning
        // 0, shown as a toast). True only means the task was queued.
        if (url == null) {
            return false;
        }

        String zipUrl = url.getZipUrl();
        if (Utils.isEmptyString(zipUrl)) {
            return false;
        }

        if (NetWorkUtils.getNetworkType(LauncherApplication.getContext()) == 0) {
            Toast.makeText(LauncherApplication.getContext(), R.string.net_work_state_no_net_work, Toast.LENGTH_SHORT).show();
            return false;
        }
        outDownloadLog("Download  url == " + zipUrl);

        // Pausing all tasks lets the new icon pack download take over from any other download on
        // the shared downloader. The model is stored as the tag; the handler messages and
        // completed read it back from there.
        mFileDownloader.pauseAll();
        //Download the file
        mFileDownloader.create(zipUrl)
                .setPath(getCompletePath(zipUrl))
                .setAutoRetryTimes(3)
                .setSyncCallback(true)
                .setListener(this)
                .setTag(url)
                .start();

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
        // The percentage is truncated, e.g. 750 of 3000 bytes gives 750*1.0f*100/3000 = 25.
        int progressValue = (int) (soFarBytes * 1.0f * 100 / totalBytes);

        // Message.obtain reuses a pooled message. The handler moves the listener call from the
        // download thread onto the main thread.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = task.getTag();
        msg.arg1 = progressValue;
        mUiHandler.sendMessage(msg);

        outDownloadLog("Download  progress == " + progressValue + "   soFarBytes："+soFarBytes+"   totalBytes："+totalBytes+" -- url == " + task.getUrl());
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        outDownloadLog("Download  completed == Path == " + task.getUrl());

        IconPackModel object = null;
        Object tag = task.getTag();
        // Without a model tag the task is dropped, and no message is posted.
        if (tag instanceof IconPackModel) {
            object = (IconPackModel) tag;
        } else {
            return;
        }

        File filesDir = LauncherApplication.getContext().getFilesDir();
        // The target folder is named after the model's package name, under the internal files
        // directory.
        File file = new File(filesDir, "/" + object.getPackageName());

        try {
            // A package name that resolves outside the files directory after canonicalization,
            // e.g. '../cache', throws here and is reported like a failed unzip.
            if (!isInsideDirectory(filesDir, file)) {
                throw new IOException("Invalid package name: " + object.getPackageName());
            }
            // The icon pack is registered only after the unzip succeeds, and the zip is deleted
            // last; a failure leaves the zip in the cache.
            ZipUtils.unzip(task.getPath(), file.getAbsolutePath());
            ThemeManager.addNewIconPack(object.getPackageName());
            FileUtils.deleteFile(task.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            // Every failure in the block above posts an error message (what 3) with the model, and
            // no completion message follows.
            Message errorMsg = Message.obtain();
            errorMsg.what = 3;
            errorMsg.obj = object;
            mUiHandler.sendMessage(errorMsg);
            return;
        }

        // Posted only when the pack was extracted and registered.
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = object;
        mUiHandler.sendMessage(msg);
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        outDownloadLog("Download  progress == " + (int) (soFarBytes * 100 * 1.0f / totalBytes) + "   soFarBytes："+soFarBytes+"   totalBytes："+totalBytes+" -- url == " + task.getUrl());
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        if (Utils.isNotNull(task)) {

            // obj is the task tag, which startDownloadFile sets to the model; the handler casts it
            // back to IconPackModel.
            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = task.getTag();
            mUiHandler.sendMessage(msg);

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
        // Only drops the listener. Downloads keep running, and queued handler messages then find
        // no listener.
        mProgressListener = null;
    }

    /** 输出下载日志 */
    private void outDownloadLog(Object message) {
        DebugLogger.d("DownloadLog", message);
    }

    /** 判断目录是否位于根目录之下 */
    private static boolean isInsideDirectory(File base, File file) throws IOException {
        // The appended separator keeps a sibling such as '/x/files2' from matching the '/x/files'
        // prefix.
        String basePath = base.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }

    /** 下载文件名称 */
    public String getIconPackName(String url) {
        // The name is generated from the URL, so the same URL always maps to the same cache file.
        return FileDownloadUtils.generateFileName(url);
    }

    /** 下载根目录 */
    public String getRootPath() {
        // The 'iconpack' folder under the external cache directory, ending in a separator so a
        // file name can be appended.
        return LauncherApplication.getContext().getExternalCacheDir() + File.separator + "iconpack" + File.separator;
    }

    /** 下载文件全路径 */
    public String getCompletePath(String url) {
        return getRootPath() + getIconPackName(url);
    }

    /**
     * Replaces any earlier listener; messages handled after this go to the new one.
     */
    public void setProgressListener(OnProgressListener mProgressListener) {
        this.mProgressListener = mProgressListener;
    }

}
