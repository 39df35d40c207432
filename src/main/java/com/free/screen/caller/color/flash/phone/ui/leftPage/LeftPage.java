/*
 * Builds the launcher's left-side page as a RecyclerView whose rows are a fixed header and date
 * row followed by the item types the user chose to show, read from preferences. Bus events keep
 * those rows current: battery, boost, CPU, clean and memory events redraw single rows, while show,
 * refresh and app-change events rebuild lists or reload data. Featured themes come from a paged
 * network request. They are filtered on a worker pool against installed and already-clicked themes
 * and shown three at a time, with placeholders filling any gap. Notes come from a database query,
 * and predicted apps come from the launcher's predictor, padded with default packages. Loads still
 * running when the view detaches are disposed and started again on reattach.
 */
package com.free.screen.caller.color.flash.phone.ui.leftPage;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvofen.call.colorphone.callerscreen.flash.eventbus.BusUtils;
import com.calvofen.call.colorphone.callerscreen.flash.ui.main.CPMainActivity;
import com.free.screen.caller.color.flash.phone.BoostItemHolder;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeRecommendationModel;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.data.pref.CachePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.AppsChangeEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.CPUCoolEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.CleanEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.FeaturedThemeClick;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.LeftPageItemsRefreshEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.LeftPageShowEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.LeftPageThemeRefresh;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.MemoryUpdate;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.NewsUpdate;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.battery.BatteryBoostActivity;
import com.free.screen.caller.color.flash.phone.ui.battery.BatteryReceiver;
import com.free.screen.caller.color.flash.phone.ui.battery.event.BatteryStatsEvent;
import com.free.screen.caller.color.flash.phone.ui.battery.event.BoostEvent;
import com.free.screen.caller.color.flash.phone.ui.boost.BoostActivity;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.RxPool;
import com.free.screen.caller.color.flash.phone.ui.clean.CleanActivity;
import com.free.screen.caller.color.flash.phone.ui.cpu.CpuTempActivity;
import com.free.screen.caller.color.flash.phone.ui.diy.DIYMarketActivity;
import com.free.screen.caller.color.flash.phone.ui.emoji.EmojiActivity;
import com.free.screen.caller.color.flash.phone.ui.game.WebGameShortcutActivity;
import com.free.screen.caller.color.flash.phone.ui.leftPage.adapter.LeftPageAdapter;
import com.free.screen.caller.color.flash.phone.ui.leftPage.model.LeftPageEditItem;
import com.free.screen.caller.color.flash.phone.ui.leftPage.model.LeftPageItem;
import com.free.screen.caller.color.flash.phone.ui.leftPage.model.NotePageItem;
import com.free.screen.caller.color.flash.phone.ui.widget.FoucsLinearLayoutManager;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.LeftPageUtils;
import com.free.screen.caller.color.flash.phone.utils.NewsUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.google.android.apps.nexuslauncher.CustomAppPredictor;
import com.hello.launcher.AppInfo;
import com.hello.launcher.Launcher;
import com.hello.launcher.util.ComponentKey;
import com.hello.launcher.util.ComponentKeyMapper;

import io.mobitech.content.model.mobitech.ContentResponse;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import pocket.notes.reminders.notebook.memo.bus.NoteListRefresh;
import pocket.notes.reminders.notebook.memo.greendao.DBManager;
import pocket.notes.reminders.notebook.memo.greendao.entity.Note;

public class LeftPage extends FrameLayout implements BaseQuickAdapter.OnItemChildClickListener {

    private RecyclerView mRecycler;
    private LeftPageAdapter mAdapter;

