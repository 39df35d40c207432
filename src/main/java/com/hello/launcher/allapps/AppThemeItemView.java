/*
 * Shows a single row of recommended theme icons in the all-apps list and opens the tapped theme.
 * When inflated, the view reads the theme items from ThemeManager and keeps the first N, where N
 * is the smaller of the current column count and the number of items. It then binds them to a grid
 * through AppTopAdapter, with this view as the click listener. A tap either sends the user to a
 * market page or opens the theme preview, and every tap is logged as a statistics event. refresh()
 * only makes the grid visible again.
 */
package com.hello.launcher.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.free.screen.caller.color.flash.phone.utils.JumpToOtherAppsUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.hello.launcher.Launcher;
import com.hello.launcher.R;

import java.util.ArrayList;

public class AppThemeItemView extends FrameLayout implements BaseQuickAdapter.OnItemClickListener {
    private Launcher mLauncher;
    private RecyclerView mRecyclerView;
    private View mIconRecommend;
    private AppTopAdapter mAppTopAdapter;
    /**
     * Read once when the view is created, so a later change to the preference does not re-lay out
     * an existing view.
     */
    private boolean mVerticalLayout = LauncherPrefHelper.isVerticalLayout();

    public AppThemeItemView(@NonNull Context context) {
        this(context, null);
    }

    public AppThemeItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppThemeItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLauncher = Launcher.getLauncher(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRecyclerView = findViewById(R.id.recycler_view);
        mIconRecommend = findViewById(R.id.icon_recommend);

        ArrayList<AllAppTopItem> allTheme = ThemeManager.getAllAppTopItems();
        // With no themes the adapter and layout manager are never set up, so the grid stays empty
        // and no click can arrive. mRecyclerView is assigned above, so refresh() still works in
        // this case.
        if (allTheme.size() <= 0) {
            return;
        }

        // Worked example: vertical layout with 5 columns and 3 themes gives spanCount 3; with 8
        // themes it gives 5. Either way every kept item fits in one row.
        int spanCount = Math.min(mVerticalLayout ? mLauncher.getDeviceProfile().allAppsNumCols : LauncherPrefHelper.getDesktopColumns(), allTheme.size());
        if (mVerticalLayout) {
            // Relative padding mirrors in right-to-left layouts; top and bottom padding are kept
            // as they are.
            int sidePadding = getResources().getDimensionPixelOffset(R.dimen.allapp_indicator_width);
            int rightPadding = getResources().getDimensionPixelOffset(R.dimen.allapp_sidebar_width);
            mRecyclerView.setPaddingRelative(sidePadding, mRecyclerView.getPaddingTop(),
                    rightPadding, mRecyclerView.getPaddingBottom());
        } else {
            mIconRecommend.setVisibility(GONE);
        }

        // subList is only a view of the source list, so it is copied into a new ArrayList to give
        // the adapter its own list.
        mAppTopAdapter = new AppTopAdapter(R.layout.all_apps_icon, new ArrayList<>(allTheme.subList(0, spanCount)));
        mAppTopAdapter.setOnItemClickListener(this);
        mAppTopAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }

    /**
     * Padding is always forced to zero.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(0, 0, 0, 0);
    }

    public void refresh() {
        mRecyclerView.setVisibility(VISIBLE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AllAppTopItem item = mAppTopAdapter.getItem(position);
        if (item == null) {
            return;
        }
        // A theme that is not a downloadable zip and whose package is not installed leads to its
        // market listing. A zip theme, or one whose app is installed, opens the preview instead.
        if (!item.themeModel.downloadZip() && !AppUtils.isAppInstalled(item.themeModel.getPackageName())) {
            JumpToOtherAppsUtils.jumpLocalMarket(item.themeModel.getThemeUrl(), item.themeModel.getPackageName());
        } else {
            IntentHelper.startThemePreview(getContext(), item.themeModel);
        }
        // Sent after both branches, so every handled tap is counted.
        CommonStatistics.sendEvent("theme_recommend_click");
    }
}
