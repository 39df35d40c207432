/*
 * Fills a PagedView with CustomCellLayout pages that use the desktop column count and as many rows
 * as the measured height fits. bindItems stores both lists, removes every page and builds them
 * again: an optional first row of predicted apps, then all apps filling cells row by row, with a
 * new page whenever one is full. A height change posts bindItems again with the stored lists, and
 * setThemeChanged does the same once the view is measured. Long clicks on icons go to the
 * container given to setAllAppsContainerView, so it has to be set before binding.
 */
package com.hello.launcher.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.hello.launcher.AppInfo;
import com.hello.launcher.BubbleTextView;
import com.hello.launcher.CellLayout;
import com.hello.launcher.DeviceProfile;
import com.hello.launcher.Launcher;
import com.hello.launcher.PagedView;
import com.hello.launcher.R;

import java.util.List;

/**
 * The horizontal app drawer: pages of icons in the desktop grid, the predicted apps as the first
 * row of the first page, set off by a line.
 */
public class AllAppsPageView extends PagedView {
    private final Launcher mLauncher;
    private final LayoutInflater mInflater;
    /**
     * Given to each icon as its long click listener when the icon is created, so icons made before
     * it is set get null.
     */
    private AllAppsContainerView mAllAppsContainerView;
    private List<AppInfo> mPredictedApps;
    private List<AppInfo> mApps;

    public AllAppsPageView(Context context) {
        this(context, null);
    }

    public AllAppsPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllAppsPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLauncher = Launcher.getLauncher(context);
        mInflater = LayoutInflater.from(context);
    }

    public void setAllAppsContainerView(AllAppsContainerView allAppsContainerView) {
        mAllAppsContainerView = allAppsContainerView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initParentViews((View) getParent());
    }

    /** Pages can be filled only once the height, and so the number of rows, is known. */
    public boolean measured() {
        return getMeasuredHeight() > 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a height change triggers a rebuild, since the height sets the row count; mApps is
        // null until the first bind. Posting runs the bind after the current layout pass, when the
        // new size is measured.
        if (h != oldh && mApps != null) {
            post(() -> bindItems(mPredictedApps, mApps));
        }
    }

    /** Lays out the predicted apps and then all apps over as many pages as they need. */
    public void bindItems(List<AppInfo> predictedApps, List<AppInfo> apps) {
        mPredictedApps = predictedApps;
        mApps = apps;
        DeviceProfile grid = mLauncher.getDeviceProfile();
        int countX = Math.max(1, LauncherPrefHelper.getDesktopColumns());
        int cellHeight = Math.max(1, grid.allAppsCellHeightPx);
        // Whole rows that fit, at least one. For example, 1200 px of height minus 100 px of
        // padding, with 150 px cells, gives 1100 / 150 = 7 rows.
        int countY = Math.max(1, (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / cellHeight);
        // Integer division can leave up to countX - 1 px unused.
        int cellWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / countX;

        // Saved before the pages are removed so the user stays on the same page; it is clamped at
        // the end if fewer pages remain.
        int currentPage = getCurrentPage();
        removeAllViews();
        CustomCellLayout page = null;
        int index = 0;
        // Predictions need at least two rows, so the first page keeps a row for apps.
        boolean hasPredicted = predictedApps != null && !predictedApps.isEmpty() && countY > 1;
        if (hasPredicted) {
            page = newPage(countX, countY, cellWidth, cellHeight);
            page.setLineIndex(1);
            // At most one row of predictions; any beyond countX are dropped.
            for (int i = 0; i < predictedApps.size() && i < countX; i++) {
                addIcon(page, predictedApps.get(i), i, 0);
            }
            // Apps always start on row 1 of the first page, even when fewer predictions than
            // columns were placed: with 3 predictions and 4 columns, the first app is at index 4,
            // cell (0, 1).
            index = countX;
        }
        int perPage = countX * countY;
        for (AppInfo app : apps) {
            // A page starts at each multiple of perPage, except at index 0 when the prediction
            // page already exists. With a 4 x 5 grid and predictions, apps fill indexes 4 to 19,
            // and index 20 opens page two.
            if (index % perPage == 0) {
                if (index > 0 || page == null) {
                    page = newPage(countX, countY, cellWidth, cellHeight);
                }
            }
            // Position within the page: x = cell % countX and y = cell / countX, so cell 9 with 4
            // columns is (1, 2).
            int cell = index % perPage;
            addIcon(page, app, cell % countX, cell / countX);
            index++;
        }
        if (mPageIndicator != null) {
            mPageIndicator.setMarkersCount(getChildCount());
        }
        // If the user was on page 3 and only 2 pages remain, page 1 is shown; with no pages at
        // all, page 0.
        setCurrentPage(Math.min(currentPage, Math.max(0, getChildCount() - 1)));
    }

    private CustomCellLayout newPage(int countX, int countY, int cellWidth, int cellHeight) {
        CustomCellLayout page = new CustomCellLayout(getContext());
        page.setGridSize(countX, countY);
        page.setFixedCellSize(cellWidth, cellHeight);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return page;
    }

    private void addIcon(CellLayout page, AppInfo app, int x, int y) {
        BubbleTextView icon = (BubbleTextView) mInflater.inflate(R.layout.all_apps_icon, page, false);
        icon.applyFromApplicationInfo(app);
        icon.setIconSize(mLauncher.getDeviceProfile().allAppsIconSizePx);
        icon.setOnClickListener(mLauncher);
        icon.setOnLongClickListener(mAllAppsContainerView);
        page.addViewToCellLayout(icon, -1, app.hashCode(), new CellLayout.LayoutParams(x, y, 1, 1), true);
    }

    /** Lets the top block above the pages show the ad, or its other content. */
    public void refreshAd() {
        // The top block is a sibling found through the parent; if it is not an AppTopItemView,
        // nothing happens.
        View top = ((View) getParent()).findViewById(R.id.all_apps_top);
        if (top instanceof AppTopItemView) {
            ((AppTopItemView) top).refresh();
        }
    }

    public void reset() {
        setCurrentPage(0);
    }

    /** The icons change with the theme, so the pages are laid out again. */
    public void setThemeChanged() {
        if (mApps != null && measured()) {
            bindItems(mPredictedApps, mApps);
        }
    }
}
