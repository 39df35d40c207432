/*
 * onDestroy runs releaseResources, then unregisters from the bus, before the framework teardown.
 * isFastClick is a shared tap debounce, and changeStatusBarColor switches the status bar between
 * drawing over the content and sitting above it. The status-bar hooks below initialize are not
 * called here.
 */
package com.free.screen.caller.color.flash.phone.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;

import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.EmptyEvent;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base screen. onCreate sets the layout (the first non-zero of getLayoutId, getLayoutResId,
 * getLayoutResource), binds the views, registers the screen on the bus and runs the start-up
 * hooks once: intent, presenter, data, toolbar, views, listeners, loading, ready, data load.
 * Subclasses override only the hooks they need; the rest do nothing.
 */
public abstract class BaseActivity extends SupportActivity {
    /**
     * Debounce window in milliseconds used by isFastClick.
     */
    private static final int FAST_CLICK_INTERVAL = 400;
    /**
     * Taken from the runtime class, so each subclass logs under its own name.
     */
    protected String TAG = getClass().getSimpleName();
    private long mLastClickTime;
    /**
     * Guard that makes initialize run its hooks only once.
     */
    private boolean isInitialized;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // First non-zero wins: if getLayoutId returns 0 and getLayoutResId returns a layout, that
        // layout is used.
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            layoutId = getLayoutResId();
        }
        if (layoutId == 0) {
            layoutId = getLayoutResource();
        }
        // With all three at 0, no layout is set and nothing is bound, so the subclass sets its
        // content itself. Binding comes after setContentView because it looks up views in that
        // content.
        if (layoutId != 0) {
            setContentView(layoutId);
            ButterKnife.bind(this);
        }
        // Registration comes before the hooks, so events posted while they run already reach this
        // screen.
        registerEventBus();
        initialize();
    }

    /**
     * Runs the start-up hooks; only the first call does anything, so a subclass may call it again
     * after super.onCreate.
     */
    protected void initialize() {
        if (isInitialized) {
            return;
        }
        isInitialized = true;
        // Hooks run in this fixed order, so a subclass hook can use what an earlier one set up,
        // such as intent extras read before initData or views found before listeners are set.
        readIntentType();
        readIntentUrl();
        readIntentExtras();
        initIntentData();
        initExtra();
        initPresenter();
        initData();
        registerChargingReceiver();
        registerThemeObserver();
        afterInitData();
        initToolbar();
        setupToolbar();
        initViewPager();
        initFragment();
        initView();
        initViews();
        setupViews();
        initContent();
        setupEditList();
        initFlashLight();
        applyStatusBarPadding();
        initListener();
        initListeners();
        setListeners();
        bindData();
        loadData();
        loadContent();
        loadGreetings();
        loadIconPacks();
        checkBoostAndScan();
        startPercentAnimation();
        refreshTemperatureText();
        syncSwitchState();
        preloadAd();
        showInterstitialAd();
        showDialogForType();
        onViewReady();
        onViewsReady();
        onLayoutReady();
        onSetupComplete();
        startDataLoad();
    }

    /**
     * Alias of initialize; after onCreate it does nothing because of the guard.
     */
    protected void initPage() {
        initialize();
    }

    /**
     * Same alias as initPage, with the same one-time guard.
     */
    protected void afterCreate() {
        initialize();
    }

    protected void registerEventBus() {
        // Checked first because registering the same subscriber twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            BusUtils.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Subclass cleanup runs first, while the screen is still registered and not yet torn down
        // by super.
        releaseResources();
        BusUtils.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(EmptyEvent emptyEvent) {

    }

    protected int getLayoutId() {
        return 0;
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected int getLayoutResource() {
        return 0;
    }

    protected void readIntentType() {
    }

    protected void readIntentUrl() {
    }

    protected void readIntentExtras() {
    }

    protected void initIntentData() {
    }

    protected void initExtra() {
    }

    protected void initPresenter() {
    }

    protected void initData() {
    }

    protected void registerChargingReceiver() {
    }

    protected void registerThemeObserver() {
    }

    protected void afterInitData() {
    }

    protected void initToolbar() {
    }

    protected void setupToolbar() {
    }

    protected void initViewPager() {
    }

    protected void initFragment() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void setupViews() {
    }

    protected void initContent() {
    }

    protected void setupEditList() {
    }

    protected void initFlashLight() {
    }

    protected void applyStatusBarPadding() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void setListeners() {
    }

    protected void bindData() {
    }

    protected void loadData() {
    }

    protected void loadContent() {
    }

    protected void loadGreetings() {
    }

    protected void loadIconPacks() {
    }

    protected void checkBoostAndScan() {
    }

    protected void startPercentAnimation() {
    }

    protected void refreshTemperatureText() {
    }

    protected void syncSwitchState() {
    }

    protected void preloadAd() {
    }

    protected void showInterstitialAd() {
    }

    protected void showDialogForType() {
    }

    protected void onViewReady() {
    }

    protected void onViewsReady() {
    }

    protected void onLayoutReady() {
    }

    protected void onSetupComplete() {
    }

    protected void startDataLoad() {
    }

    protected void releaseResources() {
    }

    /**
     * Status-bar hooks the subclasses call themselves after super.onCreate.
     */
    protected void setupImmersiveStatusBar() {
    }

    protected void setupStatusBar() {
    }

    protected void setStatusBarTransparent() {
    }

    protected void applyTransparentStatusBar() {
    }

    protected void refreshView() {
    }

    /**
     * change false: content under a transparent-capable bar coloured statusBarColor; true: the bar
     * is drawn in statusBarColor above the content, with dark icons on API 23+.
     */
    public void changeStatusBarColor(boolean change, @ColorRes int statusBarColor) {
        Window window = getWindow();
        if (!change) {
            // The content draws behind the status bar, and the stable flag keeps the insets from
            // shifting when bars show or hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(ResourceUtils.getColor(statusBarColor));
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // View.VISIBLE is 0, so this clears every system UI flag set earlier.
            window.getDecorView().setSystemUiVisibility(View.VISIBLE);
            ViewGroup contentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
            View childView = contentView.getChildAt(0);
            if (childView != null) {
                // Drops the top-level view's inset padding and asks for the insets again, so the
                // new layout takes effect at once.
                ViewCompat.setFitsSystemWindows(childView, false);
                ViewCompat.requestApplyInsets(childView);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Replaces the flags with the light-status-bar flag alone, which gives dark icons
                // on the light bar.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            window.setStatusBarColor(ResourceUtils.getColor(statusBarColor));
        }
    }

    public boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - mLastClickTime;
        mLastClickTime = currentTime;
        // Every call records its time, so taps at 1000 and 1300 ms give 300, under 400, and return
        // true. The first call measures from 0 and returns false, and a negative gap after a clock
        // change also returns false.
        return timeD >= 0 && timeD < FAST_CLICK_INTERVAL;
    }
}
