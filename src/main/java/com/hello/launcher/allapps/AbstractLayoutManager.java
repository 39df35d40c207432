package com.hello.launcher.allapps;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.hello.launcher.Launcher;
import com.hello.launcher.PromiseAppInfo;
import com.hello.launcher.anim.SpringAnimationHandler;
import com.hello.launcher.util.PackageUserKey;

import java.util.List;
import java.util.Set;

/**
 * One way of laying out the app drawer (a vertical list or horizontal pages), driven by the
 * AllAppsContainerView that hosts it.
 */
public abstract class AbstractLayoutManager implements View.OnFocusChangeListener {
    protected final Launcher mLauncher;
    protected final AllAppsContainerView mAllAppsContainerView;
    protected final AlphabeticalAppsList mApps;

    AbstractLayoutManager(Launcher launcher, AllAppsContainerView allAppsContainerView,
                          AlphabeticalAppsList apps) {
        mLauncher = launcher;
        mAllAppsContainerView = allAppsContainerView;
        mApps = apps;
    }

    /** Looks up its views in the container; runs once, after the container is inflated. */
    public abstract void initView();

    public abstract void updatePromiseAppProgress(PromiseAppInfo app);

    /** The view that takes focus and touches in this layout. */
    public abstract View getTargetView();

    public abstract void setInsets(Rect insets);

    /** Whether a vertical swipe may move the whole drawer instead of scrolling its content. */
    public abstract boolean shouldContainerScroll(MotionEvent ev);

    public abstract void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    public abstract boolean isPointInBar(MotionEvent ev);

    public abstract void updateIconBadges(Set<PackageUserKey> updatedBadges);

    public abstract void updateItems(List<AlphabeticalAppsList.FastScrollSectionInfo> sections);

    public abstract void onAdLoaded();

    /**
     * @param isShow  whether this layout is the one shown
     * @param isReset whether its items are bound again when shown
     */
    public abstract void setVisibility(boolean isShow, boolean isReset);

    public abstract void reset();

    public abstract SpringAnimationHandler getSpringAnimationHandler();

    /** The drawer was opened. */
    public abstract void onOpen();

    /** The theme changed: the icons are bound again. */
    public void onThemeChanged() {
        updateItems(mApps.getFastScrollerSections());
    }
}