    /**
     * Row list shared with the adapter: it is handed to the adapter's constructor and passed again
     * through setNewData after each rebuild. isShowThemes and isShowNotes scan it to decide what
     * to load.
     */
    private List<LeftPageItem> mDatas = new ArrayList<>();
    /**
     * Current featured-theme request; getFeaturedThemes disposes it before starting another, so
     * only one runs at a time.
     */
    private Disposable mDisposable;
    private Disposable mNotesDisposable;
    /**
     * Set on detach when a theme or note load was still running, so that onAttachedToWindow starts
     * it again.
     */
    private boolean mReloadThemes;
    private boolean mReloadNotes;
    /**
     * Themes installed locally, reloaded on each refreshThemes pass and used by isInLocal to drop
     * candidates.
     */
    private List<ThemeModel> mLocalThemes = new ArrayList<>();
    /**
     * Every theme fetched so far across pages, without duplicates. It is appended on the main
     * thread and read on the pool thread, so both sides lock on it.
     */
    private List<ThemeModel> mThemeModels = new ArrayList<>();
    /**
     * Set when a response carries no themes, which makes refreshThemes pad with placeholders
     * instead of asking for another page; it is only ever set to true here.
     */
    private boolean isEmpty;
    /**
     * Time in milliseconds of the last show event that passed the five-minute check. It is zero
     * until then, so the first show always passes.
     */
    private long lastUpdateTime;

    public LeftPage(@NonNull Context context) {
        this(context, null);
    }

    public LeftPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftPage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // On the very first construction the default shown and hidden item types are saved, so
        // getLeftPageShowItems has a list to read below.
        if (LauncherPrefHelper.isLeftPageFirstShow()) {
            LauncherPrefHelper.setLeftPageFirstShowed();
            LauncherPrefHelper.setLeftPageShowItems(LeftPageDatas.sShowItems);
            LauncherPrefHelper.setLeftPageHideItems(LeftPageDatas.sHideItems);
        }

        inflate(context, R.layout.left_page, this);
        mRecycler = findViewById(R.id.recycler);
        mAdapter = new LeftPageAdapter(mDatas);
        mRecycler.setLayoutManager(new FoucsLinearLayoutManager(context));
        mRecycler.setAdapter(mAdapter);

        // Keeps rows clear of the system bars: a status bar height of 0 falls back to 30dp, and on
        // devices without a navigation bar 30dp is used at the bottom instead of the reported
        // height.
        int padding = DeviceUtils.dpToPx(5);
        int statusBarHeight = DeviceUtils.getStatusBarHeight(Launcher.getLauncher(context));
        int navigationBarHeight = DeviceUtils.getNavigationBarHeight(context);
        statusBarHeight = statusBarHeight == 0 ? DeviceUtils.dpToPx(30) : statusBarHeight;
        navigationBarHeight = !DeviceUtils.hasNavBar(context) ? DeviceUtils.dpToPx(30) : navigationBarHeight;
        setPadding(padding, statusBarHeight, padding, navigationBarHeight);
        setBackgroundColor(ContextCompat.getColor(context, R.color.black_50p_color));
        mAdapter.setOnItemChildClickListener(this);

