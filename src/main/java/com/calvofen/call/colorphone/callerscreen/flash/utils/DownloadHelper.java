package com.calvofen.call.colorphone.callerscreen.flash.utils;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Download state of themes shared between the list cells and the preview pages, keyed by title.
 * Progress is kept as text of a float percentage.
 */
public class DownloadHelper {

    private final Set<String> mDownloading = Collections.synchronizedSet(new HashSet<>());
    private final Map<String, String> mProgress = new ConcurrentHashMap<>();

    private DownloadHelper() {
    }

    public static DownloadHelper getInstance() {
        return SingletonLoader.INSTANCE;
    }

    private static class SingletonLoader {
        private static final DownloadHelper INSTANCE = new DownloadHelper();
    }

    public void addDownloading(String title) {
        mDownloading.add(title);
    }

    public boolean isDownloading(String title) {
        return mDownloading.contains(title);
    }

    public void removeDownloaded(String title) {
        mDownloading.remove(title);
    }

    public void addProgress(String title, int progress) {
        mProgress.put(title, String.valueOf(progress));
    }

    public void addProgress(String title, float progress) {
        mProgress.put(title, String.valueOf(progress));
    }

    /**
     * "0" for a title with no progress recorded.
     */
    public String getProgress(String title) {
        String progress = title == null ? null : mProgress.get(title);
        return progress == null ? "0" : progress;
    }

    public void removeProgress(String title) {
        mProgress.remove(title);
    }

    /**
     * The file of a download that ended without completing is deleted: it is written in place, so
     * it would pass for a finished one. On the busy causes it belongs to another task and stays.
     */
    public static void deleteUnfinished(DownloadTask task, EndCause cause) {
        File file = task.getFile();
        if (cause != EndCause.FILE_BUSY && cause != EndCause.SAME_TASK_BUSY && file != null) {
            file.delete();
        }
    }
}
