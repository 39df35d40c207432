/*
 * Relays theme, icon-pack and wallpaper broadcasts to listeners inside the process through one
 * java.util.Observable. The static send methods fire the broadcasts. The inner receiver is
 * registered only while at least one observer is attached, and it turns each received action into
 * a notification. Depending on the action, observers receive an AppIconProvider, the shared
 * AppThemeProvider, a WallpaperModel or just the action string, so each observer has to check the
 * argument's type. The theme apply and init branches copy content-URI files into per-package
 * folders under the app's files directory and skip any target path that resolves outside it, while
 * the live wallpaper branches copy assets through LiveWallpaperHelper inside work handed to
 * RxPool.
 */
package com.free.screen.caller.color.flash.phone.theme.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.livewallpaper.utils.LiveWallpaperPref;
import com.free.screen.caller.color.flash.phone.theme.style.AppIconProvider;
import com.free.screen.caller.color.flash.phone.theme.style.AppThemeProvider;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.theme.utils.IOUtils;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.RxPool;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.LiveWallpaperHelper;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.LauncherUtils;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Singleton, reached only through getInstance. Nothing is received until an observer is attached
 * with addObserver.
 */
public class ThemeReceiverHelper extends Observable {
    private static final String START = "home.emoji.themes";
    private static final String ACTION_BASE = "home.emoji.themes.wallpapers.funny";
    /**
     * 主题应用
     */
    public static final String ACTION_APPLY_THEME = ACTION_BASE + ".apply.theme";
    /**
     * 主题应用（压缩包）
     */
    public static final String ACTION_APPLY_THEME_ZIP = ACTION_BASE + ".apply.theme.zip";
    /**
     * 主题应用完成
     */
    public static final String ACTION_APPLY_THEME_SUCCESS = ACTION_BASE + ".apply.theme.success";
    /**
     * 主题初始化
     */
    public static final String ACTION_APPLY_THEME_INIT = ACTION_BASE + ".apply.theme.init";

    /**
     * 显示默认桌面引导
     */
    public static final String ACTION_SHOW_DEF_LAUNCHER_GUIDE = ACTION_BASE + ".show.def.launcher.guide";
    /**
     * 主题应用（默认）
     */
    public static final String ACTION_APPLY_THEME_DEFAULT = ACTION_BASE + ".apply.default.theme";

    /**
     * Sent by sendApplyHoroscopeThemeSuccessBroadcast. The receiver forwards it to observers as
     * the bare action string.
     */
    public static final String ACTION_APPLY_HOROSCOPE_THEME_SUCCESS = ACTION_BASE + ".apply.horoscope.theme.success";
    /**
     * 主题应用(强制结束)
     */
    public static final String ACTION_APPLY_THEME_FORCE_STOP = ACTION_BASE + ".apply.theme.force.stop";
    /**
     * 应用外观设置
     */
    public static final String ACTION_APPLY_APPEARANCE_SETTINGS = ACTION_BASE + ".apply.appearance.settings";
    /**
     * 应用外观设置完成
     */
    public static final String ACTION_APPLY_APPEARANCE_SETTINGS_SUCCESS = ACTION_BASE + ".apply.appearance.settings.success";
    /**
     * 应用桌面设置壁纸成功
     */
    public static final String ACTION_APPLY_WALLPAPER_SUCCESS = ACTION_BASE + ".apply.wallpaper.success";

    private static final String END = ".wallpapers.funny";


    /**
     * 刷新Widget数据
     */
    public static final String ACTION_REFRESH_WIDGET_DATA = ACTION_BASE + ".refresh.widget.data";
    /**
     * 刷新Shortcut数据
     */
    public static final String ACTION_REFRESH_SHORTCUT_DATA = ACTION_BASE + ".refresh.shortcut.data";


