/*
 * Builds the launcher's desktop in memory and hands it to the UI. A load request from startLoader,
 * forceReload or a broadcast is queued on one shared worker thread. loadAndBind reads the launcher
 * activities, then the database rows, and drops rows whose app is gone. It places apps not yet on
 * the desktop, writes those rows back and fills sBgDataModel. A single main-thread post then binds
 * everything to the registered Callbacks. mLock guards the load flags, while sBgDataModel and
 * mBgAllAppsList are locked on themselves whenever they are filled or read.
 */
package com.hello.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.provider.MediaStore;
import android.util.Log;

import com.google.android.apps.nexuslauncher.CustomAppFilter;
import com.hello.launcher.LauncherSettings.Favorites;
import com.hello.launcher.LauncherSettings.WorkspaceScreens;
import com.hello.launcher.compat.LauncherAppsCompat;
import com.hello.launcher.compat.PackageInstallerCompat;
import com.hello.launcher.graphics.LauncherIcons;
import com.hello.launcher.model.BgDataModel;
import com.hello.launcher.model.WidgetItem;
import com.hello.launcher.util.GridOccupancy;
import com.hello.launcher.util.LongArrayMap;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Loads the installed apps and the desktop layout on a worker thread, places newly installed
 * apps, drops removed ones, and binds the result to the launcher.
 */
public class LauncherModel extends BroadcastReceiver {
    private static final String TAG = "Launcher.Model";

    /**
     * One worker thread for the whole process, started in the static block before sWorker takes
     * its looper. Every load, model update task and screen-order write is therefore serialised on
     * it in posting order.
     */
    private static final HandlerThread sWorkerThread = new HandlerThread("launcher-loader");

    static {
        sWorkerThread.start();
    }

    /**
     * Built after the static block has started the thread; the looper is only available once the
     * thread runs.
     */
    private static final Handler sWorker = new Handler(sWorkerThread.getLooper());

    /** The loaded desktop, shared by every reader in the process. */
    public static final BgDataModel sBgDataModel = new BgDataModel();

    private final LauncherAppState mApp;
    private final IconCache mIconCache;
    /**
     * Launcher activities from the last load, sorted by title. Readers lock on the list itself, as
     * loadAllApps does when refilling it.
     */
    private final AllAppsList mBgAllAppsList = new AllAppsList();
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private final Executor mUiExecutor = mUiHandler::post;
    /**
     * Guards mCallbacks, mModelLoaded, mLoadPending and mClearIconCache, which the UI thread and
     * the worker both touch.
     */
    private final Object mLock = new Object();

    /**
     * Held weakly so the model does not keep a destroyed launcher alive; a cleared reference makes
     * the bind step skip silently.
     */
    private WeakReference<Callbacks> mCallbacks;
    private boolean mModelLoaded;
    /**
     * True from a startLoader request until the queued load starts running, so repeated requests
     * collapse into one queued load.
     */
    private boolean mLoadPending;
    /**
     * Set by forceReload and acted on at the start of the next load, so a load already running on
     * the worker is not left with a cache emptied under it.
     */
    private boolean mClearIconCache;

    /**
     * Implemented by the UI. loadAndBind calls these in one main-thread post, in this order:
     * clearWorkspace, bindScreens, bindItems, bindAllApplications, finishBindingItems.
     */
    public interface Callbacks {
        void bindScreens(ArrayList<Long> orderedScreenIds);

        void bindItems(List<ItemInfo> items);

        void bindAllApplications(ArrayList<AppInfo> apps);

        void finishBindingItems();

        void clearWorkspace();
    }

    /**
     * A change of the model run on the worker thread, e.g. unpacking a folder.
     */
    public interface ModelUpdateTask extends Runnable {
        /**
         * Called by enqueueModelUpdateTask on the caller's thread before the task is queued, so
         * run() can rely on these references being set.
         */
        void init(LauncherAppState app, LauncherModel model, BgDataModel dataModel,
                  AllAppsList allAppsList, Executor uiExecutor);
    }

