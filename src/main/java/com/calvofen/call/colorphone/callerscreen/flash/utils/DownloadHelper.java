package com.calvofen.call.colorphone.callerscreen.flash.utils;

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
}