        // Rows must be built before isShowThemes and isShowNotes are called, since both scan
        // mDatas; the null event is not read by the method.
        refreshPageItems(null);
        if (isShowThemes()) {
            getFeaturedThemes();
            // placeholders until the featured themes are loaded
            List<ThemeModel> themeModels = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                themeModels.add(new ThemeModel());
            }
            // These empty models stay until refreshThemes finds three real candidates or decides
            // to pad.
            showThemes(themeModels);
        }
        if (isShowNotes()) {
            loadNotes();
        }
        refreshPredictions();
    }

    /**
     * Fetches news and, only when the response has documents, caches them in preferences and posts
     * NewsUpdate; a null response or one without documents leaves the old cache as it is.
     */
    private void refreshNewsCache() {
        NewsUtils.getNews(new Consumer<ContentResponse>() {
            @Override
            public void accept(ContentResponse contentResponse) throws Exception {
                if (contentResponse != null && contentResponse.getDocuments() != null) {
                    CachePrefHelper.putNews(contentResponse.getDocuments());

                    BusUtils.post(new NewsUpdate());
                }
            }
        });
    }

    /**
     * Rebuilds rows from saved preferences: header at position 0, date at position 1, then each
     * shown item type in the order returned, skipping type 0. Themes and notes load only when
     * their row is present and the adapter holds none yet, so a newly enabled row gets data and a
     * filled one is not refetched.
     */
    @Subscribe
    public void refreshPageItems(LeftPageItemsRefreshEvent event) {
        mDatas.clear();
        mDatas.add(new LeftPageItem(LeftPageItem.TYPE_HEADER));
        mDatas.add(new LeftPageItem(LeftPageItem.TYPE_DATE));
        List<LeftPageEditItem> showItems = LauncherPrefHelper.getLeftPageShowItems();
        for (LeftPageEditItem showItem : showItems) {
            if (showItem.getType() != 0) {
                mDatas.add(new LeftPageItem(showItem.getType()));
            }
        }
        mAdapter.setNewData(mDatas);
        if (isShowThemes() && mAdapter.isThemesEmpty()) {
            getFeaturedThemes();
        }
        if (isShowNotes() && mAdapter.isNoteEmpty()) {
            loadNotes();
        }
    }

    @Subscribe
    public void onEvent(MemoryUpdate memoryUpdate) {
        // Position 1 holds the item of type TYPE_DATE added second in refreshPageItems.
        mAdapter.notifyItemChanged(1);
    }

    @Subscribe
    public void onEvent(BatteryStatsEvent batteryStatsEvent) {
        // Position 0 holds the item of type TYPE_HEADER. Battery, boost, CPU and clean events all redraw
        // it.
        mAdapter.notifyItemChanged(0);
    }

    @Subscribe
    public void onEvent(BoostEvent boostEvent) {
        mAdapter.notifyItemChanged(0);
    }

    @Subscribe
    public void onEvent(CPUCoolEvent cpuCoolEvent) {
        mAdapter.notifyItemChanged(0);
    }

    @Subscribe
    public void onEvent(CleanEvent cleanEvent) {
        mAdapter.notifyItemChanged(0);
    }

    /**
     * The news cache and time display refresh on every show, but the theme part is throttled.
     * Unless themes are shown and empty, a show within 5 * 60 * 1000 = 300000 ms of lastUpdateTime
     * returns early. Example: with themes loaded, a show at last + 120000 returns, while one at
     * last + 400000 renews the timestamp; themes are then fetched only if they are shown and
     * empty.
     */
    @Subscribe
    public void onEvent(LeftPageShowEvent event) {
        CommonStatistics.sendEvent("sidescreen_show");
        mAdapter.notifyTimeChange();
        refreshNewsCache();
        if (!(mAdapter.isThemesEmpty() && isShowThemes()) && System.currentTimeMillis() - lastUpdateTime <= 5 * 60 * 1000) {
            return;
        } else {
            lastUpdateTime = System.currentTimeMillis();
        }
        if (mAdapter.isThemesEmpty() && isShowThemes()) {
            getFeaturedThemes();
        }
    }

    @Subscribe
    public void onEvent(FeaturedThemeClick featuredThemeClick) {
        refreshThemes();
    }

    @Subscribe
    public void onEvent(LeftPageThemeRefresh leftPageThemeRefresh) {
        getFeaturedThemes();
    }

    @Subscribe
    public void onEvent(NoteListRefresh noteListRefresh) {
        if (isShowNotes()) {
            loadNotes();
        }
    }

    @Subscribe
    public void onEvent(AppsChangeEvent event) {
        refreshPredictions();
    }

    /**
     * Asks the launcher's predictor for predicted components and, in its callback, gives the
     * adapter at most eight apps. Example: five predictions resolve, so addDefaultApps may append
     * up to three apps from default packages; with twelve predictions only the first eight are
     * kept.
     */
    private void refreshPredictions() {
        final CustomAppPredictor predictor = Launcher.getLauncher(getContext()).getUserEventDispatcher();
        predictor.getPredictions(componentKeyMappers -> {
            List<AppInfo> infos = processPredictedAppComponents(componentKeyMappers);
            if (infos.size() < 8) {
                addDefaultApps(infos);
            }
            List<AppInfo> topApps = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                if (infos.size() > i) {
                    topApps.add(infos.get(i));
                }
            }
            mAdapter.setApps(topApps);
        });
    }

    /**
     * Walks the launcher's component map and appends apps whose package is in the prediction,
     * gallery or settings package lists, stopping once infos holds eight. Entries without a
     * component name are skipped, a package already in infos is not added again, and the order
     * follows the map's iteration order.
     */
    private void addDefaultApps(List<AppInfo> infos) {
        List<String> pkgs = new ArrayList<>();
        pkgs.addAll(AppUtils.sPredictions);
        pkgs.addAll(AppUtils.getGalleryPkgs());
        pkgs.addAll(AppUtils.getSettingPkgs());

        for (Map.Entry<ComponentKey, AppInfo> entry : LeftPageUtils.sComponentToAppMap.entrySet()) {
            if (infos.size() >= 8) {
                return;
            }
            AppInfo appInfo = entry.getValue();
            if (appInfo.componentName == null) {
                continue;
            }
            String pk = appInfo.componentName.getPackageName();
            if (!TextUtils.isEmpty(pk) && pkgs.contains(pk)) {
                if (!containsPkg(infos, pk)) {
                    infos.add(appInfo);
                }
            }
        }
    }

    /**
     * Matches on package only, using each app's target component; apps without one never match.
     */
    private boolean containsPkg(List<AppInfo> infos, String pk) {
        for (AppInfo appInfo : infos) {
            ComponentName componentName = appInfo.getTargetComponent();
            if (componentName == null) {
                continue;
            }
            if (TextUtils.equals(pk, componentName.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves each predicted key against the component map, dropping keys with no app or no
     * component name, and dropping this app's own package. When the map is empty the immutable
     * empty list is returned; addDefaultApps iterates that same map, so while it stays empty
     * nothing is added to the list.
     */
    private List<AppInfo> processPredictedAppComponents(List<ComponentKeyMapper<AppInfo>> mappers) {

        if (LeftPageUtils.sComponentToAppMap.isEmpty()) {
            return Collections.emptyList();
        }

        List<AppInfo> output = new ArrayList<>();

        for (ComponentKeyMapper<AppInfo> mapper : mappers) {
            AppInfo item = mapper.getItem(LeftPageUtils.sComponentToAppMap);

            if (item == null || item.componentName == null) {
                continue;
            }

            // skip this app itself
            if ("com.free.screen.caller.color.flash.phone".equals(item.componentName.getPackageName())) {
                continue;
            }

            output.add(item);
        }

        return output;
    }

    /**
     * Dispatches taps on child views by view id. Each case logs a statistics event and starts the
     * matching screen from the launcher activity; taps on any other id do nothing.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.feature_wallpapers:
                CommonStatistics.sendEvent("sidescreen_topfeatures_click");
                IntentHelper.startDIY(Launcher.getLauncher(getContext()), DIYMarketActivity.TYPE_WALLPAPER);
                break;
            case R.id.feature_emoji:
                CommonStatistics.sendEvent("sidescreen_topfeatures_click");
                Launcher.getLauncher(getContext()).startActivity(new Intent(getContext(), EmojiActivity.class));
                break;
            case R.id.feature_color_phone:
                CommonStatistics.sendEvent("sidescreen_topfeatures_click");
                Launcher.getLauncher(getContext()).startActivity(new Intent(getContext(), CPMainActivity.class));
                break;
            case R.id.feature_game:
                CommonStatistics.sendEvent("sidescreen_topfeatures_click");
                Launcher.getLauncher(getContext()).startActivity(new Intent(getContext(), WebGameShortcutActivity.class));
                break;
            // The battery screen gets the last battery event held by BatteryReceiver and the
            // current boost item list as extras.
            case R.id.performance_battery: {
                CommonStatistics.sendEvent("sidescreen_performance_click");
                Intent batteryIntent = new Intent(getContext(), BatteryBoostActivity.class);
                batteryIntent.putExtra("KEY_BATTERY_EVENT", BatteryReceiver.sEvent);
                batteryIntent.putParcelableArrayListExtra("KEY_BOOST_ITEMS", BoostItemHolder.get().getBoostItems());
                Launcher.getLauncher(getContext()).startActivity(batteryIntent);
                break;
            }
            // DIRECT_CLEAN here and BOOST_DIRECT below are both passed as true to their target
            // screens.
            case R.id.performance_clean: {
                CommonStatistics.sendEvent("sidescreen_performance_click");
                Intent storageIntent = new Intent(getContext(), CleanActivity.class);
                storageIntent.putExtra("DIRECT_CLEAN", true);
                Launcher.getLauncher(getContext()).startActivity(storageIntent);
                break;
            }
            case R.id.performance_cpu:
                CommonStatistics.sendEvent("sidescreen_performance_click");
                Launcher.getLauncher(getContext()).startActivity(new Intent(getContext(), CpuTempActivity.class));
                break;
            case R.id.performance_boost: {
                CommonStatistics.sendEvent("sidescreen_performance_click");
                Intent boostIntent = new Intent(getContext(), BoostActivity.class);
                boostIntent.putExtra("BOOST_DIRECT", true);
                boostIntent.putParcelableArrayListExtra("BOOST_DATE", BoostItemHolder.get().getBoostItems());
                Launcher.getLauncher(getContext()).startActivity(boostIntent);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Registers for bus events on attach, then starts again any theme or note load that detaching
     * interrupted. Each flag is cleared first, so an interrupted load is started once.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusUtils.register(this);
        if (mReloadThemes) {
            mReloadThemes = false;
            getFeaturedThemes();
        }
        if (mReloadNotes) {
            mReloadNotes = false;
            loadNotes();
        }
    }

    /**
     * Unregisters from the bus and disposes running loads. The reload flags must be computed
     * before dispose: a disposed subscription reports isDisposed as true, so checking afterwards
     * would always give false.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusUtils.unregister(this);
        mReloadThemes = mDisposable != null && !mDisposable.isDisposed();
        mReloadNotes = mNotesDisposable != null && !mNotesDisposable.isDisposed();
        RxJavaUtils.dispose(mDisposable);
        RxJavaUtils.dispose(mNotesDisposable);
    }

    /**
     * Queries normal-state notes on an io thread and delivers them on the main thread. The
     * previous query is disposed first, so an older result is not delivered over a newer one.
     */
    private void loadNotes() {
        RxJavaUtils.dispose(mNotesDisposable);
        mNotesDisposable = DBManager.getInstance().getNotes(Note.STATE_NORMAL, 0L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(noteItems -> {
                    List<NotePageItem> items = new ArrayList<>();
                    // A header item of type TYPE_CREATE is always first, even when there are no notes. At
                    // most 3 notes follow it.
                    items.add(new NotePageItem(NotePageItem.TYPE_CREATE));
                    if (noteItems != null && !noteItems.isEmpty()) {
                        for (int i = 0; i < 3; i++) {
                            if (i >= noteItems.size()) {
                                break;
                            }
                            items.add(new NotePageItem(noteItems.get(i)));
                        }
                    }
                    mAdapter.setNotes(items);
                });
    }

    /**
     * Chooses up to three featured themes on a worker pool, taking fetched models in order and
     * skipping those installed locally and those whose package was already clicked. With three
     * found they are shown. When offline or after an empty response, placeholders fill the rest.
     * Otherwise the saved page is increased and the next page fetched, and its success calls back
     * here. Example: saved page 4, two candidates, online: page 5 is stored and requested.
     */
    private void refreshThemes() {

        RxPool.runOnPool(new BaseConsumerNext() {
            @Override
            public void accept(Object o) {
                super.accept(o);
                mLocalThemes = ThemeManager.getLocalThemes(true);
                ArrayList<String> clickResult = LauncherPrefHelper.getFeaturedThemeClickPkgs();
                List<ThemeModel> shownThemes = new ArrayList<>();
                // Locked because getFeaturedThemes appends to mThemeModels on the main thread
                // while this loop reads it on the pool.
                synchronized (mThemeModels) {
                    for (int i = 0; i < mThemeModels.size(); i++) {
                        ThemeModel model = mThemeModels.get(i);
                        if (!isInLocal(model) && !clickResult.contains(model.getPackageName())) {
                            if (shownThemes.size() < 3) {
                                shownThemes.add(model);
                            } else {
                                break;
                            }
                        }
                    }
                }
                if (shownThemes.size() == 3) {
                    showThemes(shownThemes);
                } else if (!NetWorkUtils.isNetworkConnected(getContext()) || isEmpty) {
                    for (int i = shownThemes.size(); i < 3; i++) {
                        shownThemes.add(new ThemeModel());
                    }
                    showThemes(shownThemes);
                } else if (shownThemes.size() < 3 && NetWorkUtils.isNetworkConnected(getContext())) {
                    // not enough new themes yet, load the next page
                    int page = LauncherPrefHelper.getFeaturedThemePage();
                    LauncherPrefHelper.putFeaturedThemePage(++page);
                    getFeaturedThemes();
                }

            }
        });
    }

    /**
     * Posts to the UI thread because refreshThemes calls this from the worker pool, and the
     * adapter must be updated on the main thread.
     */
    private void showThemes(List<ThemeModel> themes) {
        RxPool.runOnUi(new BaseConsumerNext() {
            @Override
            public void accept(Object o) {
                super.accept(o);
                mAdapter.setShowThemes(themes);
            }
        });
    }

    /**
     * Matches by package name against the local themes loaded in the latest refreshThemes pass.
     */
    private boolean isInLocal(ThemeModel model) {
        for (ThemeModel m : mLocalThemes) {
            if (m.getPackageName().equals(model.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requests the saved page of daily recommended themes. On success the count is stored, new
     * models are merged into mThemeModels and refreshThemes picks what to show; a null model stops
     * there. On failure the adapter shows its theme error state.
     */
    public void getFeaturedThemes() {
        RxJavaUtils.dispose(mDisposable);
        int page = LauncherPrefHelper.getFeaturedThemePage();
        final Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("new_version", 1);
        mDisposable = NetWorkUtils.getInstance().getEncryptService().getThemeDailyRecommend(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseConsumerNext<ThemeRecommendationModel>() {
                    @Override
                    public void accept(ThemeRecommendationModel model) {
                        super.accept(model);
                        if (Utils.isNotNull(model)) {
                            DevicePrefHelper.putThemeRecommendationCount(model.getCount());
                            List<ThemeModel> models = model.getThemeModels();
                            // A missing or empty list marks the source as exhausted, so
                            // refreshThemes stops paging and pads with placeholders.
                            if (models == null || models.isEmpty()) {
                                isEmpty = true;
                            }
                            if (models != null) {
                                synchronized (mThemeModels) {
                                // contains relies on ThemeModel equality to skip themes already
                                // held from earlier pages.
                                for (ThemeModel model1 : models) {
                                    if (!mThemeModels.contains(model1)) {
                                        mThemeModels.add(model1);
                                    }
                                }
                                }
                            }
                            refreshThemes();
                        }
                    }
                }, new BaseConsumerError() {
                    @Override
                    public void accept(Throwable throwable) {
                        mAdapter.showThemeError(true);
                        super.accept(throwable);
                    }
                });
    }

    /**
     * True only while the current item list contains type TYPE_THEME. The defaults put that type in the
     * hidden list.
     */
    private boolean isShowThemes() {
        for (LeftPageItem data : mDatas) {
            if (data.getItemType() == LeftPageItem.TYPE_THEME) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only while the current item list contains type TYPE_NOTE, which is also hidden by default.
     */
    private boolean isShowNotes() {
        for (LeftPageItem data : mDatas) {
            if (data.getItemType() == LeftPageItem.TYPE_NOTE) {
                return true;
            }
        }
        return false;
    }

}