    /**
     * 应用图标
     */
    public static final String ACTION_APPLY_ICONPACK_ZIP = ACTION_BASE + ".apply.iconpack.zip";
    /**
     * 应用图标（默认）
     */
    public static final String ACTION_APPLY_ICONPACK_DEFAULT = ACTION_BASE + ".apply.default.iconpack";
    /**
     * 图标应用完成
     */
    public static final String ACTION_APPLY_ICONPACK_SUCCESS = ACTION_BASE + ".apply.iconpack.success";

    /**
     * 应用动态壁纸
     */
    public static final String ACTION_APPLY_LIVEWALLPAPER = ACTION_BASE + ".apply.livewallpaper";


    /**
     * 动态壁纸初始化
     */
    public static final String ACTION_APPLY_LIVEWALLPAPER_INIT = ACTION_BASE + ".apply.livewallpaper.init";

    /**
     * 壁纸应用失败
     */
    public static final String ACTION_APPLY_WALLPAPER_FAILE = ACTION_BASE + ".apply.wallpaper.faile";

    /**
     * 启动桌面
     */
    public static final String ACTION_APPLY_WALLPAPER_START_LAUNCHER = "ACTION_APPLY_WALLPAPER_START_LAUNCHER";

    /**
     * Holds the theme title for ACTION_APPLY_THEME and ACTION_APPLY_THEME_ZIP, and the zip name
     * for ACTION_APPLY_ICONPACK_ZIP. EXTRA_APPLY_LIVEWALLPAPER_PACKAGE below uses the same key
     * string as EXTRA_APPLY_THEME_PACKAGE, and the live wallpaper branches read the package
     * through the latter.
     */
    public static final String EXTRA_APPLY_THEME_NAME = "EXTRA_THEME_NAME";
    /**
     * PackageName
     */
    public static final String EXTRA_APPLY_THEME_PACKAGE = "EXTRA_PACKAGE_NAME";

    /**
     * livewallpaper PackageName
     */
    public static final String EXTRA_APPLY_LIVEWALLPAPER_PACKAGE = "EXTRA_PACKAGE_NAME";

    public static final String EXTRA_APPLY_LIVEWALLPAPER_NAME = "EXTRA_LIVEWALLPAPER_NAME";

    /**
     * 壁纸类型
     */
    public static final String EXTRA_WALLPAPER_TYPE = "EXTRA_WALLPAPER_TYPE";

    /**
     * 评分
     */
    public static final String EXTRA_APPLY_RATE = "EXTRA_APPLY_RATE";
    /**
     * Uri Names
     */
    public static final String EXTRA_APPLY_URI_NAME = "EXTRA_URI_NAME";

    /**
     * Holds the application context, so the singleton never keeps an Activity alive. It is used
     * only to register and unregister the receiver.
     */
    private Context mContext;
    /**
     * Built once in the constructor. It is registered and unregistered as the observer count moves
     * between zero and non-zero.
     */
    private ThemeReceiver mReceiver;
    /**
     * Shared theme payload. The apply and zip branches overwrite its title and package in place
     * before notifying, so an observer that kept an earlier reference sees the later values. The
     * default branch replaces it with a new instance instead.
     */
    private AppThemeProvider data;
    private static ThemeReceiverHelper sInstance;
    /**
     * Guards the lazy creation of sInstance in getInstance.
     */
    private static final Object sLock = new Object();

    /**
     * Only getInstance calls this constructor. The receiver is created here but registered only
     * when the first observer arrives.
     */
    private ThemeReceiverHelper(Context context) {
        mReceiver = new ThemeReceiver();
        data = new AppThemeProvider();
        mContext = context.getApplicationContext();
    }

    /**
     * Also records the theme_set statistics event. The receiver passes this action on to observers
     * as a plain string.
     */
    public static void sendApplyIconPackSuccessBroadcast(Context context) {
        Intent intent = new Intent(ThemeReceiverHelper.ACTION_APPLY_ICONPACK_SUCCESS);
        context.sendBroadcast(intent);
        CommonStatistics.sendEvent("theme_set");
    }

