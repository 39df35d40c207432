/*
 * Selection panel of the hide-apps screen: a four-column grid over HideAppsView's full app list,
 * where tapping toggles each AppInfo's checked flag, plus a hide button. The button sends users
 * without the hide-all feature to the subscription screen; otherwise onHidden writes the flags to
 * the launcher filter, moves hidden apps to the front of the full list and rebuilds the hidden
 * list. On the first hide a congratulations view plays before onHidden runs. init must be called
 * before any click or notifyChange, because these read the HideAppsView it stores.
 */
package com.free.screen.caller.color.flash.phone.ui.hideapps.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPref;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.ui.hideapps.HideAppsAdapter;
import com.free.screen.caller.color.flash.phone.ui.hideapps.HideAppsView;
import com.free.screen.caller.color.flash.phone.ui.subscription.SubscriptionActivity;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.google.android.apps.nexuslauncher.CustomAppFilter;
import com.hello.launcher.AbstractFloatingView;
import com.hello.launcher.AppInfo;
import com.hello.launcher.util.ComponentKey;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HideAppsAdd extends FrameLayout {
    private RecyclerView mRecycler;
    private HideAppsAdapter mAddAdapter;
    private HideAppsView mHideAppsView;
    private View mHideBtn;

    public HideAppsAdd(@NonNull Context context) {
        this(context, null);
    }

    public HideAppsAdd(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HideAppsAdd(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.hide_apps_add_layout, this);

        mRecycler = findViewById(R.id.hide_apps_hide_recycler);
        mHideBtn = findViewById(R.id.hide_apps_hide_btn);
        mHideBtn.setOnClickListener(v -> {
            // Without the feature, a static flag on AbstractFloatingView is set and the
            // subscription screen opens with the "hidden" argument; nothing is hidden.
            if (!LauncherPrefHelper.isHideAllAppEnable()) {
                AbstractFloatingView.isHideAppsSubscription = true;
                SubscriptionActivity.start(context, "hidden");
                return;
            }

            // The first-use flag is cleared before anything else, so this path runs once; onHidden
            // is passed as the callback and runs after the congratulations view fades out.
            if (LauncherPrefHelper.getBoolean("PREF_KEY_FIRST_HIDDEN", true)) {
                LauncherPrefHelper.saveBoolean("PREF_KEY_FIRST_HIDDEN", false);
                setVisibility(GONE);
                mHideAppsView.showCongratulations(this::onHidden);
            } else {
                onHidden();
            }

        });
        ImageView btnIcon = findViewById(R.id.iv_vip);
        GlideApp.with(btnIcon).load(R.drawable.ic_effect_vip).into(btnIcon);

    }

    private void onHidden() {
        CommonStatistics.sendEvent("hide_hideaps_click");

        List<AppInfo> hiddenApps = new ArrayList<>();
        // Checked apps are hidden through the filter and added to the hidden list once; unchecked
        // apps found in the hidden list are shown again and removed from it. Apps that are neither
        // checked nor in the hidden list are left alone.
        for (AppInfo info : mHideAppsView.mAllApps) {
            if (info.checked) {
                LauncherPref.saveBoolean("PREF_KEY_HIDE_APPS_USED", true);
                hiddenApps.add(info);
                CustomAppFilter.hideComponent(getContext(), new ComponentKey(info.componentName, info.user), true);
                if (!mHideAppsView.mHideApps.contains(info)) {
                    mHideAppsView.mHideApps.add(info);
                }
            } else {
                if (mHideAppsView.mHideApps.contains(info)) {
                    CustomAppFilter.hideComponent(getContext(), new ComponentKey(info.componentName, info.user), false);
                    mHideAppsView.mHideApps.remove(info);
                }
            }
        }
        // Removal waits until after the loop, since changing mAllApps while iterating it would
        // throw. Both groups are then title-sorted and the hidden ones put back at the front,
        // matching the interactor's load order.
        mHideAppsView.mAllApps.removeAll(hiddenApps);

        mHideAppsView.mPresenter.sort(hiddenApps);
        mHideAppsView.mPresenter.sort(mHideAppsView.mAllApps);

        mHideAppsView.mAllApps.addAll(0, hiddenApps);
        mHideAppsView.mAdapter.notifyDataSetChanged();
        handleEmpty();
        notifyChange();

        mHideAppsView.showContent();


    }

    /**
     * Entries with a null title are dropped, then one new blank AppInfo is appended if the list is
     * non-empty; the view holder draws an empty-titled entry as the add button. An empty list
     * stays empty, with no add cell.
     */
    private void handleEmpty() {
        if (mHideAppsView.mHideApps.isEmpty()) {
            return;
        }
        Iterator<AppInfo> iterator = mHideAppsView.mHideApps.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().title == null) {
                iterator.remove();
            }
        }
        if (!mHideAppsView.mHideApps.isEmpty())
            mHideAppsView.mHideApps.add(new AppInfo());
    }

    public void init(HideAppsView view) {
        mHideAppsView = view;
        mAddAdapter = new HideAppsAdapter(mHideAppsView.mLauncher, mHideAppsView.mAllApps, true);
        mAddAdapter.setOnCheckChangeListener(new HideAppsAdapter.OnCheckChangeListener() {
            @Override
            public void onCheckChange() {
                refreshBtnState();
            }

            @Override
            public void onAddClick() {

            }
        });
        mRecycler.setLayoutManager(new GridLayoutManager(mHideAppsView.mLauncher, 4));
        mRecycler.setAdapter(mAddAdapter);
    }

    private void refreshBtnState() {
        // Example: before the first hide, the button is disabled while nothing is checked; once
        // the first-hide flag is false it stays enabled even with nothing checked, and pressing it
        // then unhides every app in the hidden list.
        boolean disableBtn = !hasCheckItem() && LauncherPrefHelper.getBoolean("PREF_KEY_FIRST_HIDDEN", true);
        mHideBtn.setEnabled(!disableBtn);
    }

    public void notifyChange() {
        if (mAddAdapter != null) {
            mAddAdapter.notifyDataSetChanged();
        }
        refreshBtnState();
    }

    public boolean hasCheckItem() {
        for (AppInfo app : mHideAppsView.mAllApps) {
            if (app.checked) {
                return true;
            }
        }
        return false;
    }
}