    LauncherModel(LauncherAppState app, IconCache iconCache) {
        mApp = app;
        mIconCache = iconCache;
        // Install sessions starting or ending change the pending icons.
        app.getContext().getPackageManager().getPackageInstaller().registerSessionCallback(new PackageInstaller.SessionCallback() {
            // The session callback is registered with mUiHandler, so these methods run on the main
            // thread; each one only queues a reload.
            @Override
            public void onCreated(int sessionId) {
                forceReload();
            }

            @Override
            public void onBadgingChanged(int sessionId) {
                forceReload();
            }

            @Override
            public void onActiveChanged(int sessionId, boolean active) {
            }

            @Override
            public void onProgressChanged(int sessionId, float progress) {
            }

            @Override
            public void onFinished(int sessionId, boolean success) {
                forceReload();
            }
        }, mUiHandler);
    }

    public static Looper getWorkerLooper() {
        return sWorkerThread.getLooper();
    }

    /**
     * A task posted from the worker itself runs at once rather than after the tasks already
     * queued; from any other thread it is posted and runs later.
     */
    public static void runOnWorkerThread(Runnable r) {
        if (sWorkerThread.getThreadId() == Process.myTid()) {
            r.run();
        } else {
            sWorker.post(r);
        }
    }

    /**
     * Replaces any earlier callbacks. Binding happens only during a load, so a new launcher needs
     * startLoader or forceReload to receive data.
     */
    public void initialize(Callbacks callbacks) {
        synchronized (mLock) {
            mCallbacks = new WeakReference<>(callbacks);
        }
    }

    /**
     * Null both before initialize and after the launcher has been garbage collected.
     */
    public Callbacks getCallback() {
        return mCallbacks != null ? mCallbacks.get() : null;
    }

    public boolean isModelLoaded() {
        synchronized (mLock) {
            return mModelLoaded;
        }
    }

    public AllAppsList getBgAllAppsList() {
        return mBgAllAppsList;
    }

    /**
     * A new writer on each call, all backed by the shared sBgDataModel.
     */
    public ModelWriter getWriter() {
        return new ModelWriter(mApp.getContext(), sBgDataModel);
    }

    /**
     * The task sees the same sBgDataModel and mBgAllAppsList as the loader and runs on the same
     * worker, so it never overlaps a load.
     */
    public void enqueueModelUpdateTask(ModelUpdateTask task) {
        task.init(mApp, this, sBgDataModel, mBgAllAppsList, mUiExecutor);
        runOnWorkerThread(task);
    }

    /**
     * Starts loading, and binding if a launcher is there, unless a load is already queued.
     *
     * @return true if a load was started
     */
    public boolean startLoader() {
        // The check and the set share one lock, so two threads calling at once queue only one
        // load.
        synchronized (mLock) {
            if (mLoadPending) {
                return false;
            }
            // Cleared again as the first step of loadAndBind, so a request that arrives while a
            // load is running queues one more full load.
            mLoadPending = true;
        }
        sWorker.post(this::loadAndBind);
        return true;
    }

    /**
     * Forgets the loaded data and loads again.
     */
    public void forceReload() {
        synchronized (mLock) {
            mModelLoaded = false;
            // Names, themed icons and icon packs may have changed: the next load reads them afresh,
            // after any load already running on the worker has filled the cache.
            mClearIconCache = true;
        }
        startLoader();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        forceReload();
    }

    /**
     * Runs only on the worker. It loads apps, then the desktop, then adds pending installs, marks
     * the model loaded, and finally binds on the UI thread.
     */
    private void loadAndBind() {
        synchronized (mLock) {
            mLoadPending = false;
            if (mClearIconCache) {
                mClearIconCache = false;
                mIconCache.clear();
            }
        }
        // Cleared inside the lock at the start, before any icon is read, so this whole load fills
        // the cache afresh.
        Context context = mApp.getContext();
        ArrayList<AppInfo> apps = loadAllApps(context);
        ArrayList<ItemInfo> items = new ArrayList<>();
        ArrayList<Long> screens = new ArrayList<>();
        // A failing desktop load is logged and binding still goes ahead. items stays empty because
        // loadWorkspace fills it only as its last step, while screens keeps whatever rows were
        // read before the failure.
        try {
            loadWorkspace(context, apps, items, screens);
        } catch (RuntimeException e) {
            Log.e(TAG, "Failed to load the desktop", e);
        }
        // Appended after loadAllApps filled mBgAllAppsList, and after the desktop pass looked for
        // apps to place, so pending installs are only bound to the all-apps list.
        apps.addAll(loadPromiseApps(context, apps));
        synchronized (mLock) {
            mModelLoaded = true;
        }
        // screens and apps are copied for the UI, while items is handed over as is; a later load
        // builds new lists rather than reusing these.
        mUiHandler.post(() -> {
            Callbacks callbacks = getCallback();
            if (callbacks == null) return;
            callbacks.clearWorkspace();
            callbacks.bindScreens(new ArrayList<>(screens));
            callbacks.bindItems(items);
            callbacks.bindAllApplications(new ArrayList<>(apps));
            callbacks.finishBindingItems();
        });
    }

