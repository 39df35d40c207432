/*
 * Shows the launcher's all-apps list as one vertical scrolling grid with a letter sidebar beside
 * it. The constructor builds the grid adapter and takes its layout manager and spring animation
 * handler. initView then finds the list and sidebar views and wires them to that adapter. initView
 * must run before any other method here, because the list and sidebar fields stay null until it
 * does. Later calls keep the attached rows in step with column count, promise progress, badges,
 * visibility and ad loads.
 */
package com.hello.launcher.allapps;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.free.screen.caller.color.flash.phone.allapps.SideBar;
import com.free.screen.caller.color.flash.phone.base.recyclerview.listener.OnRcvScrollListener;
import com.hello.launcher.BubbleTextView;
import com.hello.launcher.DeviceProfile;
import com.hello.launcher.ItemInfo;
import com.hello.launcher.Launcher;
import com.hello.launcher.PromiseAppInfo;
import com.hello.launcher.R;
import com.hello.launcher.Utilities;
import com.hello.launcher.anim.SpringAnimationHandler;
import com.hello.launcher.keyboard.FocusedItemDecorator;
import com.hello.launcher.util.PackageUserKey;

import java.util.List;
import java.util.Set;

public class VerticalLayoutManger extends AbstractLayoutManager {
    private AllAppsRecyclerView mAppsRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private AllAppsGridAdapter mAdapter;
    private SideBar mSidebar;
    private SpringAnimationHandler mSpringAnimationHandler;
    private int mNumAppsPerRow;
    private int mNumPredictedAppsPerRow;

    VerticalLayoutManger(Launcher launcher, AllAppsContainerView launcherView, AlphabeticalAppsList iconList) {
        super(launcher, launcherView, iconList);

        // The adapter is created first because the spring handler, the layout manager and the app
        // list's adapter link all come from it.
        mAdapter = new AllAppsGridAdapter(mLauncher, mApps, mLauncher, mAllAppsContainerView);
        mSpringAnimationHandler = mAdapter.getSpringAnimationHandler();
        mApps.setAdapter(mAdapter);

        mLayoutManager = mAdapter.getLayoutManager();
        mAdapter.setNativeAdsManager(mAllAppsContainerView);
    }

