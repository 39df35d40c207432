/*
 * Finds junk on the io scheduler and reports it to listeners: the cache folder under each
 * installed app's data directory, the cache folder under each app's Android/data folder on
 * external storage, and APK and temp files found by walking external storage. Each scan runs as
 * one Flowable added to a shared CompositeDisposable, so clearSubscription stops all pending
 * scans. Per-item sizes reach the listener from the io thread while a scan runs; final lists and
 * totals arrive on the main thread. The two app scans skip whitelisted packages.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.lib.clean;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.free.screen.caller.color.flash.phone.ui.clean.lib.model.BaseJunk;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Scans storage for junk on the io scheduler: the cache folders of installed apps (internal
 * cache for the system part, Android/data/pkg/cache for the app part), and APK and temp files
 * anywhere on external storage. Running sizes are reported from the io thread, results on the
 * main thread. Whitelisted packages are skipped.
 */
public class IScanImpl implements IScan {
    /**
     * The storage root is depth 0; folders deeper than 8 are not entered.
     */
    private static final int MAX_DEPTH = 8;
    /**
     * Matched against the lower-cased file name.
     */
    private static final String[] TEMP_SUFFIXES = {".tmp", ".temp", ".log", ".bak"};

    private Context mContext;
    private List<String> mWhiteList;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public IScanImpl(Context context, List<String> whiteList) {
        // The application context is kept when there is one, so long-running scans hold no
        // shorter-lived context.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A null whitelist becomes empty, so the contains checks need no null test.
        mWhiteList = whiteList != null ? whiteList : new ArrayList<String>();
    }

    @Override
    public void clearSubscription() {
        // Disposes every pending scan, which then delivers neither success nor error; the
        // container still accepts new scans afterwards.
        mCompositeDisposable.clear();
    }