    /**
     * Apps being installed: a pending icon, with the install progress, for each install session
     * of a package that has no launcher activity yet.
     */
    private ArrayList<AppInfo> loadPromiseApps(Context context, ArrayList<AppInfo> apps) {
        // Only packages that already have a launcher activity are skipped, so an update of an
        // installed app gets no pending icon.
        HashSet<String> installed = new HashSet<>();
        for (AppInfo app : apps) {
            installed.add(app.componentName.getPackageName());
        }
        ArrayList<AppInfo> promises = new ArrayList<>();
        for (PackageInstaller.SessionInfo session : context.getPackageManager().getPackageInstaller().getAllSessions()) {
            String pkg = session.getAppPackageName();
            if (pkg == null || installed.contains(pkg)) continue;
            // The session progress is a fraction from 0 to 1; for example, 0.42 becomes 42 for
            // both the install info and level.
            int progress = (int) (session.getProgress() * 100);
            PromiseAppInfo promise = new PromiseAppInfo(new PackageInstallerCompat.PackageInstallInfo(
                    new ComponentName(pkg, ""), PackageInstallerCompat.STATUS_INSTALLING, progress));
            promise.level = progress;
            promise.user = Process.myUserHandle();
            promise.title = session.getAppLabel() != null ? session.getAppLabel() : pkg;
            promise.iconBitmap = session.getAppIcon() != null ? session.getAppIcon() : mIconCache.getDefaultIcon();
            promises.add(promise);
        }
        return promises;
    }

    /**
     * Resolves launcher activities for the current user only and builds an AppInfo, with its icon
     * and title from mIconCache, for each one.
     */
    private ArrayList<AppInfo> loadAllApps(Context context) {
        UserHandle user = Process.myUserHandle();
        List<ResolveInfo> infos = LauncherAppsCompat.getInstance(context).resolveLauncherActivities(null);
        ArrayList<AppInfo> apps = new ArrayList<>();
        HashSet<ComponentName> seen = new HashSet<>();
        for (ResolveInfo info : infos) {
            AppInfo app = new AppInfo(context, info, user, mIconCache);
            // A component resolved twice keeps only its first AppInfo.
            if (seen.add(app.componentName)) {
                apps.add(app);
            }
        }
        // Collator sorts by the device locale's rules rather than by raw char values.
        final Collator collator = Collator.getInstance();
        Collections.sort(apps, (a, b) -> collator.compare(String.valueOf(a.title), String.valueOf(b.title)));
        // Cleared and refilled under the list's own lock, so readers never see a half-filled list.
        synchronized (mBgAllAppsList) {
            mBgAllAppsList.clear();
            mBgAllAppsList.data.addAll(apps);
        }
        return apps;
    }