    /**
     * The rate flag travels as EXTRA_APPLY_RATE, but this class's receiver forwards only the
     * action string and never reads the flag.
     */
    public static void sendApplyThemeSuccessBroadcast(Context context, boolean rate) {
        Intent intent = new Intent(ThemeReceiverHelper.ACTION_APPLY_THEME_SUCCESS);
        intent.putExtra(ThemeReceiverHelper.EXTRA_APPLY_RATE, rate);
        context.sendBroadcast(intent);
        CommonStatistics.sendEvent("theme_set");
    }

    /**
     * Unlike the theme and icon-pack success senders, this one records no statistics event.
     */
    public static void sendApplyHoroscopeThemeSuccessBroadcast(Context context) {
        Intent intent = new Intent(ThemeReceiverHelper.ACTION_APPLY_HOROSCOPE_THEME_SUCCESS);
        context.sendBroadcast(intent);
    }

    /**
     * Records the same theme_set event as a successful apply.
     */
    public static void sendApplyThemeForceStopBroadcast(Context context) {
        Intent intent = new Intent(ThemeReceiverHelper.ACTION_APPLY_THEME_FORCE_STOP);
        context.sendBroadcast(intent);
        CommonStatistics.sendEvent("theme_set");
    }

    public static void sendApplyAppearanceSuccessBroadcast(Context context) {
        Intent intent = new Intent(ThemeReceiverHelper.ACTION_APPLY_APPEARANCE_SETTINGS_SUCCESS);
        context.sendBroadcast(intent);
    }

    public static void sendApplyWallpaperSuccessBroadcast(Context context) {
        Intent intent = new Intent(ThemeReceiverHelper.ACTION_APPLY_WALLPAPER_SUCCESS);
        context.sendBroadcast(intent);
    }

    /**
     * Observers receive only the action string, so deciding what to reload is up to each observer.
     */
    public static void sendRefreshWidgetData(Context context) {
        Intent intent = new Intent(ThemeReceiverHelper.ACTION_REFRESH_WIDGET_DATA);
        context.sendBroadcast(intent);
    }

    public static void sendRefreshShortcutData(Context context) {
        Intent intent = new Intent(ThemeReceiverHelper.ACTION_REFRESH_SHORTCUT_DATA);
        context.sendBroadcast(intent);
    }