    @Override
    public void getAppsCache(final OnGetAppCachesListener listener) {
        // A one-element array lets the lambda add to the total; it is written on the io thread and
        // read only in the success handler, after the callable has returned.
        final long[] total = new long[1];
        mCompositeDisposable.add(Flowable.fromCallable(() -> {
            List<BaseJunk> junks = new ArrayList<>();
            PackageManager pm = mContext.getPackageManager();
            for (ApplicationInfo info : getScanApps(pm)) {
                if (info.dataDir == null) {
                    continue;
                }
                File cache = new File(info.dataDir, "cache");
                // Apps with a missing or empty cache folder are left out of the list.
                long size = getFolderSize(cache);
                if (size <= 0) {
                    continue;
                }
                junks.add(createAppJunk(pm, info, cache.getPath(), size));
                total[0] += size;
                // Called on the io thread, once per app whose cache has content.
                listener.onAppCacheSize(size);
            }
            return junks;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(junks -> listener.onAppCachesSuccess(junks, total[0]),
                        throwable -> listener.onAppCachesError()));
    }

    @Override
    public void getAppCacheFolderJunk(final OnGetAppFileFolderListener listener) {
        final long[] total = new long[1];
        mCompositeDisposable.add(Flowable.fromCallable(() -> {
            List<BaseJunk> junks = new ArrayList<>();
            PackageManager pm = mContext.getPackageManager();
            File dataRoot = new File(Environment.getExternalStorageDirectory(), "Android" + File.separator + "data");
            for (ApplicationInfo info : getScanApps(pm)) {
                File appFolder = new File(dataRoot, info.packageName);
                // Only the cache subfolder is measured, but the entry's path is the whole app
                // folder, so its junk file name is the package name.
                long size = getFolderSize(new File(appFolder, "cache"));
                if (size <= 0) {
                    continue;
                }
                junks.add(createAppJunk(pm, info, appFolder.getPath(), size));
                total[0] += size;
                listener.onAppFileFolderSize(size);
            }
            return junks;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(junks -> listener.onAppFileFoldersSuccess(junks, total[0]),
                        throwable -> listener.onAppFileFoldersError()));
    }

    @Override
    public void getSDcardJunk(final OnGetSDcardJunkListener listener) {
        final List<BaseJunk> apks = new ArrayList<>();
        final List<BaseJunk> temps = new ArrayList<>();
        final long[] sizes = new long[2];
        mCompositeDisposable.add(Flowable.fromCallable(() -> {
            File root = Environment.getExternalStorageDirectory();
            scanFolder(root, 0, apks, temps, sizes, listener);
            // The lists are filled as side effects; root is returned only because fromCallable
            // must not yield null.
            return root;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(root -> {
                    listener.onApkFilesSuccess(apks, sizes[0]);
                    listener.onTempFilesSuccess(temps, sizes[1]);
                }, throwable -> listener.onSDcardJunkError()));
    }

    private void scanFolder(File folder, int depth, List<BaseJunk> apks, List<BaseJunk> temps,
                            long[] sizes, OnGetSDcardJunkListener listener) {
        File[] files = folder.listFiles();
        // Unreadable folders, plain files and folders past MAX_DEPTH end the walk here.
        if (files == null || depth > MAX_DEPTH) {
            return;
        }
        listener.onGetCurrentPath(folder.getPath());
        for (File file : files) {
            if (file.isDirectory()) {
                // App data folders are covered by the app cache scan.
                if (depth == 0 && "Android".equals(file.getName())) {
                    continue;
                }
                scanFolder(file, depth + 1, apks, temps, sizes, listener);
                continue;
            }
            String name = file.getName().toLowerCase(Locale.ENGLISH);
            // The .apk test comes first, so an APK is never also counted as a temp file.
            if (name.endsWith(".apk")) {
                BaseJunk junk = createFileJunk(file);
                PackageManager pm = mContext.getPackageManager();
                PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
                if (info != null && info.applicationInfo != null) {
                    // Pointing the source dirs at the archive lets loadLabel and loadIcon read its
                    // resources; an archive that can't be parsed keeps its file name as app name
                    // and gets no icon.
                    info.applicationInfo.sourceDir = file.getPath();
                    info.applicationInfo.publicSourceDir = file.getPath();
                    junk.setPackageName(info.packageName);
                    junk.setAppName(String.valueOf(info.applicationInfo.loadLabel(pm)));
                    junk.setIcon(info.applicationInfo.loadIcon(pm));
                }
                apks.add(junk);
                sizes[0] += junk.getJunkFileSize();
                // Reported from the io thread while the walk goes on; the lists themselves are
                // handed over only after it ends.
                listener.onGetCurrentApkSize(junk.getJunkFileSize());
            } else if (isTempFile(name)) {
                BaseJunk junk = createFileJunk(file);
                temps.add(junk);
                sizes[1] += junk.getJunkFileSize();
                listener.onGetCurrentTempSize(junk.getJunkFileSize());
            }
        }
    }

    private boolean isTempFile(String name) {
        for (String suffix : TEMP_SUFFIXES) {
            if (name.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    private BaseJunk createFileJunk(File file) {
        BaseJunk junk = new BaseJunk();
        junk.setAppName(file.getName());
        junk.setJunkFileName(file.getName());
        junk.setJunkFilePath(file.getPath());
        junk.setJunkFileSize(file.length());
        return junk;
    }

    private BaseJunk createAppJunk(PackageManager pm, ApplicationInfo info, String path, long size) {
        BaseJunk junk = new BaseJunk();
        junk.setAppName(String.valueOf(info.loadLabel(pm)));
        junk.setPackageName(info.packageName);
        junk.setIcon(info.loadIcon(pm));
        junk.setJunkFileName(new File(path).getName());
        junk.setJunkFilePath(path);
        junk.setJunkFileSize(size);
        return junk;
    }

    private List<ApplicationInfo> getScanApps(PackageManager pm) {
        List<ApplicationInfo> result = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // Exact package-name match against the whitelist.
            if (!mWhiteList.contains(info.packageName)) {
                result.add(info);
            }
        }
        return result;
    }

    private static long getFolderSize(File file) {
        // Sums file lengths recursively; a missing path counts 0, and a folder whose listing fails
        // counts 0 for its contents.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