    @Override
    public void initView() {
        // Setup the recycler view
        mAppsRecyclerView = (AllAppsRecyclerView) mAllAppsContainerView.findViewById(R.id.apps_list_view);
        mAppsRecyclerView.setApps(mApps);
        mAppsRecyclerView.setLayoutManager(mLayoutManager);
        mAppsRecyclerView.setAdapter(mAdapter);
        mAppsRecyclerView.setHasFixedSize(true);
        mSidebar = mAllAppsContainerView.findViewById(R.id.all_app_sidebar);
        mAppsRecyclerView.setSidebar(mSidebar);
        mAppsRecyclerView.setLetterChangeListener();
        // No animations will occur when changes occur to the items in this RecyclerView.
        mAppsRecyclerView.setItemAnimator(null);
        FocusedItemDecorator focusedItemDecorator = new FocusedItemDecorator(mAppsRecyclerView);
        mAppsRecyclerView.addItemDecoration(focusedItemDecorator);

        // Runs after the layout manager and adapter are set, so the views are measured with the
        // adapter this list will use.
        mAppsRecyclerView.preMeasureViews(mAdapter);

        mAdapter.setIconFocusListener(focusedItemDecorator.getFocusListener());
        // Of the four callbacks, only reaching the top does anything: it asks the launcher to pull
        // down, and the other three are left empty.
        mAppsRecyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onTop() {
                mLauncher.pullDown();
            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onBottom() {

            }
        });
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onFocusChange(View target, boolean hasFocus) {
        // Focus gained anywhere on the target is handed to the list itself; losing focus is
        // ignored.
        if (hasFocus) {
            mAppsRecyclerView.requestFocus();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DeviceProfile grid = mLauncher.getDeviceProfile();

        // Ensure that we have the right number of items per row
        if (mNumAppsPerRow != grid.allAppsNumCols || mNumPredictedAppsPerRow != grid.allAppsNumCols) {
            mNumAppsPerRow = grid.allAppsNumCols;
            mNumPredictedAppsPerRow = grid.allAppsNumCols;
            mAppsRecyclerView.setNumAppsPerRow(grid, mNumAppsPerRow);
            mAdapter.setNumAppsPerRow(mNumAppsPerRow);
            mApps.setNumAppsPerRow(mNumAppsPerRow, mNumPredictedAppsPerRow);
        }
    }

    @Override
    public void updatePromiseAppProgress(PromiseAppInfo app) {
        // Only child views attached right now are scanned, and a row matches only when its tag is
        // this exact app object, not merely an equal one.
        int count = mAppsRecyclerView.getChildCount();
        for (int i = 0; i < count; ++i) {
            View item = mAppsRecyclerView.getChildAt(i);
            if (item instanceof BubbleTextView) {
                Object tag = item.getTag();
                if (tag == app) {
                    ((BubbleTextView)item).applyProgressLevel(app.level);
                }
            }
        }
    }

    @Override
    public boolean shouldContainerScroll(MotionEvent event) {
        int[] point = new int[]{(int) event.getX(), (int) event.getY()};
        Utilities.mapCoordInSelfToDescendant(mAppsRecyclerView.getSidebar(),
                mLauncher.getDragLayer(), point);
        // The touch point is mapped into sidebar coordinates, but the result depends only on
        // scroll offset: true just when the list is at its very top.
        return mAppsRecyclerView.getCurrentScrollY() == 0;
    }

    @Override
    public boolean isPointInBar(MotionEvent ev) {
        // True if the touch lies within the sidebar's horizontal bounds.
        float x = ev.getX();
        ev.getY();
        float l = mSidebar.getLeft();
        float r = mSidebar.getRight();
        if (x >= l && x <= r) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View getTargetView() {
        return mAppsRecyclerView;
    }

    @Override
    public SpringAnimationHandler getSpringAnimationHandler() {
        return mSpringAnimationHandler;
    }

    @Override
    public void setInsets(Rect insets) {
        mAppsRecyclerView.setPadding(mAppsRecyclerView.getPaddingLeft(), mAppsRecyclerView
                        .getPaddingTop(),
                mAppsRecyclerView.getPaddingRight(), mAppsRecyclerView.getPaddingBottom());
    }

    @Override
    public void updateIconBadges(final Set<PackageUserKey> updatedBadges) {
        // One key object is reused for every row to look rows up in the badge set. A row is
        // redrawn only when its item info fills the key and that key is in the set.
        PackageUserKey tmpKey = new PackageUserKey(null, null);
        int count = mAppsRecyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View icon = mAppsRecyclerView.getChildAt(i);
            if (icon instanceof BubbleTextView) {
                Object tag = icon.getTag();
                if (tag instanceof ItemInfo) {
                    ItemInfo info = (ItemInfo) tag;
                    if (tmpKey.updateFromItemInfo(info) && updatedBadges.contains(tmpKey)) {
                        BubbleTextView bubbleTextView = (BubbleTextView) icon;
                        bubbleTextView.applyBadgeState(info, true);
                    }
                }
            }
        }
    }

    @Override
    public void updateItems(List<AlphabeticalAppsList.FastScrollSectionInfo> mFastScrollerSections) {
        // The refresh is skipped while the list is hidden or has no adapter, so the sidebar
        // letters only change together with the list.
        if (mAppsRecyclerView.getVisibility() == View.VISIBLE && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mSidebar.updateItems(mFastScrollerSections);
        }
    }

    @Override
    public void onAdLoaded() {
        mAdapter.refreshAd();
    }

    @Override
    public void setVisibility(boolean visible, boolean animate) {
        if (visible) {
            mAppsRecyclerView.setVisibility(View.VISIBLE);
            mSidebar.setVisibility(View.VISIBLE);
            // Visibility is set before updateItems so that its VISIBLE check passes. Without
            // animate the list is shown but not refreshed.
            if (animate) {
                updateItems(mApps.getFastScrollerSections());
            }
            // onOpen is empty here, so this branch currently has no effect.
            if (mLauncher.isAllAppsVisible()) {
                onOpen();
            }
        } else {
            mAppsRecyclerView.setVisibility(View.GONE);
            mSidebar.setVisibility(View.GONE);
        }
    }

    @Override
    public void reset() {
        // Returns the list to the top, which also makes shouldContainerScroll report true again.
        mAppsRecyclerView.scrollToTop();
    }
}