    /**
     * Synchronizing on sLock means concurrent first calls still create a single instance. The
     * context from the first call is kept as its application context, and contexts passed by later
     * calls are ignored.
     */
    public static ThemeReceiverHelper getInstance(Context context) {
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new ThemeReceiverHelper(context);
            }
            return sInstance;
        }
    }

    @Override
    public void addObserver(Observer observer) {
        // Observable's addObserver throws on null and ignores an observer that is already present,
        // so the count read next reflects the real list.
        super.addObserver(observer);
        // Registers only on the first observer. The mRegisted flag stops a second registration
        // when more observers are added.
        if (countObservers() > 0 && !mReceiver.isRegisted()) {
            mReceiver.register(mContext);
        }
    }

    @Override
    public synchronized void deleteObserver(Observer observer) {
        // Removing an observer that was never added leaves the count unchanged, so the receiver
        // stays registered.
        super.deleteObserver(observer);
        // Once the last observer leaves, the receiver is unregistered, and broadcasts are no
        // longer received or processed while nobody listens.
        if (countObservers() == 0 && mReceiver.isRegisted()) {
            mReceiver.unregister(mContext);
        }
    }

    /**
     * A non-static inner class, so onReceive can call the outer Observable's protected setChanged
     * and then notifyObservers.
     */
    class ThemeReceiver extends BroadcastReceiver {

        /**
         * Tracks registration so the outer class never registers twice or unregisters a receiver
         * that is not registered. The platform throws on the latter.
         */
        private boolean mRegisted = false;

        public boolean isRegisted() {
            return mRegisted;
        }

        public void unregister(Context context) {
            // With a null context nothing is unregistered and the flag stays true.
            if (context != null) {
                context.unregisterReceiver(this);
                mRegisted = false;
            }
        }

        public void register(Context context) {
            if (context == null) {
                return;
            }
            // Covers every action that onReceive handles, including the start-launcher action,
            // which has a bare name without the shared prefix.
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_APPLY_THEME);
            filter.addAction(ACTION_APPLY_THEME_ZIP);
            filter.addAction(ACTION_APPLY_THEME_SUCCESS);
            filter.addAction(ACTION_APPLY_THEME_DEFAULT);
            filter.addAction(ACTION_APPLY_APPEARANCE_SETTINGS);
            filter.addAction(ACTION_APPLY_THEME_FORCE_STOP);
            filter.addAction(ACTION_APPLY_APPEARANCE_SETTINGS_SUCCESS);
            filter.addAction(ACTION_APPLY_THEME_INIT);
            filter.addAction(ACTION_APPLY_WALLPAPER_SUCCESS);
            filter.addAction(ACTION_REFRESH_WIDGET_DATA);
            filter.addAction(ACTION_REFRESH_SHORTCUT_DATA);

            filter.addAction(ACTION_APPLY_LIVEWALLPAPER);
            filter.addAction(ACTION_APPLY_LIVEWALLPAPER_INIT);

            filter.addAction(ACTION_APPLY_ICONPACK_ZIP);
            filter.addAction(ACTION_APPLY_ICONPACK_DEFAULT);
            filter.addAction(ACTION_APPLY_ICONPACK_SUCCESS);

            filter.addAction(ACTION_APPLY_HOROSCOPE_THEME_SUCCESS);

            filter.addAction(ACTION_APPLY_WALLPAPER_START_LAUNCHER);

            context.registerReceiver(this, filter);
            mRegisted = true;
        }

        /**
         * Returns true only when file lies strictly under dir after both paths are made canonical,
         * so ".." parts and symbolic links are resolved first. Example: dir /data/files with file
         * /data/files/pkg/a.png gives true, while /data/files/pkg/../../x becomes /data/x and
         * gives false. An IOException while resolving also gives false.
         */
        private boolean isInsideDir(File dir, File file) {
            try {
                String dirPath = dir.getCanonicalPath();
                String filePath = file.getCanonicalPath();
                // Appending the separator stops a sibling with the same prefix, such as
                // /data/filesX, from matching. It also makes dir itself count as not inside.
                return filePath.startsWith(dirPath + File.separator);
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each branch that notifies calls setChanged first, because Observable skips
            // notifyObservers unless the changed flag is set and clears the flag afterwards.
            String action = intent.getAction();

            if (ACTION_APPLY_WALLPAPER_START_LAUNCHER.equals(action)) {
                // Starts the launcher directly and notifies no observer.
                LauncherUtils.startLauncher(context);
            } else if (ACTION_APPLY_ICONPACK_ZIP.equals(action)) {
                String zipName = intent.getStringExtra(EXTRA_APPLY_THEME_NAME);
                String packageName = intent.getStringExtra(EXTRA_APPLY_THEME_PACKAGE);

                // Missing extras are passed to the provider as null, without any check.
                AppIconProvider provider = new AppIconProvider(zipName, packageName);
                setChanged();
                notifyObservers(provider);
            } else if (ACTION_APPLY_THEME.equals(action)) {
                // Copies each URI's file into the package folder, then notifies observers with the
                // shared data.
                String title = intent.getStringExtra(EXTRA_APPLY_THEME_NAME);
                String packageName = intent.getStringExtra(EXTRA_APPLY_THEME_PACKAGE);
                List<String> uriNames = intent.getStringArrayListExtra(EXTRA_APPLY_URI_NAME);
                data.setTitle(title);
                data.setPackageName(packageName);
                AppThemeProvider currentTheme = ThemeManager.getCurrentTheme();
                // When the incoming package is the current theme, its stored data is cleared
                // through IOUtils.clearDataFile before the new copies are made.
                if (Utils.isNotNull(currentTheme) && TextUtils.equals(currentTheme.getPackageName(), packageName)) {
                    IOUtils.clearDataFile(context, packageName);
                }
                if (uriNames != null && !uriNames.isEmpty()) {
                    // Each URI is handled in its own try block, so one failed copy skips only that
                    // file and the loop continues.
                    for (int i = 0; i < uriNames.size(); i++) {
                        try {
                            String uriName = uriNames.get(i);
                            Uri uri = Uri.parse(uriName);
                            File filesDirPath = new File(context.getFilesDir(), File.separator + packageName);
                            if (uriName.contains("wallpaper_3d")) {
                                filesDirPath = new File(context.getFilesDir(), File.separator + packageName + File.separator + "wallpaper_3d");
                            } else if (uriName.contains(".mp4")) {
                                filesDirPath = new File(context.getFilesDir(), File.separator + packageName + File.separator + "live");
                            }
                            // The file name is the URI's decoded last path segment. A URI with no
                            // segment makes this constructor throw, and that item is then skipped
                            // by the catch.
                            File filesPath = new File(filesDirPath, uri.getLastPathSegment());
                            // Skips the item when the package folder resolves outside the files
                            // directory, for example a package name with "..", or when the decoded
                            // file name leads out of the folder.
                            if (!isInsideDir(context.getFilesDir(), filesDirPath) || !isInsideDir(filesDirPath, filesPath)) {
                                continue;
                            }
                            if (!filesDirPath.exists()) {
                                // mkdir creates only the last level of the path, so a wallpaper_3d
                                // or live subfolder is created only when files/<pkg> already
                                // exists.
                                filesDirPath.mkdir();
                            }
                            InputStream input = context.getContentResolver().openInputStream(uri);
                            IOUtils.copyInputStreamToFile(input, filesPath);
                        } catch (Exception e) {
                            // Logged and skipped: the apply must still be notified, since the
                            // screens waiting on it close only on the success that follows.
                            DebugLogger.e(e);
                            continue;
                        }
                    }
                }
                // Runs whether or not any file was copied, including when no URI list was sent.
                setChanged();
                notifyObservers(data);
            } else if (ACTION_APPLY_THEME_ZIP.equals(action)) {
                // Nothing is copied in this branch. Only the shared data's title and package
                // change before the notification.
                String title = intent.getStringExtra(EXTRA_APPLY_THEME_NAME);
                String packageName = intent.getStringExtra(EXTRA_APPLY_THEME_PACKAGE);

                data.setTitle(title);
                data.setPackageName(packageName);
                setChanged();
                notifyObservers(data);
            } else if (ACTION_APPLY_THEME_DEFAULT.equals(action) ||
                    ACTION_APPLY_APPEARANCE_SETTINGS.equals(action)) {
                // The default theme and appearance settings actions share this reset. It clears
                // the current theme and its styles, then stores the default icon pack as the icon
                // loader.
                ThemeManager.clearTheme();
                ThemeManager.mStyles.clear();
                DevicePrefMemoryHelper.putAppIconLoader(new AppIconProvider("com.funny.emoji.iconpack.LAUNCHER"));
                // A fresh provider replaces the shared one and has only its title set. Observers
                // holding the previous instance keep the old values.
                data = new AppThemeProvider();
                data.setTitle(ResourceUtils.resourceString(R.string.iconpack_dialog_hello_launcher_icon));
                setChanged();
                notifyObservers(data);
            } else if (ACTION_APPLY_ICONPACK_DEFAULT.equals(action)) {
                // Clears only the theme. Unlike the branch above, it leaves the styles and the
                // stored icon loader as they are, and it sends a default AppIconProvider instead
                // of theme data.
                ThemeManager.clearTheme();
                setChanged();
                notifyObservers(new AppIconProvider("com.funny.emoji.iconpack.LAUNCHER"));
            } else if (ACTION_APPLY_THEME_INIT.equals(action)) {
                String packageName = intent.getStringExtra(EXTRA_APPLY_THEME_PACKAGE);
                List<String> uriNames = intent.getStringArrayListExtra(EXTRA_APPLY_URI_NAME);
                // If the package folder resolves outside the files directory, the method returns
                // before anything is cleared or copied, and no observer is notified.
                if (!isInsideDir(context.getFilesDir(), new File(context.getFilesDir(), File.separator + packageName))) {
                    return;
                }
                AppThemeProvider initCurrentTheme = ThemeManager.getCurrentTheme();
                if (Utils.isNotNull(initCurrentTheme) && TextUtils.equals(initCurrentTheme.getPackageName(), packageName)) {
                    IOUtils.clearDataFile(context, packageName);
                }
                // A single try block covers the whole loop. Any failure stops the import, deletes
                // the package's files and theme through IOUtils and ThemeManager, and sends no
                // notification.
                try {
                    if (uriNames != null && !uriNames.isEmpty()) {
                        for (int i = 0; i < uriNames.size(); i++) {
                            String uriName = uriNames.get(i);
                            Uri uri = Uri.parse(uriName);
                            File filesDirPath = new File(context.getFilesDir(), File.separator + packageName);
                            if (uriName.contains("wallpaper_3d")) {
                                filesDirPath = new File(context.getFilesDir(), File.separator + packageName + File.separator + "wallpaper_3d");
                            } else if (uriName.contains(".mp4")) {
                                filesDirPath = new File(context.getFilesDir(), File.separator + packageName + File.separator + "live");
                            }
                            File filesPath = new File(filesDirPath, uri.getLastPathSegment());
                            // Only the file-in-folder check is needed here, because the package
                            // folder was already checked before the loop.
                            if (!isInsideDir(filesDirPath, filesPath)) {
                                continue;
                            }
                            if (!filesDirPath.exists()) {
                                filesDirPath.mkdir();
                            }
                            InputStream input = context.getContentResolver().openInputStream(uri);
                            IOUtils.copyInputStreamToFile(input, filesPath);
                        }
                        // Reached only after every URI has been copied. The package is then
                        // recorded as the new theme and observers get the action string. An empty
                        // or missing list neither records the package nor notifies.
                        LauncherPrefHelper.putNewThemePkg(packageName);
                        setChanged();
                        notifyObservers(action);
                    }
                } catch (Exception e) {
                    DebugLogger.e(e);
                    IOUtils.clearDataFile(context, packageName);
                    ThemeManager.deleteTheme(packageName);
                }
            } else if (ACTION_APPLY_THEME_SUCCESS.equals(action)) {
                // These status actions, down to the shortcut refresh, carry no payload and are
                // forwarded unchanged as the action string.
                setChanged();
                notifyObservers(action);
            } else if (ACTION_APPLY_HOROSCOPE_THEME_SUCCESS.equals(action)) {
                setChanged();
                notifyObservers(action);
            } else if (ACTION_APPLY_ICONPACK_SUCCESS.equals(action)) {
                setChanged();
                notifyObservers(action);
            } else if (ACTION_APPLY_APPEARANCE_SETTINGS_SUCCESS.equals(action)) {
                setChanged();
                notifyObservers(action);
            } else if (ACTION_APPLY_THEME_FORCE_STOP.equals(action)) {
                setChanged();
                notifyObservers(action);
            } else if (ACTION_APPLY_WALLPAPER_SUCCESS.equals(action)) {
                setChanged();
                notifyObservers(action);
            } else if (ACTION_REFRESH_WIDGET_DATA.equals(action)) {
                setChanged();
                notifyObservers(action);
            } else if (ACTION_REFRESH_SHORTCUT_DATA.equals(action)) {
                setChanged();
                notifyObservers(action);
            } else if (ACTION_APPLY_LIVEWALLPAPER.equals(action)) {
                String packageName = intent.getStringExtra(EXTRA_APPLY_THEME_PACKAGE);
                ArrayList<String> uriNames = intent.getStringArrayListExtra(EXTRA_APPLY_URI_NAME);
                // A missing type defaults to 3. In the existing comment, 4 is video and 3 is 3D
                // image.
                int type = intent.getIntExtra(EXTRA_WALLPAPER_TYPE, 3);
                // If the wallpaper is already present locally for this type, observers are
                // notified at once and nothing is copied.
                if (LiveWallpaperHelper.getInstance().isInLocal(packageName, type)) {
                    setChanged();
                    notifyObservers(new WallpaperModel(packageName, type));
                } else {
                    // When the wallpaper is not local, only types 4 and 3 do work. Any other type
                    // copies nothing and notifies no observer.
                    String apkCoverPath;
                    String apkVideoPath;
                    String coverPath;
                    String completePath;
                    List<String> img3Ds;
                    // 4: video wallpaper, 3: 3D image wallpaper
                    if (type == 4) {
                        // Source and target paths are resolved here, before the work is handed to
                        // RxPool, and the callback captures them.
                        apkCoverPath = LiveWallpaperHelper.getInstance().getApkCoverPath(uriNames);
                        apkVideoPath = LiveWallpaperHelper.getInstance().getApkVideoPath(uriNames);
                        coverPath = LiveWallpaperHelper.getInstance().getCoverPath(packageName);
                        completePath = LiveWallpaperHelper.getInstance().getCompletePath(packageName, type);
                        // Copies the cover and the video first, then records the md5 and type maps
                        // under FileDownloadUtils.generateFileName(packageName) with type 4, and
                        // notifies observers last from inside this callback.
                        RxPool.runOnPool(new BaseConsumerNext<String>() {
                            @Override
                            public void accept(String o) {
                                super.accept(o);
                                LiveWallpaperHelper.getInstance().copyApkWallpaper(apkCoverPath, coverPath);
                                LiveWallpaperHelper.getInstance().copyApkWallpaper(apkVideoPath, completePath);
                                LiveWallpaperPref.putMd5Map(LauncherApplication.getContext(), FileDownloadUtils.generateFileName(packageName), packageName);
                                LiveWallpaperPref.putTypeMap(LauncherApplication.getContext(), FileDownloadUtils.generateFileName(packageName), 4);
                                setChanged();
                                notifyObservers(new WallpaperModel(packageName, type));
                            }
                        });
                    } else if (type == 3) {
                        apkCoverPath = LiveWallpaperHelper.getInstance().getApkCoverPath(uriNames);
                        img3Ds = LiveWallpaperHelper.getInstance().get3DImgs(uriNames);
                        coverPath = LiveWallpaperHelper.getInstance().getCoverPath(packageName);
                        List<String> img3DsZip = new ArrayList<>();
                        // Each target keeps the source's text after its last "/" and places it
                        // under the package's zip path. Example: "assets/w/l1.png" becomes
                        // <zipPath>/l1.png. With no "/", lastIndexOf returns -1 and the whole
                        // string is kept.
                        for (String p : img3Ds) {
                            int index = p.lastIndexOf("/");
                            String substring = p.substring(index + 1);
                            img3DsZip.add(LiveWallpaperHelper.getInstance().getZipPath(packageName) + File.separator + substring);
                        }
                        // Here the maps are written before any copy, which is the reverse of the
                        // video branch. Each source at index i is copied to the target at the same
                        // index, because both lists were built in the same order.
                        RxPool.runOnPool(new BaseConsumerNext<String>() {
                            @Override
                            public void accept(String o) {
                                super.accept(o);
                                LiveWallpaperPref.putMd5Map(LauncherApplication.getContext(), FileDownloadUtils.generateFileName(packageName), packageName);
                                LiveWallpaperPref.putTypeMap(LauncherApplication.getContext(), FileDownloadUtils.generateFileName(packageName), 3);
                                LiveWallpaperHelper.getInstance().copyApkWallpaper(apkCoverPath, coverPath);
                                for (int i = 0; i < img3Ds.size(); i++) {
                                    String s = img3Ds.get(i);
                                    String s1 = img3DsZip.get(i);
                                    LiveWallpaperHelper.getInstance().copyApkWallpaper(s, s1);
                                }
                                setChanged();
                                notifyObservers(new WallpaperModel(packageName, type));
                            }
                        });
                    }
                }
            } else if (ACTION_APPLY_LIVEWALLPAPER_INIT.equals(action)) {
                // Copies the same assets as ACTION_APPLY_LIVEWALLPAPER, but it always copies
                // without the local check and notifies no observer. It also does nothing for types
                // other than 4 and 3.
                String packageName = intent.getStringExtra(EXTRA_APPLY_THEME_PACKAGE);
                ArrayList<String> uriNames = intent.getStringArrayListExtra(EXTRA_APPLY_URI_NAME);
                int type = intent.getIntExtra(EXTRA_WALLPAPER_TYPE, 3);
                if (type == 4) {
                    String apkCoverPath = LiveWallpaperHelper.getInstance().getApkCoverPath(uriNames);
                    String apkVideoPath = LiveWallpaperHelper.getInstance().getApkVideoPath(uriNames);
                    String coverPath = LiveWallpaperHelper.getInstance().getCoverPath(packageName);
                    String completePath = LiveWallpaperHelper.getInstance().getCompletePath(packageName, type);
                    // After copying and recording the maps with type 4, it hands back through
                    // RxPool.runOnUi to post the install event on BusUtils.
                    RxPool.runOnPool(new BaseConsumerNext<String>() {
                        @Override
                        public void accept(String o) {
                            super.accept(o);
                            LiveWallpaperHelper.getInstance().copyApkWallpaper(apkCoverPath, coverPath);
                            LiveWallpaperHelper.getInstance().copyApkWallpaper(apkVideoPath, completePath);
                            LiveWallpaperPref.putMd5Map(LauncherApplication.getContext(), FileDownloadUtils.generateFileName(packageName), packageName);
                            LiveWallpaperPref.putTypeMap(LauncherApplication.getContext(), FileDownloadUtils.generateFileName(packageName), 4);
                            RxPool.runOnUi(new BaseConsumerNext<String>() {
                                @Override
                                public void accept(String o) {
                                    super.accept(o);
                                    BusUtils.post("EVENT_LIVEWALLPAPER_INSTALL_NOTIFY");
                                }
                            });
                        }
                    });
                } else if (type == 3) {
                    String apkCoverPath = LiveWallpaperHelper.getInstance().getApkCoverPath(uriNames);
                    List<String> img3Ds = LiveWallpaperHelper.getInstance().get3DImgs(uriNames);
                    String coverPath = LiveWallpaperHelper.getInstance().getCoverPath(packageName);
                    List<String> img3DsZip = new ArrayList<>();
                    // Builds the target names the same way as the 3D branch of
                    // ACTION_APPLY_LIVEWALLPAPER: last segment after "/" under the zip path.
                    for (String p : img3Ds) {
                        int index = p.lastIndexOf("/");
                        String substring = p.substring(index + 1);
                        img3DsZip.add(LiveWallpaperHelper.getInstance().getZipPath(packageName) + File.separator + substring);
                    }
                    // Writes the maps with type 3, copies the cover and each image pair by index,
                    // then posts the install event through RxPool.runOnUi.
                    RxPool.runOnPool(new BaseConsumerNext<String>() {
                        @Override
                        public void accept(String o) {
                            super.accept(o);
                            LiveWallpaperPref.putMd5Map(LauncherApplication.getContext(), FileDownloadUtils.generateFileName(packageName), packageName);
                            LiveWallpaperPref.putTypeMap(LauncherApplication.getContext(), FileDownloadUtils.generateFileName(packageName), 3);
                            LiveWallpaperHelper.getInstance().copyApkWallpaper(apkCoverPath, coverPath);
                            for (int i = 0; i < img3Ds.size(); i++) {
                                String s = img3Ds.get(i);
                                String s1 = img3DsZip.get(i);
                                LiveWallpaperHelper.getInstance().copyApkWallpaper(s, s1);
                            }
                            RxPool.runOnUi(new BaseConsumerNext<String>() {
                                @Override
                                public void accept(String o) {
                                    super.accept(o);
                                    BusUtils.post("EVENT_LIVEWALLPAPER_INSTALL_NOTIFY");
                                }
                            });
                        }
                    });
                }
            }
        }
    }

}
