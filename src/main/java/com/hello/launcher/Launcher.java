/*
 * Home activity that ties the launcher together. onCreate gets the shared profile, model and icon
 * cache, inflates and wires the views, then starts the model loader. The model calls back through
 * clearWorkspace, bindScreens, bindItems, bindAllApplications and finishBindingItems to fill the
 * pages. One State value records whether the desktop, overview, drag mode, app drawer, widget list
 * or folder is showing, and the show and enter methods move between them. Dialogs asked for while
 * paused are queued and run on the next resume, and a static weak reference lets other contexts
 * reach the live instance.
 */
package com.hello.launcher;

import android.text.TextUtils;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.theme.style.AppIconProvider;
import com.free.screen.caller.color.flash.phone.theme.style.AppThemeProvider;
import com.free.screen.caller.color.flash.phone.theme.receiver.ThemeReceiverHelper;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.free.screen.caller.color.flash.phone.appwidget.ICustomWidget;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiSortModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.EventConstant;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.AllAppsStatusChange;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.AppsChangeEvent;
import com.free.screen.caller.color.flash.phone.settings.LeanSettings;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.battery.BatteryActivity;
import com.free.screen.caller.color.flash.phone.ui.clean.CleanActivity;
import com.free.screen.caller.color.flash.phone.ui.cpu.CpuTempActivity;
import com.free.screen.caller.color.flash.phone.ui.dialog.DialogHelper;
import com.free.screen.caller.color.flash.phone.ui.dialog.FunctionAdDialog;
import com.free.screen.caller.color.flash.phone.ui.dialog.UnInstallDialog;
import com.free.screen.caller.color.flash.phone.ui.dialog.UnlockGuideDialog;
import com.free.screen.caller.color.flash.phone.ui.dialog.WallpaperUndoDialog;
import com.free.screen.caller.color.flash.phone.ui.dialog.WeatherDialog;
import com.free.screen.caller.color.flash.phone.ui.diy.DIYMarketActivity;
import com.free.screen.caller.color.flash.phone.ui.finger.FingerActivity;
import com.free.screen.caller.color.flash.phone.ui.finger.FingerBottomSheet;
import com.free.screen.caller.color.flash.phone.ui.finger.FingerView;
import com.free.screen.caller.color.flash.phone.ui.finger.BitmapConfettoGenerator;
import com.free.screen.caller.color.flash.phone.ui.finger.effect.FingerEffectFactory;
import com.free.screen.caller.color.flash.phone.ui.finger.modle.FingerModel;
import com.free.screen.caller.color.flash.phone.utils.FileUtils;
import com.free.screen.caller.color.flash.phone.base.DialogActionListener;
import com.free.screen.caller.color.flash.phone.ui.dialog.NewThemeGuideDialog;
import com.free.screen.caller.color.flash.phone.ui.dialog.NewThemeLoadingDialog;
import com.free.screen.caller.color.flash.phone.ui.dialog.RemoveSearchBarDialog;
import com.free.screen.caller.color.flash.phone.ui.dialog.ThemeUninstallDialog;
import com.free.screen.caller.color.flash.phone.ui.guide.EmojiLauncherGuideDialog;
import com.free.screen.caller.color.flash.phone.ui.guide.RemoveFolderDialog;
import com.free.screen.caller.color.flash.phone.ui.guide.ThemeApplyRateDialog;
import com.free.screen.caller.color.flash.phone.ui.guide.ThemeGuideDialog;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.GuideUtil;
import com.free.screen.caller.color.flash.phone.utils.DateUtil;
import com.free.screen.caller.color.flash.phone.ui.guide.WallpaperRevertView;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.WallpaperHelper;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.LauncherUtils;
import com.free.screen.caller.color.flash.phone.utils.JumpToOtherAppsUtils;
import com.free.screen.caller.color.flash.phone.utils.RateUtils;
import com.free.screen.caller.color.flash.phone.utils.LeftPageUtils;
import org.greenrobot.eventbus.Subscribe;
import com.free.screen.caller.color.flash.phone.ui.guide.ThemeRecommendDialog;
import com.free.screen.caller.color.flash.phone.ui.splash.WizardFragment;
import com.free.screen.caller.color.flash.phone.utils.CountDownTimerUtils;
import com.google.android.apps.nexuslauncher.CustomAppPredictor;
import com.google.android.apps.nexuslauncher.CustomBottomSheet;
import com.hello.launcher.LauncherSettings.Favorites;
import com.hello.launcher.allapps.AllAppsContainerView;
import com.hello.launcher.compat.LauncherAppsCompat;
import com.hello.launcher.dragndrop.DragController;
import com.hello.launcher.dragndrop.DragLayer;
import com.hello.launcher.dragndrop.DragOptions;
import com.hello.launcher.effects.TransitionEffectFactory;
import com.hello.launcher.folder.FolderIcon;
import com.hello.launcher.folder2.FolderRootView;
import com.hello.launcher.graphics.LauncherIcons;
import com.hello.launcher.notification.BadgeDataProvider;
import com.hello.launcher.notification.NotificationListener;
import com.hello.launcher.util.PackageUserKey;
import com.hello.launcher.util.ViewOnDrawExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: desktop pages with the installed apps, the hotseat, the search bar, and the
 * entry points of the launcher's sheets and dialogs.
 */