    /**
     * Reads the screens and item rows and deletes rows that no longer resolve. It adds desktop
     * cells for apps not yet shown, writes the additions, then rebuilds sBgDataModel; items
     * receives only top-level items, since folder contents live inside their FolderInfo.
     */
    private void loadWorkspace(Context context, ArrayList<AppInfo> apps, ArrayList<ItemInfo> items,
                               ArrayList<Long> screens) {
        LauncherProvider.DatabaseHelper helper = LauncherProvider.getDatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        InvariantDeviceProfile idp = mApp.getInvariantDeviceProfile();
        HashMap<ComponentName, AppInfo> appsByComponent = new HashMap<>();
        for (AppInfo app : apps) {
            appsByComponent.put(app.componentName, app);
        }

        // Screens are read by rank, which fixes their page order. Each id raises the helper's
        // screen counter so new screens never reuse one.
        try (Cursor c = db.query(WorkspaceScreens.TABLE_NAME, new String[]{WorkspaceScreens._ID},
                null, null, null, null, WorkspaceScreens.SCREEN_RANK)) {
            while (c.moveToNext()) {
                screens.add(c.getLong(0));
                helper.updateMaxScreenId(c.getLong(0));
            }
        }

        // loaded holds every surviving row by id; placed collects the components already shown, so
        // the new-apps pass below skips them.
        LongArrayMap<ItemInfo> loaded = new LongArrayMap<>();
        LongArrayMap<FolderInfo> folders = new LongArrayMap<>();
        ArrayList<Long> removedIds = new ArrayList<>();
        HashSet<ComponentName> placed = new HashSet<>();
        boolean firstRun;
        // Rows with the highest container values come first, and items inside a container come in
        // rank order.
        try (Cursor c = db.query(Favorites.TABLE_NAME, null, null, null, null, null,
                Favorites.CONTAINER + " DESC, " + Favorites.RANK)) {
            // An empty table means the first launch; only then does the hotseat get the default
            // apps.
            firstRun = c.getCount() == 0;
            int idIndex = c.getColumnIndexOrThrow(Favorites._ID);
            int typeIndex = c.getColumnIndexOrThrow(Favorites.ITEM_TYPE);
            int intentIndex = c.getColumnIndexOrThrow(Favorites.INTENT);
            int titleIndex = c.getColumnIndexOrThrow(Favorites.TITLE);
            while (c.moveToNext()) {
                long id = c.getLong(idIndex);
                int type = c.getInt(typeIndex);
                ItemInfo item;
                // Folder ids are keys in folders, so the later pass can look up a child's
                // container in it.
                if (type == Favorites.ITEM_TYPE_FOLDER) {
                    FolderInfo folder = folders.get(id);
                    if (folder == null) {
                        folder = new FolderInfo();
                        folders.put(id, folder);
                    }
                    folder.title = c.getString(titleIndex);
                    item = folder;
                } else if (type == Favorites.ITEM_TYPE_APPWIDGET || type == Favorites.ITEM_TYPE_CUSTOM_APPWIDGET) {
                    // A null or unparsable provider string leaves the widget with a null provider
                    // rather than failing the load.
                    String provider = c.getString(c.getColumnIndexOrThrow(Favorites.APPWIDGET_PROVIDER));
                    LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(
                            c.getInt(c.getColumnIndexOrThrow(Favorites.APPWIDGET_ID)),
                            provider == null ? null : ComponentName.unflattenFromString(provider));
                    widget.itemType = type;
                    item = widget;
                } else {
                    // A null or malformed intent gives a shortcut with no component; only
                    // application rows are dropped for that.
                    Intent intent = parseIntent(c.getString(intentIndex));
                    ComponentName cn = intent == null ? null : intent.getComponent();
                    AppInfo app = cn == null ? null : appsByComponent.get(cn);
                    // Application rows must match an installed launcher activity; other shortcut
                    // types are kept even if their target is missing.
                    if (type == Favorites.ITEM_TYPE_APPLICATION && (app == null
                            || CustomAppFilter.isHiddenApp(context, app.toComponentKey()))) {
                        // The app was uninstalled, lost its launcher activity or was hidden.
                        removedIds.add(id);
                        // The hidden app is counted as placed so the new-apps pass does not add it
                        // back.
                        if (app != null) {
                            placed.add(cn);
                        }
                        continue;
                    }
                    ShortcutInfo shortcut;
                    // An installed app takes its current title and icon from AppInfo; the stored
                    // title is used only for other shortcuts.
                    if (app != null) {
                        shortcut = app.makeShortcut();
                        placed.add(cn);
                    } else {
                        shortcut = new ShortcutInfo();
                        shortcut.intent = intent;
                        // Icon source order: a stored icon resource, then the icon cache by
                        // component, then the default icon if both give nothing.
                        String iconPackage = c.getString(c.getColumnIndexOrThrow(Favorites.ICON_PACKAGE));
                        if (iconPackage != null) {
                            shortcut.iconResource = new Intent.ShortcutIconResource();
                            shortcut.iconResource.packageName = iconPackage;
                            shortcut.iconResource.resourceName = c.getString(c.getColumnIndexOrThrow(Favorites.ICON_RESOURCE));
                            shortcut.iconBitmap = createIconBitmap(context, shortcut.iconResource);
                        } else if (cn != null) {
                            mIconCache.getTitleAndIcon(shortcut, false);
                        }
                        shortcut.title = c.getString(titleIndex);
                        if (shortcut.iconBitmap == null) {
                            shortcut.iconBitmap = mIconCache.getDefaultIcon();
                        }
                    }
                    shortcut.itemType = type;
                    item = shortcut;
                }
                // Position fields are read for every type after the branch, so folders, widgets
                // and shortcuts all carry them.
                item.id = id;
                item.container = c.getLong(c.getColumnIndexOrThrow(Favorites.CONTAINER));
                item.screenId = c.getLong(c.getColumnIndexOrThrow(Favorites.SCREEN));
                item.cellX = c.getInt(c.getColumnIndexOrThrow(Favorites.CELLX));
                item.cellY = c.getInt(c.getColumnIndexOrThrow(Favorites.CELLY));
                item.spanX = c.getInt(c.getColumnIndexOrThrow(Favorites.SPANX));
                item.spanY = c.getInt(c.getColumnIndexOrThrow(Favorites.SPANY));
                item.rank = c.getInt(c.getColumnIndexOrThrow(Favorites.RANK));
                loaded.put(id, item);
            }
        }
        // Deleted only after the cursor is closed, as the try-with-resources block has ended.
        for (Long id : removedIds) {
            db.delete(Favorites.TABLE_NAME, Favorites._ID + "=?", new String[]{String.valueOf(id)});
        }

        // Folder contents go into their folders; orphans and empty folders are dropped.
        ArrayList<ItemInfo> topItems = new ArrayList<>();
        ArrayList<ItemInfo> orphans = new ArrayList<>();
        // A non-negative container is taken as a folder id. A child whose folder is missing, or
        // that is not a shortcut, is deleted as an orphan.
        for (ItemInfo item : loaded) {
            if (item.container >= 0) {
                FolderInfo folder = folders.get(item.container);
                if (folder != null && item instanceof ShortcutInfo) {
                    folder.contents.add((ShortcutInfo) item);
                } else {
                    db.delete(Favorites.TABLE_NAME, Favorites._ID + "=?", new String[]{String.valueOf(item.id)});
                    orphans.add(item);
                }
            } else {
                topItems.add(item);
            }
        }
        // Dropping an orphan's component lets its app be placed again below. The next loop puts
        // the component back if another surviving shortcut still shows it.
        for (ItemInfo orphan : orphans) {
            loaded.remove(orphan.id);
            ComponentName orphanCn = orphan.getTargetComponent();
            if (orphanCn != null) {
                placed.remove(orphanCn);
            }
        }
        for (ItemInfo item : loaded) {
            if (item instanceof ShortcutInfo && item.getTargetComponent() != null) {
                placed.add(item.getTargetComponent());
            }
        }
        // Folders already removed as orphans are skipped by the loaded check; any other folder
        // left empty is deleted.
        for (FolderInfo folder : folders) {
            if (folder.contents.isEmpty() && loaded.get(folder.id) != null) {
                db.delete(Favorites.TABLE_NAME, Favorites._ID + "=?", new String[]{String.valueOf(folder.id)});
                topItems.remove(folder);
                loaded.remove(folder.id);
            }
        }

        // Occupancy of the hotseat and of each desktop screen.
        GridOccupancy hotseat = new GridOccupancy(idp.numHotseatIcons, 1);
        // Desktop grids are created lazily per screen id; hotseat items use screenId as their slot
        // index in a one-row grid.
        HashMap<Long, GridOccupancy> occupied = new HashMap<>();
        for (ItemInfo item : topItems) {
            if (item.container == Favorites.CONTAINER_HOTSEAT) {
                hotseat.markCells((int) item.screenId, 0, 1, 1, true);
            } else if (item.container == Favorites.CONTAINER_DESKTOP) {
                // A screen referenced by an item but missing from the screens table is appended,
                // so it gets written back below.
                if (!screens.contains(item.screenId)) {
                    screens.add(item.screenId);
                    helper.updateMaxScreenId(item.screenId);
                }
                occupancyFor(occupied, item.screenId, idp).markCells(item, true);
            }
        }

        // Newly installed apps: the first run fills the hotseat with the usual apps, the rest go
        // to the first free cells of the desktop.
        ArrayList<ItemInfo> added = new ArrayList<>();
        // Default apps fill slots from 0 in the order getDefaultHotseatApps returns them; once
        // cellX reaches numHotseatIcons, the rest are skipped and may land on the desktop instead.
        if (firstRun) {
            int cellX = 0;
            for (ComponentName cn : getDefaultHotseatApps(context, appsByComponent)) {
                if (cellX >= idp.numHotseatIcons || placed.contains(cn)) continue;
                ShortcutInfo shortcut = appsByComponent.get(cn).makeShortcut();
                shortcut.container = Favorites.CONTAINER_HOTSEAT;
                shortcut.screenId = cellX;
                shortcut.rank = cellX;
                shortcut.cellX = cellX++;
                shortcut.cellY = 0;
                placed.add(cn);
                added.add(shortcut);
            }
        }
        // screenIndex is never reset, so each app is searched from the screen where the previous
        // one landed and earlier pages are not revisited. With a 4x5 grid and 23 apps on an empty
        // desktop, 20 fill screen 0 and the next 3 go to a new screen 1.
        int[] cell = new int[2];
        int screenIndex = 0;
        for (AppInfo app : apps) {
            // The launcher's own activity whose class name ends in LauncherActivity is left off
            // the desktop, along with hidden apps and apps already shown.
            if (placed.contains(app.componentName)
                    || CustomAppFilter.isHiddenApp(context, app.toComponentKey())
                    || context.getPackageName().equals(app.componentName.getPackageName())
                    && isHomeActivity(app.componentName)) {
                continue;
            }
            while (true) {
                // A screen is created whenever the search runs past the last one, so the loop
                // always ends with a cell.
                if (screenIndex >= screens.size()) {
                    screens.add(helper.generateNewScreenId());
                }
                GridOccupancy grid = occupancyFor(occupied, screens.get(screenIndex), idp);
                if (grid.findVacantCell(cell, 1, 1)) {
                    grid.markCells(cell[0], cell[1], 1, 1, true);
                    break;
                }
                screenIndex++;
            }
            ShortcutInfo shortcut = app.makeShortcut();
            shortcut.container = Favorites.CONTAINER_DESKTOP;
            shortcut.screenId = screens.get(screenIndex);
            shortcut.cellX = cell[0];
            shortcut.cellY = cell[1];
            placed.add(app.componentName);
            added.add(shortcut);
        }
        // At least one screen always exists, even with nothing on the desktop.
        if (screens.isEmpty()) {
            screens.add(helper.generateNewScreenId());
        }
        // Ids are assigned, rows inserted and the screen table rewritten in one transaction, so an
        // error leaves none of the additions written.
        db.beginTransaction();
        try {
            for (ItemInfo item : added) {
                item.id = helper.generateNewItemId();
                db.insert(Favorites.TABLE_NAME, null, ModelWriter.toValues(item));
                loaded.put(item.id, item);
                topItems.add(item);
            }
            writeScreens(db, screens);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Rebuilt in place under its lock, so readers see either the old desktop or the full new
        // one.
        synchronized (sBgDataModel) {
            sBgDataModel.clear();
            sBgDataModel.workspaceScreens.addAll(screens);
            for (ItemInfo item : loaded) {
                sBgDataModel.addItem(item);
            }
        }
        items.addAll(topItems);
    }

    /**
     * Creates and stores a grid of numColumns by numRows the first time a screen id is seen.
     */
    private static GridOccupancy occupancyFor(HashMap<Long, GridOccupancy> map, long screenId,
                                              InvariantDeviceProfile idp) {
        GridOccupancy grid = map.get(screenId);
        if (grid == null) {
            grid = new GridOccupancy(idp.numColumns, idp.numRows);
            map.put(screenId, grid);
        }
        return grid;
    }

    private static boolean isHomeActivity(ComponentName cn) {
        return cn.getClassName().endsWith("LauncherActivity");
    }

    /**
     * The icon a shortcut config activity named by package and resource name.
     */
    public static Bitmap createIconBitmap(Context context, Intent.ShortcutIconResource iconRes) {
        try {
            Resources resources = context.getPackageManager()
                    .getResourcesForApplication(iconRes.packageName);
            // An unknown resource name gives id 0, and getDrawable then throws; the catch turns
            // any such failure into a null bitmap.
            int id = resources.getIdentifier(iconRes.resourceName, null, null);
            Drawable icon = resources.getDrawable(id, null);
            return icon == null ? null : LauncherIcons.createIconBitmap(icon, context);
        } catch (Exception e) {
            Log.e(TAG, "Could not load shortcut icon: " + iconRes, e);
            return null;
        }
    }

    /**
     * Returns null for a missing or malformed URI, which callers treat as an item with no
     * component.
     */
    private static Intent parseIntent(String uri) {
        if (uri == null) return null;
        try {
            return Intent.parseUri(uri, 0);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    /**
     * The dialer, messages, browser and camera apps, where installed.
     */
    private static ArrayList<ComponentName> getDefaultHotseatApps(Context context,
                                                                  HashMap<ComponentName, AppInfo> apps) {
        Intent[] intents = {
                new Intent(Intent.ACTION_DIAL),
                new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")),
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")),
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE)};
        ArrayList<ComponentName> result = new ArrayList<>();
        for (Intent intent : intents) {
            // resolveActivity gives the default handler for each intent; an intent with no handler
            // is skipped.
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null) continue;
            String pkg = info.activityInfo.packageName;
            // Picks one launcher activity from the handler's package; which one is arbitrary when
            // a package has several, as HashMap key order is unspecified. A component already
            // chosen for an earlier intent is passed over.
            for (ComponentName cn : apps.keySet()) {
                if (cn.getPackageName().equals(pkg) && !result.contains(cn)) {
                    result.add(cn);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Replaces the whole table, with each screen's rank being its list index. Both callers wrap
     * this in a transaction, so a failure does not leave the table empty.
     */
    private static void writeScreens(SQLiteDatabase db, ArrayList<Long> screens) {
        db.delete(WorkspaceScreens.TABLE_NAME, null, null);
        for (int i = 0; i < screens.size(); i++) {
            ContentValues values = new ContentValues();
            values.put(WorkspaceScreens._ID, screens.get(i));
            values.put(WorkspaceScreens.SCREEN_RANK, i);
            db.insert(WorkspaceScreens.TABLE_NAME, null, values);
        }
    }

    /**
     * Saves the order of the desktop screens.
     */
    public static void updateWorkspaceScreenOrder(Context context, final ArrayList<Long> screens) {
        // Copied up front, so later changes to the caller's list touch neither the model nor the
        // write.
        final ArrayList<Long> screensCopy = new ArrayList<>(screens);
        synchronized (sBgDataModel) {
            // Skipped when the caller passed the model's own list, which already holds this order.
            if (sBgDataModel.workspaceScreens != screens) {
                sBgDataModel.workspaceScreens.clear();
                sBgDataModel.workspaceScreens.addAll(screensCopy);
            }
        }
        final Context appContext = context.getApplicationContext();
        // The database write is queued on the worker; the in-memory order above is already updated
        // when this method returns.
        runOnWorkerThread(() -> {
            SQLiteDatabase db = LauncherProvider.getDatabaseHelper(appContext).getWritableDatabase();
            db.beginTransaction();
            try {
                writeScreens(db, screensCopy);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        });
    }

    /**
     * Whether the widget, or the shortcut its config activity makes, is already on the desktop.
     */
    public static boolean isAddItemOnWorkspace(WidgetItem item) {
        // Widgets are matched by provider; otherwise shortcuts, including those inside folders,
        // are matched by target component.
        synchronized (sBgDataModel) {
            if (item.widgetInfo != null) {
                for (LauncherAppWidgetInfo info : sBgDataModel.appWidgets) {
                    if (item.componentName.equals(info.providerName)) {
                        return true;
                    }
                }
            } else {
                for (ItemInfo info : sBgDataModel.itemsIdMap) {
                    if (info instanceof ShortcutInfo && item.componentName.equals(info.getTargetComponent())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * @return the page index of the screen holding the clean widget, or 0
     */
    public static int getCleanScreenId() {
        synchronized (sBgDataModel) {
            for (LauncherAppWidgetInfo info : sBgDataModel.appWidgets) {
                if (info.providerName != null && info.providerName.getClassName().endsWith(".CleanWidgetProvider")) {
                    // The result is a page index, not a screen id. If the widget's screen is not
                    // in the list, indexOf gives -1, which is raised to 0.
                    int index = sBgDataModel.workspaceScreens.indexOf(info.screenId);
                    return Math.max(index, 0);
                }
            }
        }
        return 0;
    }
}
