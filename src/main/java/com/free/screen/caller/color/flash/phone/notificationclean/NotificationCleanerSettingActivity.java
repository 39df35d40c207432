/*
 * Settings screen for notification cleaning: a master switch turns management on or off, and a
 * list shows launcher apps with a per-app block toggle. initViews fills the list from the
 * launcher's app list sorted by NotificationDataUtils and sets the switch from the flag stored in
 * NotifyDataImpl. Tapping the switch row stores the new flag, informs NotifyManagerHelper and
 * marks every row enabled or disabled. A row tap, reported by the adapter through onClick(int),
 * flips that app between blocked and unblocked and updates NotifyDataImpl and the ignore and
 * filter sets in LauncherPrefHelper. Both paths hand the same appsModel list back to the adapter
 * to redraw.
 */
package com.free.screen.caller.color.flash.phone.notificationclean;

import android.content.ComponentName;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.notificationclean.adapter.NotificationIgnoreListAdapter;
import com.free.screen.caller.color.flash.phone.notificationclean.utils.NotificationDataUtils;
import com.free.screen.caller.color.flash.phone.notify.notifysource.NotifyDataImpl;
import com.free.screen.caller.color.flash.phone.notify.receiver.NotifyManagerHelper;
import com.free.screen.caller.color.flash.phone.ui.diy.adapter.LinearItemDecoration;
import com.free.screen.caller.color.flash.phone.unread.model.AppsModel;
import com.free.screen.caller.color.flash.phone.unread.widget.CustomSwitchCompat;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.ToastUtil;
import com.hello.launcher.AppInfo;
import com.hello.launcher.LauncherAppState;

import java.util.ArrayList;
import java.util.Set;

public class NotificationCleanerSettingActivity extends BaseActivity implements NotificationIgnoreListAdapter.OnClick {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_notification)
    RecyclerView rvNotification;
    @BindView(R.id.sc_notification_all)
    CustomSwitchCompat mAllCustomSwitchCompat;
    /**
     * Launcher apps from which appsModel is built.
     */
    private ArrayList<AppInfo> apps;
    /**
     * Row models shown by the adapter; both click handlers change them in place by position, so
     * adapter positions must match this list's order.
     */
    private ArrayList<AppsModel> appsModel;
    private NotificationIgnoreListAdapter notificationIgnoreListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_notification_clean_setting;
    }

    @Override
    protected void initViews() {
        changeStatusBarColor(false, R.color.notification_bg);
        setupToolbar(mToolbar);
        initRv();

        // Reads the same stored manager flag that onClick(View) writes.
        mAllCustomSwitchCompat.setChecked(NotifyDataImpl.getInstance(getApplicationContext()).isManagerSwitch());
    }

    private void initRv() {
        // clone returns Object, hence the cast back to ArrayList.
        apps = (ArrayList<AppInfo>) LauncherAppState.getInstance(this).getModel().getBgAllAppsList().data.clone();
        appsModel = NotificationDataUtils.getSortData(this, apps);
        notificationIgnoreListAdapter = new NotificationIgnoreListAdapter(this);
        rvNotification.setAdapter(notificationIgnoreListAdapter);
        notificationIgnoreListAdapter.setDatas(appsModel);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvNotification.setLayoutManager(linearLayoutManager);
        rvNotification.addItemDecoration(new LinearItemDecoration(DeviceUtils.dpToPx(30)));
        // Nested scrolling and focus are turned off so the list scrolls with its parent and does
        // not take focus when the screen opens.
        rvNotification.setNestedScrollingEnabled(false);
        rvNotification.setFocusable(false);
        rvNotification.setFocusableInTouchMode(false);
        // Registers this activity so row taps arrive in onClick(int).
        notificationIgnoreListAdapter.setOnClick(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
    }

    /**
     * Makes the toolbar the action bar with an up arrow, a back icon and a white title.
     */
    protected void setupToolbar(Toolbar toolbar) {
        if (toolbar != null)
            setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationIcon(R.drawable.common_toolbar_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    @OnClick({R.id.rl_notification})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_notification:
                // The new state is the opposite of the switch's current one (checked gives false).
                // It is computed once so the switch, NotifyManagerHelper and the stored flag all
                // get the same value.
                boolean manager = !mAllCustomSwitchCompat.isChecked();
                NotifyManagerHelper.notifySwitch(this, manager);
                mAllCustomSwitchCompat.setChecked(manager);
                NotifyDataImpl.getInstance(getApplicationContext()).setManagerSwitch(manager);
                // Passes the flag to every row; onClick(int) then ignores taps on rows whose
                // enabled flag is false.
                changeDataForEnable(manager);
                break;
        }
    }

    /**
     * Sets every row's enabled flag to manager, then resubmits the same list to the adapter.
     */
    private void changeDataForEnable(boolean manager) {
        for (int i = 0; i < appsModel.size(); i++) {
            appsModel.get(i).setEanbled(manager);
        }
        notificationIgnoreListAdapter.setDatas(appsModel);
    }

    @Override
    public void onClick(int position) {
        String message = "";
        // Both sets are read up front; the filter set is saved as soon as it changes, the ignore
        // set only at the end.
        Set<String> notify_ingore_list = LauncherPrefHelper.getNotificationIgnoreList();
        Set<String> notification_filter = LauncherPrefHelper.getNotificationFilterList();
        //  如果是被关闭的就不处理了
        if(!appsModel.get(position).isEanbled()){
            return;
        }
        AppInfo appInfo = appsModel.get(position).getAppInfo();
        ComponentName componentName = appInfo.getTargetComponent();
        String packageName = "";
        String title = appInfo.title.toString();
        // Without a target component, packageName stays empty, so only the row's open flag, the
        // toast and the redraw change; no set or NotifyDataImpl entry is touched.
        if (componentName != null) {
            packageName = componentName.getPackageName();
            // A tapped app is taken off the filter set whichever way it is toggled.
            if (notification_filter.contains(packageName)) {
                notification_filter.remove(packageName);
                LauncherPrefHelper.putNotificationFilterList(notification_filter);
            }
        }
        // Open rows become closed: the toast uses notify_will_not_block, and the package is added
        // to NotifyDataImpl's app list and to the ignore set.
        if (appsModel.get(position).isOpen()) {
            appsModel.get(position).setOpen(false);
            message = title + ResourceUtils.resourceString(R.string.notify_will_not_block);
            if (!TextUtils.isEmpty(packageName)) {
                NotifyDataImpl.getInstance(this).updateNotifyAppList(packageName);
                notify_ingore_list.add(packageName);
            }
        } else {
            // Closed rows become open: the toast uses notify_will_block, and the package is
            // deleted from NotifyDataImpl's list and from the ignore set.
            message = title + ResourceUtils.resourceString(R.string.notify_will_block);
            appsModel.get(position).setOpen(true);
            if (!TextUtils.isEmpty(packageName)) {
                NotifyDataImpl.getInstance(this).deleteNotifyAppList(packageName);
                if (notify_ingore_list.contains(packageName))
                    notify_ingore_list.remove(packageName);
            }
        }
        ToastUtil.toast(getApplicationContext(), message);
        // Refreshes NotifyManagerHelper after the change, then saves the ignore set and redraws
        // the rows.
        NotifyManagerHelper.updateModel(this);
        LauncherPrefHelper.putNotificationIgnoreList(notify_ingore_list);
        notificationIgnoreListAdapter.setDatas(appsModel);
    }
}