public class Launcher extends FragmentActivity implements LauncherModel.Callbacks,
        View.OnClickListener, View.OnLongClickListener, java.util.Observer {
    public static final String TAG = "Launcher";

    /**
     * Intent extras read by handleLauncherIntent to open a screen or tool when the launcher starts
     * or gets a new intent.
     */
    private static final String EXTRA_OPEN_LAUNCHER_TYPE = "EXTRA_OPEN_LAUNCHER_TYPE";
    private static final String EXTRA_DEEP_CLEAN = "EXTRA_DEEP_CLEAN";
    private static final String EXTRA_TOOLS_MORE = "EXTRA_TOOLS_MORE";
    private static final String EXTRA_RECOMMEND_THEME_MODEL = "EXTRA_RECOMMEND_THEME_MODEL";
    private static final String EXTRA_RECOMMEND_EMOJI_SORT_MODEL = "EXTRA_RECOMMEND_EMOJI_SORT_MODEL";
    /**
     * Saved page index, restored after recreation and applied once binding finishes.
     */
    private static final String RUNTIME_STATE_CURRENT_SCREEN = "launcher.current_screen";
    /**
     * One day in milliseconds, 24*60*60*1000 = 86,400,000, the wait used by checkGradeTime.
     */
    private static final long GRADE_INTERVAL = 24 * 60 * 60 * 1000L;
    /**
     * Request code of the shortcut config activity started by addPendingItem.
     */
    private static final int REQUEST_CREATE_SHORTCUT = 1;

    /** The app's own desktop widgets, told about theme changes. */
    public static final List<ICustomWidget> sCustomWidget = new ArrayList<>();

    /** The last created launcher; callers check isDestroyed() once it is gone. */
    private static WeakReference<Launcher> sLauncher = new WeakReference<>(null);

    /**
     * Which full-screen part of the launcher is showing; the show and enter methods set it, and
     * the back key walks it back to WORKSPACE.
     */
    enum State {WORKSPACE, OVERVIEW, SPRING_LOADED, APPS, WIDGETS, FOLDER}

    private State mState = State.WORKSPACE;
    /** The menu's screen-edit item zoomed the pages out (isShowMenu): they stay so when the menu closes. */
    private boolean mScreenEdit;
    private LauncherModel mModel;
    private ModelWriter mModelWriter;
    private IconCache mIconCache;
    private DeviceProfile mDeviceProfile;
    private DragController mDragController;
    private CustomAppPredictor mUserEventDispatcher;
    private LauncherCallbacks mLauncherCallbacks;

    private LauncherRootView mLauncherView;
    private DragLayer mDragLayer;
    private Workspace mWorkspace;
    private Hotseat mHotseat;
    private SearchTopView mSearchTopView;
    private DropTargetBar mDropTargetBar;
    private AllAppsContainerView mAppsView;
    private com.hello.launcher.widget.WidgetsContainerView mWidgetsView;
    private com.hello.launcher.widget.LauncherWidgetHost mAppWidgetHost;
    private BadgeDataProvider mBadgeDataProvider;
    private FingerView mFingerView;
    private NewThemeLoadingDialog mNewThemeLoadingDialog;
    private CountDownTimerUtils mCountDownTimerUtils;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Runnables queued by showWhenResumed and addOnResumeCallback; onResume runs and clears them.
     */
    private final ArrayList<Runnable> mOnResumeCallbacks = new ArrayList<>();
    /**
     * The last app list the model bound; the drawer and the left page use it.
     */
    private ArrayList<AppInfo> mAllApps = new ArrayList<>();
    /**
     * Executor attached after each bind; it is marked complete when replaced or on destroy, and
     * clearPendingExecutor drops it when it finishes.
     */
    private ViewOnDrawExecutor mPendingExecutor;
    /**
     * Page restored from saved state, -1 when none; finishBindingItems consumes it.
     */
    private int mSynchronouslyBoundPage = -1;
    /**
     * Starts true, so dialogs requested before the first resume wait for it.
     */
    private boolean mPaused = true;
    private boolean mHidePending;
    /**
     * Shortcut from the widget list waiting for its config activity's result.
     */
    private PendingAddItemInfo mPendingAddInfo;
    /**
     * Built by initFolder on each folder open; null until a folder was opened once.
     */
    private FolderRootView mFolderRootView;
    /**
     * Reload counter seen at creation; onStart recreates the activity when the stored counter has
     * moved.
     */
    private int mReloadCount;

    /**
     * What the left page is told about its visibility and scrolling.
     */
    public interface CustomContentCallbacks {
        void onShow(boolean fromResume);

        void onHide();

        void onScrollProgressChanged(float progress);

        boolean isScrollingAllowed();
    }

    /**
     * The live launcher for any context: the launcher activity itself, a view inside it, or the
     * application and other activities.
     */
    public static Launcher getLauncher(Context context) {
        // Walks the wrapper chain, so views inflated with a wrapped or themed context still find
        // the activity; only when no Launcher is in the chain does it fall back to the weak
        // reference, which returns null once the instance is collected.
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Launcher) {
                return (Launcher) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return sLauncher.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs only when callbacks were set before this point.
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.preOnCreate();
        }
        // The desktop shows the wallpaper behind transparent system bars.
        setTheme(R.style.LauncherTheme);
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so getLauncher can reach this instance from other contexts;
        // being weak, the reference does not keep a destroyed launcher alive.
        sLauncher = new WeakReference<>(this);

        LauncherAppState app = LauncherAppState.getInstance(this);
        mDeviceProfile = app.getInvariantDeviceProfile().getDeviceProfile(this);
        // Registers this activity as the model's callback receiver; the model's binds arrive
        // through the callback methods below.
        mModel = app.setLauncher(this);
        mIconCache = app.getIconCache();
        mModelWriter = mModel.getWriter();
        mDragController = new DragController(this);
        mUserEventDispatcher = new CustomAppPredictor(this);
        mCountDownTimerUtils = new CountDownTimerUtils();
        // Remembered so onStart can notice an appearance change made while the launcher was away.
        mReloadCount = LauncherPrefHelper.getReloadLauncher();

        setContentView(R.layout.launcher);
        // The views must exist before the badge provider, whose callback updates the workspace and
        // drawer badges.
        setupViews();
        mBadgeDataProvider = new BadgeDataProvider(updated -> {
            mWorkspace.updateBadges();
            mAppsView.updateIconBadges(updated);
        });
        if (savedInstanceState != null) {
            // Held until finishBindingItems, because the pages do not exist until the model binds
            // them.
            mSynchronouslyBoundPage = savedInstanceState.getInt(RUNTIME_STATE_CURRENT_SCREEN, -1);
        }

        BusUtils.register(this);
        ThemeReceiverHelper.getInstance(this).addObserver(this);
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onCreate(savedInstanceState);
        }
        // Started only after the views, badge provider and listeners are in place, so the binds
        // find them ready.
        mModel.startLoader();
        if (DevicePrefHelper.isNewInstall()) {
            onNewInstall();
            AutoInstallsHelper.get().uploadPkgName();
            // The first-run wizard; it marks the install complete and calls finishSetupLauncher.
            if (savedInstanceState == null) {
                // Skipped when state is restored, so a recreation does not add a second wizard.
                WizardFragment.create(getFragmentManager()).show();
            }
        }
        // The starting intent may ask to open a tool or screen; see handleLauncherIntent.
        handleLauncherIntent(getIntent());
    }

    /**
     * Finds the views and connects the drag layer, workspace and drop target bar to one drag
     * controller. It then applies the saved page transition and finger effect, sizes the hotseat
     * and hooks up the search bar.
     */
    private void setupViews() {
        mLauncherView = findViewById(R.id.launcher);
        mDragLayer = findViewById(R.id.drag_layer);
        mWorkspace = findViewById(R.id.workspace);
        mHotseat = findViewById(R.id.hotseat);
        mSearchTopView = findViewById(R.id.search_top_view);
        mFingerView = findViewById(R.id.finger_view);
        mDropTargetBar = findViewById(R.id.drop_target_bar);
        mAppsView = findViewById(R.id.apps_view);
        mWidgetsView = findViewById(R.id.widgets_view);
        mAppWidgetHost = new com.hello.launcher.widget.LauncherWidgetHost(this);
        // The widget host starts listening before any widget view is bound and stops in onDestroy.
        mAppWidgetHost.startListening();

        mDragLayer.setup(this, mDragController);
        mWorkspace.setup(mDragController);
        mWorkspace.initParentViews(mDragLayer);
        // The workspace is registered as a drop target so items can be dropped back onto pages.
        mDragController.addDropTarget(mWorkspace);
        mDropTargetBar.setup(mDragController, this);
        TransitionEffectFactory.setEffectAnimation(mWorkspace,
                TransitionEffectFactory.Effect.getEffectForType(LeanSettings.getCurrentEffect(this)));
        // The entry at the stored finger index plus one is used; when it is the none effect, the
        // view gets no generator and no effect.
        FingerModel finger = FingerEffectFactory.sFingerModels.get(LauncherPrefHelper.getFingerCurrent() + 1);
        if (finger.id != FingerEffectFactory.FINGER_NONE) {
            mFingerView.setConfettoGenerator(new BitmapConfettoGenerator(FileUtils.getFingerBitmaps(this, finger)));
            mFingerView.setFingerEffect(FingerEffectFactory.getEffect(finger.effectType));
        }

        ViewGroup.LayoutParams hotseatLp = mHotseat.getLayoutParams();
        // The hotseat's height comes from the profile: hotseat cell height plus 16dp.
        hotseatLp.height = mDeviceProfile.hotseatBarHeightPx;
        mHotseat.setLayoutParams(hotseatLp);
        mHotseat.getLayout().setOnLongClickListener(this);
        ThemeManager.updateLauncherViewTheme(this);
        mSearchTopView.setOnSearchListener(new SearchTopView.OnSearchListener() {
            @Override
            public void onClick(String content) {
                startSearch(content);
            }

            @Override
            public void onLongClick() {
                // Long-pressing the bar offers to remove it; when the dialog closes, whatever the
                // choice, the bar's visibility is read again from the settings.
                RemoveSearchBarDialog dialog = RemoveSearchBarDialog.create(getSupportFragmentManager());
                dialog.setOnDisMissListener(d -> updateSearchBarVisibility());
                dialog.show();
            }

            @Override
            public void onWakeupVoice() {
                startVoiceSearch();
            }

            @Override
            public void onGotoClick(String content) {
                // Same as a click, but the text is also passed as the search string.
                startSearch(content).setSearchStr(content);
            }
        });
    }

    public void setLauncherCallbacks(LauncherCallbacks callbacks) {
        mLauncherCallbacks = callbacks;
    }

    // ---- getters ----

    public Workspace getWorkspace() {
        return mWorkspace;
    }

    public Hotseat getHotseat() {
        return mHotseat;
    }

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    public DragController getDragController() {
        return mDragController;
    }

    public DeviceProfile getDeviceProfile() {
        return mDeviceProfile;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public ModelWriter getModelWriter() {
        return mModelWriter;
    }

    public SearchTopView getSearchTopView() {
        return mSearchTopView;
    }

    public FingerView getFingerView() {
        return mFingerView;
    }

    public CustomAppPredictor getUserEventDispatcher() {
        return mUserEventDispatcher;
    }

    public CountDownTimerUtils getmCountDownTimerUtils() {
        return mCountDownTimerUtils;
    }

    public ArrayList<AppInfo> getAllApps() {
        return mAllApps;
    }

    // ---- state ----

    /**
     * Whether the launcher is on screen and resumed.
     */
    public boolean isShowing() {
        // Needs both: resumed and holding window focus, so it is false while another window has
        // focus.
        return !mPaused && hasWindowFocus();
    }

    public boolean isFolderViewVisible() {
        return mState == State.FOLDER;
    }

    public boolean isWidgetsViewVisible() {
        return mState == State.WIDGETS;
    }

    public boolean isAllAppsVisible() {
        return mState == State.APPS;
    }

    public boolean isDraggingEnabled() {
        // Drags start only after the model has finished loading.
        return mModel.isModelLoaded();
    }

    public void setHidePending(boolean hidePending) {
        mHidePending = hidePending;
    }

    // ---- lifecycle ----

    @Override
    protected void onStart() {
        super.onStart();
        // Comparing against the remembered counter means each change causes one recreate; the
        // profile is rebuilt first so the new activity reads the new sizes.
        if (mReloadCount != LauncherPrefHelper.getReloadLauncher()) {
            // The icon or label appearance settings changed: rebuild with the new sizes.
            mReloadCount = LauncherPrefHelper.getReloadLauncher();
            LauncherAppState.getInstance(this).updateInvariantDeviceProfile(false);
            recreate();
        }
        // Badges are listened to only while started; onStop removes the listener.
        NotificationListener.setNotificationsChangedListener(mBadgeDataProvider);
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onStart();
        }
    }

    @Override
    protected void onResume() {
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.preOnResume();
        }
        super.onResume();
        // Cleared before the queued callbacks run, so dialogs they show go straight up instead of
        // being queued again by showWhenResumed.
        mPaused = false;
        // Iterates a copy so a callback may touch the list; the whole list is cleared after the
        // loop.
        for (Runnable r : new ArrayList<>(mOnResumeCallbacks)) {
            r.run();
        }
        mOnResumeCallbacks.clear();
        // The app's own widgets resume their updates here and pause in onPause.
        for (ICustomWidget widget : sCustomWidget) {
            widget.onAwake();
        }
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onResume();
        }
        // The time is stored again before showing, so the next prompt waits another full day.
        if (checkGradeTime()) {
            LauncherPrefHelper.putGradeTime(System.currentTimeMillis());
            DialogHelper.showLauncherRateDialog(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marked paused so dialogs are queued; any drag in progress is cancelled.
        mPaused = true;
        mDragController.cancelDrag();
        for (ICustomWidget widget : sCustomWidget) {
            widget.onSleep();
        }
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        NotificationListener.removeNotificationsChangedListener();
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onStop();
        }
    }

    /** A theme or icon pack handed over by ThemeReceiverHelper is applied to the desktop. */
    @Override
    public void update(java.util.Observable o, Object arg) {
        // A full theme becomes the current theme, has its icons parsed if it names a package,
        // applies its wallpaper, and then forces every icon to be rebuilt.
        if (arg instanceof AppThemeProvider) {
            AppThemeProvider theme = (AppThemeProvider) arg;
            ThemeManager.setCurrentTheme(theme);
            if (!TextUtils.isEmpty(theme.getPackageName())) {
                DevicePrefMemoryHelper.putAppIconLoader(new AppIconProvider(""));
                ThemeManager.themeAppIconParse(this, theme);
            }
            // The wallpaper is applied whether or not the theme names a package.
            ThemeManager.applyThemeWallpaper(this, theme);
            // The cache is emptied before the reload, or the reload would get the old bitmaps back
            // from it.
            mIconCache.clear();
            mModel.forceReload();
            ThemeManager.updateLauncherViewTheme(this);
            ThemeReceiverHelper.sendApplyThemeSuccessBroadcast(this, false);
        } else if (arg instanceof AppIconProvider) {
            DevicePrefMemoryHelper.putAppIconLoader((AppIconProvider) arg);
            ThemeManager.themeAppIconParse(this, (AppIconProvider) arg);
            mIconCache.clear();
            mModel.forceReload();
            ThemeReceiverHelper.sendApplyIconPackSuccessBroadcast(this);
        } else if (ThemeReceiverHelper.ACTION_APPLY_WALLPAPER_SUCCESS.equals(arg)) {
            // Dialogs for these actions wait for resume when the launcher is in the background.
            showWhenResumed(() -> WallpaperUndoDialog.create(getSupportFragmentManager()).show());
        } else if (ThemeReceiverHelper.ACTION_APPLY_THEME_INIT.equals(arg)) {
            showWhenResumed(this::showNewThemeGuideDialog);
        } else if (ThemeReceiverHelper.ACTION_APPLY_THEME_SUCCESS.equals(arg)) {
            // Closes the loading dialog that showNewThemeGuideDialog opened, if one is up.
            if (mNewThemeLoadingDialog != null) {
                mNewThemeLoadingDialog.dismiss();
                mNewThemeLoadingDialog = null;
            }
            // Once a day, a theme applied while another home app is the default is followed by the set-launcher guide.
            if (!DateUtil.isSameDay(DevicePrefHelper.getGuideThemeTime(), System.currentTimeMillis())
                    && !GuideUtil.isHoroscopeDefaultLauncher(this)) {
                // The guide time is stored before showing, so the guide appears at most once per
                // calendar day.
                DevicePrefHelper.putGuideThemeTime(System.currentTimeMillis());
                showWhenResumed(() -> ThemeGuideDialog.create(getSupportFragmentManager()).show());
            } else if (RateUtils.isShowRate()) {
                showWhenResumed(this::showThemeApplyRateDialog);
            }
        }
    }

    /**
     * Event bus strings: the guide dialog waits for resume, and the search widget event reads
     * again whether the search bar should show.
     */
    @Subscribe
    public void onEvent(String event) {
        if (EventConstant.EVENT_EMOJI_LAUNCHER_GUIDE.equals(event)) {
            showWhenResumed(() -> EmojiLauncherGuideDialog.create(getSupportFragmentManager()).show());
        } else if (EventConstant.EVENT_SEARCH_WIDGET.equals(event)) {
            updateSearchBarVisibility();
        }
    }

    private void updateSearchBarVisibility() {
        mSearchTopView.setVisibility(LauncherPrefHelper.checkShowLauncherSearch() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
        ThemeReceiverHelper.getInstance(this).deleteObserver(this);
        // Drops every pending delayed runnable, such as the orientation unlock and the drag-mode
        // exit, so none runs on a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        mCountDownTimerUtils.cancel();
        mAppWidgetHost.stopListening();
        // Detaches from the model only while this activity is still its callback, so a newer
        // launcher that already registered keeps its place.
        if (mModel.getCallback() == this) {
            mModel.initialize(null);
        }
        if (mPendingExecutor != null) {
            mPendingExecutor.markCompleted();
        }
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The next page is saved, so a scroll in progress restores to where it was heading; with
        // no pages nothing is saved and the restore falls back to -1.
        if (mWorkspace.getChildCount() > 0) {
            outState.putInt(RUNTIME_STATE_CURRENT_SCREEN, mWorkspace.getNextPage());
        }
        super.onSaveInstanceState(outState);
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // True when the launcher already had focus and was not just brought to the front, i.e.
        // home was pressed while on it; only then does home animate and jump to the default page.
        boolean alreadyOnHome = hasWindowFocus() && (intent.getFlags()
                & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT;
        boolean isHome = Intent.ACTION_MAIN.equals(intent.getAction());
        if (isHome) {
            mDragController.cancelDrag();
            // Home closes floating views, the folder and any full-screen state before showing the
            // pages.
            AbstractFloatingView.closeAllOpenViews(this, alreadyOnHome);
            closeFolder();
            showWorkspace(alreadyOnHome);
            if (mLauncherCallbacks != null) {
                mLauncherCallbacks.onHomeIntent();
            }
            if (alreadyOnHome && (mLauncherCallbacks == null
                    || mLauncherCallbacks.shouldMoveToDefaultScreenOnHomeIntent())) {
                mWorkspace.moveToDefaultScreen(true);
            }
        }
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onNewIntent(intent);
        }
        // Extras are handled for every new intent, not just for home.
        handleLauncherIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CREATE_SHORTCUT) {
            PendingAddItemInfo pending = mPendingAddInfo;
            // Cleared before use, so a later result with the same code cannot add the shortcut
            // twice.
            mPendingAddInfo = null;
            // Only a successful result with data and a pending item completes the add.
            if (resultCode == RESULT_OK && data != null && pending != null) {
                completeAddShortcut(data, pending);
            }
        }
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // When the callbacks take the back key, the pages still return to the default screen.
        if (mLauncherCallbacks != null && mLauncherCallbacks.handleBackPressed()) {
            mWorkspace.moveToDefaultScreen(true);
            return;
        }
        // Back unwinds one layer per press: a drag, then floating views, then the folder's rename
        // or manager view before the folder itself, then any other state, and finally the default
        // page.
        if (mDragController.isDragging()) {
            mDragController.cancelDrag();
        } else if (AbstractFloatingView.closeAllOpenViews(this, true)) {
            return;
        } else if (isFolderViewVisible()) {
            if (mFolderRootView.isNameEditing()) {
                mFolderRootView.exitNameEditing();
            } else if (mFolderRootView.isManagerViewShowing()) {
                mFolderRootView.hideManagerView();
            } else {
                closeFolder();
            }
        } else if (mState != State.WORKSPACE) {
            showWorkspace(true);
        } else if (mWorkspace.getNextPage() != mWorkspace.getDefaultPage()) {
            mWorkspace.moveToDefaultScreen(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key opens the overview with its menu and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            showOverviewMode(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onTrimMemory(level);
        }
    }

    /**
     * Hook for the first start after install.
     */
    protected void onNewInstall() {
    }

    /**
     * Whether a day has passed since the user turned the launcher rating down.
     */
    protected boolean checkGradeTime() {
        long gradeTime = LauncherPrefHelper.getGradeTime();
        // A zero or negative time means none was stored, so no prompt; e.g. a stored 1,000,000 and
        // now 87,400,001 give 86,400,001 ms, just over a day.
        return gradeTime > 0 && System.currentTimeMillis() - gradeTime > GRADE_INTERVAL;
    }

    /**
     * Opens what a notification, shortcut or dialog asked for when it started the launcher.
     */
    private void handleLauncherIntent(Intent intent) {
        // Intents without extras, like a plain home intent, change nothing, including the stored
        // intent.
        if (intent == null || intent.getExtras() == null) return;
        Bundle extras = intent.getExtras();
        // Deep clean wins over tools-more, which wins over the open type; the clean, battery and
        // CPU activities get the extras passed on.
        try {
            if (extras.getBoolean(EXTRA_DEEP_CLEAN, false)) {
                startActivity(new Intent(this, CleanActivity.class).putExtras(extras));
            } else if (extras.getBoolean(EXTRA_TOOLS_MORE, false)) {
                showWorkspace(false);
                ((com.free.screen.caller.color.flash.phone.ui.tools.widget.ToolsMore) getLayoutInflater()
                        .inflate(R.layout.tools_more, mDragLayer, false)).populateAndShow();
            } else if (extras.containsKey(EXTRA_OPEN_LAUNCHER_TYPE)) {
                // Types 1 to 7 open a recommended theme, the grade dialog, the DIY theme market,
                // emoji details or the emoji list (4 and 5), battery, or CPU temperature; any
                // other value, including -1 for a non-int extra, just shows the pages.
                switch (extras.getInt(EXTRA_OPEN_LAUNCHER_TYPE, -1)) {
                    case 1:
                        Object theme = extras.getSerializable(EXTRA_RECOMMEND_THEME_MODEL);
                        // A missing or wrongly typed model opens nothing.
                        if (theme instanceof ThemeModel) {
                            IntentHelper.startThemePreview(this, (ThemeModel) theme);
                        }
                        break;
                    case 2:
                        DialogHelper.showLauncherGradeDialog(this);
                        break;
                    case 3:
                        IntentHelper.startDIYThemeActivity(this, DIYMarketActivity.TYPE_THEME);
                        break;
                    case 4:
                    case 5:
                        Object emoji = extras.getSerializable(EXTRA_RECOMMEND_EMOJI_SORT_MODEL);
                        if (emoji instanceof EmojiSortModel) {
                            IntentHelper.startEmojiDetailActivity(this, (EmojiSortModel) emoji);
                        } else {
                            IntentHelper.startEmoji(this);
                        }
                        break;
                    case 6:
                        startActivity(new Intent(this, BatteryActivity.class).putExtras(extras));
                        break;
                    case 7:
                        startActivity(new Intent(this, CpuTempActivity.class).putExtras(extras));
                        break;
                    default:
                        showWorkspace(false);
                        break;
                }
            }
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(TAG, "Unable to open " + extras, e);
        }
        // The extras are handled once; a recreated launcher does not open them again.
        setIntent(new Intent(intent.getAction()));
    }

    // ---- model callbacks ----

    @Override
    public void clearWorkspace() {
        // Emptied with the pages, so widgets that are removed no longer get wake and sleep calls.
        sCustomWidget.clear();
        mWorkspace.removeAllWorkspaceScreens();
        mHotseat.resetLayout();
    }

    @Override
    public void bindScreens(ArrayList<Long> orderedScreenIds) {
        for (Long id : orderedScreenIds) {
            // Pages are appended in the order given, each at the current end.
            mWorkspace.insertNewWorkspaceScreen(id, mWorkspace.getChildCount());
        }
        // The left custom page is created only if the callbacks want one and it is not there yet;
        // otherwise any existing one is removed.
        if (mLauncherCallbacks != null && mLauncherCallbacks.hasCustomContentToLeft()) {
            if (!mWorkspace.hasCustomContent()) {
                mLauncherCallbacks.populateCustomContentContainer();
            }
        } else {
            mWorkspace.removeCustomContentPage();
        }
    }

    @Override
    public void bindItems(List<ItemInfo> items) {
        // Shortcuts get an icon view, folders a FolderIcon and widgets a host view; widgets the
        // host cannot build and unknown types are skipped and not placed.
        for (ItemInfo item : items) {
            View view;
            if (item instanceof ShortcutInfo) {
                view = createShortcut((ShortcutInfo) item);
            } else if (item instanceof FolderInfo) {
                view = createFolderIcon((FolderInfo) item);
            } else if (item instanceof LauncherAppWidgetInfo) {
                view = mAppWidgetHost.createView(this, (LauncherAppWidgetInfo) item, mWorkspace.getScreenWithId(item.screenId));
                if (view == null) continue;
            } else {
                continue;
            }
            mWorkspace.addInScreen(view, item);
        }
    }

    @Override
    public void bindAllApplications(ArrayList<AppInfo> apps) {
        // The left page's app list follows the bound apps.
        LeftPageUtils.removeApps(mAllApps);
        LeftPageUtils.addApps(apps);
        // The field takes the bound list itself, so the drawer shows exactly what the model bound.
        mAllApps = apps;
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.bindAllApplications(apps);
        }
        // Other screens learn of the new list through the event bus.
        BusUtils.post(new AppsChangeEvent(apps, true));
    }

    @Override
    public void finishBindingItems() {
        // A restored page is applied once and then forgotten; otherwise a current page before the
        // default is moved up to it.
        if (mSynchronouslyBoundPage >= 0) {
            mWorkspace.setCurrentPage(mSynchronouslyBoundPage);
            mSynchronouslyBoundPage = -1;
        } else if (mWorkspace.getCurrentPage() < mWorkspace.getDefaultPage()) {
            mWorkspace.setCurrentPage(mWorkspace.getDefaultPage());
        }
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.finishBindingItems(false);
        }
        // The previous executor is completed before a new one replaces it, so none is left
        // attached.
        if (mPendingExecutor != null) {
            mPendingExecutor.markCompleted();
        }
        mPendingExecutor = new ViewOnDrawExecutor();
        mPendingExecutor.attachTo(this, mWorkspace);
        mPendingExecutor.onLoadAnimationCompleted();
        BusUtils.post(EventConstant.EVENT_FINISH_BIND_LAUNCHER_ITEMS);
    }

    /**
     * Called when the deferred binding of the first frame is done.
     */
    public void clearPendingExecutor(ViewOnDrawExecutor executor) {
        // Only the current executor clears the field, so a stale one finishing late does not drop
        // a newer one.
        if (mPendingExecutor == executor) {
            mPendingExecutor = null;
        }
    }

    public View createShortcut(ShortcutInfo info) {
        BubbleTextView favorite = (BubbleTextView) getLayoutInflater().inflate(R.layout.app_icon,
                mWorkspace, false);
        favorite.applyFromShortcutInfo(info);
        favorite.setOnClickListener(this);
        favorite.setOnFocusChangeListener(null);
        return favorite;
    }

    private View createFolderIcon(FolderInfo info) {
        return FolderIcon.create(this, info);
    }

    // ---- clicks ----

    @Override
    public void onClick(View v) {
        // Ignores clicks on detached views, and until the model is loaded allows only drawer apps;
        // && binds before ||, so either condition alone returns.
        if (v.getWindowToken() == null || !mModel.isModelLoaded() && !(v.getTag() instanceof AppInfo)) {
            return;
        }
        Object tag = v.getTag();
        // Tested first, so it takes precedence if the tag is also a shortcut or app.
        if (tag instanceof PromiseAppInfo) {
            // Not installed yet: its store page.
            startActivitySafely(v, ((PromiseAppInfo) tag).getMarketIntent(), null);
        } else if (tag instanceof ShortcutInfo || tag instanceof AppInfo) {
            startAppShortcutOrInfoActivity(v);
        } else if (tag instanceof FolderInfo) {
            openFolder((FolderIcon) v);
        }
    }

    private void startAppShortcutOrInfoActivity(View v) {
        ItemInfo item = (ItemInfo) v.getTag();
        Intent intent = item.getIntent();
        // An item without an intent throws instead of failing quietly.
        if (intent == null) {
            throw new IllegalArgumentException("Input must have a valid intent");
        }
        // A shortcut to the finger activity opens the finger-effect sheet in the launcher instead
        // of starting the activity.
        if (intent.getComponent() != null && FingerActivity.class.getName().equals(intent.getComponent().getClassName())) { ((FingerBottomSheet) getLayoutInflater().inflate(R.layout.finger_bottom_sheet, getDragLayer(), false)).populateAndShow(item); return; }
        // Launches are reported to the predictor only when the start went through.
        if (startActivitySafely(v, intent, item)) {
            mUserEventDispatcher.onAppLaunch(item);
        }
    }

    public boolean startActivitySafely(View v, Intent intent, ItemInfo item) {
        // NEW_TASK lets the app start in its own task rather than the launcher's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (v != null) {
            int[] pos = new int[2];
            v.getLocationOnScreen(pos);
            // Source bounds are the view's rectangle on screen, e.g. a 150x180 view at (300, 900)
            // gives (300, 900, 450, 1080).
            intent.setSourceBounds(new Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1] + v.getHeight()));
        }
        try {
            // Items of another user profile are started through LauncherAppsCompat by component,
            // with the source bounds.
            if (item == null || item.user == null || item.user.equals(Process.myUserHandle())) {
                startActivity(intent);
            } else {
                LauncherAppsCompat.getInstance(this).startActivityForProfile(intent.getComponent(),
                        item.user, intent.getSourceBounds(), null);
            }
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            // Failure shows a toast and returns false instead of throwing.
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Unable to launch. tag=" + item + " intent=" + intent, e);
        }
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        // No long press while loading, while pages scroll or during a drag.
        if (!isDraggingEnabled() || mWorkspace.isPageMoving() || mDragController.isDragging()) {
            return false;
        }
        // A long press on a grid itself opens overview; one on an item placed in a grid starts a
        // drag in spring-loaded mode.
        if (v instanceof CellLayout) {
            if (!mWorkspace.isInOverviewMode()) {
                showOverviewMode(true);
            }
            return true;
        }
        if (v.getTag() instanceof ItemInfo && v.getParent() instanceof ShortcutAndWidgetContainer) {
            // Spring-loaded mode is entered before the drag starts, so the state and the
            // orientation lock are set first.
            enterSpringLoadedDragMode();
            mWorkspace.startDrag(v, new DragOptions());
            return true;
        }
        return false;
    }

    /**
     * Opens the sheet where the user renames an app, hides it or overrides its icon.
     */
    public void showAppEditSheet(ItemInfo info) {
        ((CustomBottomSheet) getLayoutInflater().inflate(R.layout.app_edit_bottom_sheet, mDragLayer, false)).populateAndShow(info);
    }

    private SearchDetailsView startSearch(String content) {
        // Returned so the caller can also set the search string, as onGotoClick does.
        SearchDetailsView search = (SearchDetailsView) getLayoutInflater().inflate(R.layout.search_details_view, mDragLayer, false);
        search.populateAndShow(false);
        search.setSearchHintStr(content);
        return search;
    }

    private void startVoiceSearch() {
        // With no view and no item, the intent gets no source bounds and starts as the current
        // user.
        startActivitySafely(null, new Intent(RecognizerIntent.ACTION_WEB_SEARCH), null);
    }

    // ---- launcher states ----

    public void showWorkspace(boolean animated) {
        // Hides whichever full-screen part is up, then leaves overview; state changes only when it
        // was not WORKSPACE or the pages were zoomed out, so on the plain desktop nothing happens.
        if (mState == State.APPS) {
            mAppsView.setVisibility(View.INVISIBLE);
            BusUtils.post(new AllAppsStatusChange(false));
        }
        if (mState == State.WIDGETS) {
            mWidgetsView.setVisibility(View.GONE);
        }
        if (mState != State.WORKSPACE || mWorkspace.isInOverviewMode()) {
            mWorkspace.setOverviewMode(false, animated);
            mState = State.WORKSPACE;
        }
    }

    /**
     * Opens the app drawer with the installed apps.
     */
    public void showAppsView() {
        // The drawer gets the current list each time it opens, so apps bound while it was closed
        // appear.
        mAppsView.setApps(mAllApps);
        mAppsView.setVisibility(View.VISIBLE);
        mAppsView.onOpen();
        mState = State.APPS;
        BusUtils.post(new AllAppsStatusChange(true));
    }

    public void showOverviewMode(boolean animated) {
        showOverviewMode(animated, false, false);
    }

    /**
     * Shows the pages zoomed out, e.g. to pick a page or open the launcher menu.
     */
    public void showOverviewMode(boolean animated, boolean requestButtonFocus, boolean isShowMenu) {
        mWorkspace.setOverviewMode(true, animated);
        // The screen-edit flag is overwritten on every call, so only the latest opening decides
        // whether closing a sheet leaves overview.
        mState = State.OVERVIEW;
        mScreenEdit = isShowMenu;
        // With isShowMenu false the launcher menu sheet opens over the overview; true shows only
        // the zoomed pages.
        if (!isShowMenu) ((com.free.screen.caller.color.flash.phone.LauncherMenu) getLayoutInflater().inflate(R.layout.launcher_menu, mDragLayer, false)).populateAndShow();
    }

    /**
     * A full-screen sheet closed: the pages that the menu zoomed out return to their size, unless its screen-edit item
     * keeps them so.
     */
    public void onFullScreenSheetClosed() {
        // E.g. the menu key opens the menu: OVERVIEW with the flag false, so closing the menu
        // returns to the desktop.
        if (mState == State.OVERVIEW && !mScreenEdit) {
            showWorkspace(true);
        }
    }

    public void showFullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void exitFullScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void enterSpringLoadedDragMode() {
        // Drag mode hides the widget list and leaves overview, so the pages are full size for the
        // drop.
        if (mState == State.WIDGETS) {
            mWidgetsView.setVisibility(View.GONE);
        }
        if (mState == State.OVERVIEW) {
            mWorkspace.setOverviewMode(false, true);
        }
        mState = State.SPRING_LOADED;
        // Locks the current orientation for the drag; exitSpringLoadedDragModeDelayed unlocks it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    public void exitSpringLoadedDragModeDelayed(final boolean successfulDrop, int delay,
                                                final Runnable onCompleteRunnable) {
        // The state is checked when the delay ends, so a different state entered meanwhile is
        // kept; the completion runnable runs either way.
        mHandler.postDelayed(() -> {
            if (mState == State.SPRING_LOADED) {
                showWorkspace(true);
            }
            if (onCompleteRunnable != null) {
                onCompleteRunnable.run();
            }
        }, delay);
        // The orientation unlock is posted 500 ms later, apart from the delay given.
        unlockScreenOrientation(false);
    }

    public void unlockScreenOrientation(boolean immediate) {
        if (immediate) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            // Posted on the main handler, so onDestroy removes it if it is still pending.
            mHandler.postDelayed(() -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED), 500);
        }
    }

    /**
     * Previews the page effect: one page over and back.
     */
    public void showEffectPreview() {
        int current = mWorkspace.getNextPage();
        // Prefers the next page and falls back to the previous; e.g. on the last of 3 pages (index
        // 2) it goes to 1 and back, and with a single page the target is -1 and nothing happens.
        int target = current + 1 < mWorkspace.getChildCount() ? current + 1 : current - 1;
        if (target < 0) return;
        final int back = current;
        // The return snap is the completion of the first, so it starts only after the first snap
        // ends.
        mWorkspace.snapToPage(target, Workspace.SNAP_EFFECT_PREVIEW_SCREEN_DURATION,
                () -> mWorkspace.snapToPage(back, Workspace.SNAP_EFFECT_PREVIEW_SCREEN_DURATION));
    }

    public void pullDown() {
        showWorkspace(true);
    }

    public void onAccessibilityStateChanged(boolean enabled) {
    }

    /**
     * The battery widget changed: the app's own widgets redraw.
     */
    public void onBatteryViewUpdate() {
        mWorkspace.invalidate();
    }

    // ---- folders ----

    public void closeFolder() {
        // Does nothing until a folder was opened once, or when the folder is already closed.
        if (mFolderRootView != null && mFolderRootView.isFolderShowing()) {
            mFolderRootView.close(true);
        }
    }

    /**
     * The folder pages closed by themselves (not to launch an app).
     */
    public void dismissFolderNew() {
        mState = State.WORKSPACE;
    }

    /**
     * Rebuilds the folder UI: one page per folder on the desktop and in the hotseat.
     */
    public void initFolder() {
        // Collects folder icons page by page in child order, then the hotseat's, so the folder
        // pages follow the desktop order.
        ArrayList<FolderIcon> folders = new ArrayList<>();
        ArrayList<CellLayout> layouts = new ArrayList<>();
        for (int i = 0; i < mWorkspace.getChildCount(); i++) {
            // Children that are not grids are skipped.
            if (mWorkspace.getChildAt(i) instanceof CellLayout) {
                layouts.add((CellLayout) mWorkspace.getChildAt(i));
            }
        }
        layouts.add(mHotseat.getLayout());
        for (CellLayout layout : layouts) {
            ShortcutAndWidgetContainer container = layout.getShortcutsAndWidgets();
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i) instanceof FolderIcon) {
                    folders.add((FolderIcon) container.getChildAt(i));
                }
            }
        }
        // A new root view is inflated each time with the current folder list; it is not attached
        // here.
        mFolderRootView = (FolderRootView) getLayoutInflater().inflate(R.layout.folder_root_view, mDragLayer, false);
        mFolderRootView.setDatas(folders);
        mFolderRootView.setItemSize(mDeviceProfile.folderCellWidthPx, mDeviceProfile.folderCellHeightPx, true);
    }

    private void openFolder(FolderIcon folderIcon) {
        // Rebuilt on every open, so folders added or removed since the last open are included.
        initFolder();
        mFolderRootView.setSelectItem(folderIcon);
        mFolderRootView.open();
        mState = State.FOLDER;
    }

    /**
     * Moves the folder's apps onto the desktop and removes the folder.
     */
    public void unpackFolder(View folderView, FolderInfo info, boolean animate) {
        // The folder's view goes first and only the folder row is deleted, so its shortcuts stay
        // in the database to be moved below.
        removeItem(folderView, info, false);
        mModelWriter.deleteItemFromDatabase(info);
        // A desktop folder unpacks onto its own page; any other folder onto the page being shown
        // or scrolled to.
        long screenId = info.container == Favorites.CONTAINER_DESKTOP ? info.screenId
                : mWorkspace.getScreenIdForPageIndex(mWorkspace.getNextPage());
        int[] cell = new int[2];
        // Iterates a copy of the contents, which are cleared after the loop.
        for (ShortcutInfo item : new ArrayList<>(info.contents)) {
            CellLayout layout = mWorkspace.getScreenWithId(screenId);
            // Looks for a free 1x1 cell, trying later grid pages in order and, past the last,
            // appending a page with a fresh id from the provider and saving the page order; e.g.
            // with page 2 of 3 full it tries page 3, then adds page 4.
            while (layout == null || !layout.findCellForSpan(cell, 1, 1)) {
                // A null layout for an unknown screen id jumps straight past the end, so a new
                // page is made.
                int index = layout == null ? mWorkspace.getChildCount() : mWorkspace.indexOfChild(layout) + 1;
                if (index < mWorkspace.getChildCount() && mWorkspace.getChildAt(index) instanceof CellLayout) {
                    layout = (CellLayout) mWorkspace.getChildAt(index);
                    screenId = mWorkspace.getIdForScreen(layout);
                } else {
                    screenId = LauncherSettings.Settings.call(getContentResolver(),
                            LauncherSettings.Settings.METHOD_NEW_SCREEN_ID).getLong(LauncherSettings.Settings.EXTRA_VALUE);
                    layout = mWorkspace.insertNewWorkspaceScreen(screenId, mWorkspace.getChildCount());
                    LauncherModel.updateWorkspaceScreenOrder(this, mWorkspace.getScreenOrder());
                }
            }
            // The shortcut is moved to the desktop container at the found cell before its new view
            // is added.
            mModelWriter.moveItemInDatabase(item, Favorites.CONTAINER_DESKTOP, screenId, cell[0], cell[1]);
            mWorkspace.addInScreen(createShortcut(item), item);
        }
        info.contents.clear();
        // The workspace waited for the answer of the unpack dialog to finish its drag.
        mWorkspace.onDragObjectRemoved(false);
    }

    /**
     * Takes the item's view off the desktop and, if asked, the item out of the database.
     */
    public boolean removeItem(View v, ItemInfo itemInfo, boolean deleteFromDb) {
        // Item views sit in a container inside a CellLayout, so the grandparent removes the view;
        // views placed elsewhere stay.
        if (v != null && v.getParent() != null && v.getParent().getParent() instanceof CellLayout) {
            ((CellLayout) v.getParent().getParent()).removeView(v);
        }
        if (deleteFromDb) {
            // Folders are deleted with their contents; unpackFolder passes false and deletes only
            // the folder row itself.
            if (itemInfo instanceof FolderInfo) {
                mModelWriter.deleteFolderAndContentsFromDatabase((FolderInfo) itemInfo);
            } else {
                mModelWriter.deleteItemFromDatabase(itemInfo);
            }
        }
        // Always reports success.
        return true;
    }

    // ---- widgets and shortcuts being added ----

    /**
     * Places a widget or shortcut picked from the widgets list at the given cells. A shortcut
     * asks its config activity for the shortcut first.
     */
    public void addPendingItem(PendingAddItemInfo info, long container, long screenId, int[] cell,
                               int spanX, int spanY) {
        info.container = container;
        info.screenId = screenId;
        // A null cell keeps the info's own cellX and cellY.
        if (cell != null) {
            info.cellX = cell[0];
            info.cellY = cell[1];
        }
        info.spanX = spanX;
        info.spanY = spanY;
        if (info.itemType == Favorites.ITEM_TYPE_SHORTCUT) {
            // Kept until onActivityResult and cleared again if the config activity cannot start.
            mPendingAddInfo = info;
            try {
                startActivityForResult(new Intent(Intent.ACTION_CREATE_SHORTCUT)
                        .setComponent(info.componentName), REQUEST_CREATE_SHORTCUT);
            } catch (ActivityNotFoundException | SecurityException e) {
                mPendingAddInfo = null;
                Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Widgets are kept in the desktop database; the widget host creates their views.
            boolean system = info.itemType == Favorites.ITEM_TYPE_APPWIDGET
                    && info instanceof com.hello.launcher.widget.PendingAddWidgetInfo;
            // Only system widgets from the list get a bound id from the host; other pending items
            // use -1.
            LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(system ? mAppWidgetHost.bindNewWidget(this,
                    ((com.hello.launcher.widget.PendingAddWidgetInfo) info).info) : -1, info.componentName);
            widget.itemType = info.itemType;
            widget.spanX = spanX;
            widget.spanY = spanY;
            // Stored at the info's cell, which is the given cell or the one it already had.
            mModelWriter.addItemToDatabase(widget, container, screenId, info.cellX, info.cellY);
            View view = mAppWidgetHost.createView(this, widget, mWorkspace.getScreenWithId(screenId));
            if (view != null) {
                mWorkspace.addInScreen(view, widget);
            }
        }
        // Drag mode ends with no delay; for a shortcut the actual add waits for the activity
        // result.
        exitSpringLoadedDragModeDelayed(true, 0, null);
    }

    private void completeAddShortcut(Intent data, PendingAddItemInfo pending) {
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // Without a shortcut intent the result adds nothing.
        if (intent == null) return;
        ShortcutInfo info = new ShortcutInfo();
        info.intent = intent;
        info.title = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        Bitmap icon = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        Intent.ShortcutIconResource iconResource = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        // A bitmap icon wins over an icon resource; if neither yields a bitmap, the cache's
        // default icon is used.
        if (icon != null) {
            info.iconBitmap = LauncherIcons.createIconBitmap(new BitmapDrawable(getResources(), icon), this);
        } else if (iconResource != null) {
            info.iconResource = iconResource;
            info.iconBitmap = LauncherModel.createIconBitmap(this, iconResource);
        }
        if (info.iconBitmap == null) {
            info.iconBitmap = mIconCache.getDefaultIcon();
        }
        int[] cell = {pending.cellX, pending.cellY};
        CellLayout layout = mWorkspace.insertNewWorkspaceScreen(pending.screenId, mWorkspace.getChildCount());
        // The chosen cell is kept when free; otherwise the first free 1x1 cell is searched, and
        // with none the shortcut is dropped without being saved.
        if (layout.isOccupied(cell[0], cell[1]) && !layout.findCellForSpan(cell, 1, 1)) {
            return;
        }
        mModelWriter.addItemToDatabase(info, pending.container, pending.screenId, cell[0], cell[1]);
        mWorkspace.addInScreen(createShortcut(info), info);
    }

    // ---- widgets ----

    public void onClickAddWidgetButton(View view) {
        showWorkspace(false);
        // Widgets are loaded again on every open, with system widgets hidden from the list.
        mWidgetsView.setWidgets(com.hello.launcher.widget.LauncherWidgetHost.loadWidgets(this));
        mWidgetsView.hideSystemWidgets();
        mWidgetsView.setVisibility(View.VISIBLE);
        mState = State.WIDGETS;
    }

    public void refreshAndBindWidgetsForPackageUser(PackageUserKey packageUser) {
    }

    // ---- left page ----

    public void addToCustomContentPage(View customContent, CustomContentCallbacks callbacks, String description) {
        mWorkspace.addToCustomContentPage(customContent, callbacks, description);
    }

    // ---- other launcher duties ----

    public void startLoader() {
        mModel.startLoader();
    }

    /**
     * The first-run wizard is done: the desktop is (re)loaded and shown from its default page.
     */
    public void finishSetupLauncher() {
        // The folders are created before the forced reload that rebinds the desktop.
        AutoInstallsLayout.createSmartFolders(this, AutoInstallsHelper.get().getFolderClassifyResponse());
        mModel.forceReload();
        mWorkspace.moveToDefaultScreen(false);
        findViewById(R.id.long_press_view).setVisibility(View.VISIBLE);
    }

    /**
     * Makes sure the app list is loaded whenever the launcher comes back.
     */
    public void checkAllApps() {
        if (!mModel.isModelLoaded()) {
            mModel.startLoader();
        }
    }

    /**
     * Asks Android for the home screen, which shows the default launcher chooser once the default
     * was cleared.
     */
    public void resumeLauncherActivity() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(home);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No home activity", e);
        }
    }

    public void addOnResumeCallback(Runnable callback) {
        mOnResumeCallbacks.add(callback);
    }

    /**
     * Whether the app of the item has a notification badge.
     */
    boolean hasNotificationBadge(ItemInfo info) {
        return mBadgeDataProvider.hasBadge(info);
    }

    // ---- dialogs ----

    public void showUninstallDialog(View.OnClickListener uninstallListener) {
        UnInstallDialog dialog = UnInstallDialog.create(getSupportFragmentManager());
        dialog.setUninstallListener(uninstallListener);
        dialog.show();
    }

    public void showUnpackDialog(final Runnable onConfirm, final Runnable onCancel) {
        ((RemoveFolderDialog) getLayoutInflater().inflate(R.layout.dialog_remove_folder, mDragLayer, false))
                .setMessage(R.string.unpack_folder_confirm)
                .setAction(R.string.unpack_drop_target_label)
                .setOnConfirmListener(new RemoveFolderDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirm and cancel map straight to the two runnables, so callers pass
                        // both.
                        onConfirm.run();
                    }

                    @Override
                    public void cancel() {
                        onCancel.run();
                    }
                }).populateAndShow();
    }

    /**
     * The subclass shows the live wallpaper preview.
     */
    public void showLiveWallpaperDialog(WallpaperModel model) {
    }

    /**
     * The shuffled image is previewed on the desktop's own background (ShuffleCircleView sized it). Undo drops it; when
     * the sheet closes otherwise, the still pending image becomes the wallpaper.
     */
    public void showShuffleWallpaperRevertDialog(Drawable wallpaper) {
        android.widget.ImageView bg = findViewById(R.id.iv_launcher_bg);
        bg.setImageDrawable(wallpaper);
        bg.setVisibility(View.VISIBLE);
        // The pending URL is read now, and both handlers act only while it is still the pending
        // one, so a newer shuffle is neither applied nor cleared by an older sheet.
        final String url = DevicePrefHelper.getShufflePendingImgUrl();
        WallpaperRevertView revert = (WallpaperRevertView) getLayoutInflater().inflate(R.layout.wallpaper_revert_view, mDragLayer, false);
        revert.setOnWallpaperRevertListener(new WallpaperRevertView.OnWallpaperRevertListener() {
            @Override
            public void onApply() {
                if (url != null && url.equals(DevicePrefHelper.getShufflePendingImgUrl())) {
                    DevicePrefHelper.setShufflePendingImgUrl(null);
                    // Applying clears the pending URL first, then sets the image from its
                    // downloaded path and hides the preview.
                    ThemeManager.applyThemeWallpaper(Launcher.this, wallpaper, WallpaperHelper.getCompletePath(url), false);
                    bg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRevert() {
                // Undo only clears the pending URL and hides the preview; the current wallpaper
                // stays.
                if (url != null && url.equals(DevicePrefHelper.getShufflePendingImgUrl())) {
                    DevicePrefHelper.setShufflePendingImgUrl(null);
                    bg.setVisibility(View.GONE);
                }
            }
        });
        revert.populateAndShow(null);
        revert.setAutoDismiss();
    }

    public void showThemeRecommendDialog(ThemeModel model) {
        ThemeRecommendDialog dialog = ThemeRecommendDialog.create(getSupportFragmentManager());
        dialog.setModel(model);
        dialog.show();
    }

    public void showWeatherDialog() {
        WeatherDialog dialog = WeatherDialog.create(getSupportFragmentManager());
        dialog.setShowInLauncher(true);
        dialog.show();
    }

    public void showUnlockGuideDialog() {
        UnlockGuideDialog dialog = UnlockGuideDialog.create(getSupportFragmentManager());
        dialog.setShowInLauncher(true);
        dialog.show();
    }

    /** A dialog asked for while the desktop is away shows when it comes back. */
    private void showWhenResumed(Runnable dialog) {
        // E.g. a theme applied from another app while the launcher is paused: the dialog runs in
        // onResume once the launcher is back.
        if (mPaused) {
            mOnResumeCallbacks.add(dialog);
        } else {
            dialog.run();
        }
    }

    /** An uninstalled theme is followed by the offer of more themes. */
    public void showThemeUninstallDialog() {
        showWhenResumed(() -> ThemeUninstallDialog.create(getSupportFragmentManager()).show());
    }

    /** A newly installed theme (its files just arrived) is offered; applying it shows the loading dialog until it is on. */
    private void showNewThemeGuideDialog() {
        NewThemeGuideDialog dialog = NewThemeGuideDialog.create(getSupportFragmentManager(), null);
        // Opens a loading dialog that touches outside cannot close, and only when the user chose
        // to apply; update dismisses it when the theme is applied.
        dialog.setLoadListener(() -> {
            if (dialog.isApplyTheme()) {
                mNewThemeLoadingDialog = NewThemeLoadingDialog.create(getSupportFragmentManager()).setCancelOutside(false).show();
            }
        });
        dialog.show();
    }

    private void showThemeApplyRateDialog() {
        RateUtils.setLastRateDialogShowTime();
        ThemeApplyRateDialog dialog = ThemeApplyRateDialog.create(getSupportFragmentManager());
        dialog.setDialogActionListener(new DialogActionListener() {
            @Override
            public void confirm() {
                // Confirming sets the stored grade flag and opens the app's store listing.
                LauncherPrefHelper.putLauncherGradeHasFive(true);
                JumpToOtherAppsUtils.jumpLocalMarket("https://play.google.com/store/apps/details?id=com.free.screen.caller.color.flash.phone",
                        LauncherUtils.getLauncherPackageName(Launcher.this));
            }

            @Override
            public void cancel() {
            }
        });
        dialog.show();
    }

    public void showFunctionAdDialog(String type) {
        FunctionAdDialog.create(getSupportFragmentManager(), type).show();
    }
}
