/*
 * Main screen that shows the theme list in a two-column grid. If DataManager has themes cached,
 * the adapter is built at once. Otherwise an online load starts, and the screen reacts to EventBus
 * string events that arrive in onReceive. The grid adapter is wrapped in BaseWrapAdapter so a
 * permission banner can sit at position 0 while permissions are missing. Both that banner and a
 * cell's action open PermissionGuideDialog. The banner is removed once the checks pass, from
 * onResume, onActivityResult or the EasyPermissions callback. The bus registration made in
 * onCreate is undone in onDestroy.
 */
package com.calvofen.call.colorphone.callerscreen.flash.ui.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvofen.call.colorphone.callerscreen.flash.PhoneCallApplication;
import com.calvofen.call.colorphone.callerscreen.flash.base.list.BaseViewHolder;
import com.calvofen.call.colorphone.callerscreen.flash.base.list.BaseWrapAdapter;
import com.calvofen.call.colorphone.callerscreen.flash.base.list.im.OnItemClickListener;
import com.calvofen.call.colorphone.callerscreen.flash.data.constants.IntentConstants;
import com.calvofen.call.colorphone.callerscreen.flash.data.entity.FlashEntity;
import com.calvofen.call.colorphone.callerscreen.flash.eventbus.BusUtils;
import com.calvofen.call.colorphone.callerscreen.flash.helper.AppPrefsHelper;
import com.calvofen.call.colorphone.callerscreen.flash.helper.ContactHelper;
import com.calvofen.call.colorphone.callerscreen.flash.helper.IntentHelper;
import com.calvofen.call.colorphone.callerscreen.flash.manager.DataManager;
import com.calvofen.call.colorphone.callerscreen.flash.ui.permission.PermissionGuideDialog;
import com.calvofen.call.colorphone.callerscreen.flash.ui.setting.SettingActivity;
import com.calvofen.call.colorphone.callerscreen.flash.utils.ColorPhoneStatistics;
import com.calvofen.call.colorphone.callerscreen.flash.utils.PermissionUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.ResourceUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.ToastUtils;
import com.calvofen.call.colorphone.callerscreen.flash.widget.FlashItemDecoration;
import com.smart.colorphone.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class CPMainActivity extends AppCompatActivity implements View.OnClickListener, OnItemClickListener<FlashEntity>, EasyPermissions.PermissionCallbacks {

    private PermissionGuideDialog mPermissionGuideDialog;
    private RecyclerView mRecyclerView;
    private MainAdapter mFlashAdapter;
    /**
     * A copy of DataManager's list made in initAdapter; item clicks hand it to the preview, and
     * EVENT_DOWNLOAD_FLASH_LIST_CLEAR edits it in place.
     */
    private ArrayList<FlashEntity> datas;
    private TextView mMenuDot;
    private View llData;
    private LinearLayout llEmpty;
    private int mClickPosition = 0;

    /**
     * onCreate calls changeStatusBarColor, which uses Window.setStatusBarColor from API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_phone);
        changeStatusBarColor(true, R.color.colorWindowBackground);
        // Registration happens before setupRecyclerView starts a load, so list events posted by
        // that load can reach onReceive.
        BusUtils.register(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        llEmpty = findViewById(R.id.ll_empty);
        llData = findViewById(R.id.ll_data);
        findViewById(R.id.btn_empty).setOnClickListener(this);
        findViewById(R.id.img_setting).setOnClickListener(this);
        mRecyclerView = findViewById(R.id.recycler_flash);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The decoration gets 16dp spacing and the same span count of 2 as the grid.
        mRecyclerView.addItemDecoration(new FlashItemDecoration(ResourceUtils.dpToPX(16.0F), 2, mRecyclerView));
        setupRecyclerView();
    }

    /**
     * Shows the empty view in place of the grid when no list has been built yet.
     */
    private void checkNetWork() {
        if (datas == null || datas.size() == 0) {
            llData.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Covers a user who grants permissions in system settings and comes back: the banner is
        // dropped once nothing is needed.
        if (!PermissionUtils.isNeedPermission(this)) {
            removeHead();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The overlay and notification settings screens both return here, and the dialog
            // refreshes its permission rows in either case.
            case IntentConstants.REQUEST_CODE_PER_FLOAT:
            case IntentConstants.REQUEST_CODE_PER_NOTIFY:
                if (mPermissionGuideDialog != null) {
                    if (PermissionUtils.isNeedPermission(this)) {
                        mPermissionGuideDialog.setupPermission();
                    } else {
                        removeHead();
                        mPermissionGuideDialog.setupPermission();
                        // Once everything is granted, the dialog stays up for 1000 ms showing its
                        // updated state, then closes with a success toast.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPermissionGuideDialog.dismiss();
                                ToastUtils.showShort(CPMainActivity.this, ResourceUtils.resourceString(R.string.set_permission_success));
                            }
                        }, 1000);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown clears DataManager's theme data and removes the bus subscription from onCreate
        // before the superclass destroy.
        DataManager.getInstance().clearFlashData();
        BusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // btn_empty sits in the empty view and retries through reLoad.
        if (i == R.id.btn_empty) {
            reLoad();
        }
        if (i == R.id.img_setting) {
            IntentHelper.startActivity(this, SettingActivity.class);
        }
    }

    private void reLoad() {
        // If no list is cached, a load starts. The list is shown when EVENT_UPDATE_FLASH_LIST
        // arrives, and EVENT_FLASH_LIST_FAILED reports a failure.
        if (DataManager.getInstance().getFlashDatas() == null || DataManager.getInstance().getFlashDatas().size() <= 0) {
            DataManager.getInstance().getOnlineFlashData(getApplicationContext());
        } else {
            // Cached data is shown directly, with no new request.
            initAdapter();
            llEmpty.setVisibility(View.GONE);
            llData.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions run the @AfterPermissionGranted(REQUEST_CODE_RUNTIME) method and the
        // callbacks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * Dispatches on plain string events; any string not listed is ignored.
     */
    @Subscribe
    public void onReceive(String messageEvent) {
        if (TextUtils.equals(messageEvent, "EVENT_SAVE_CURRENT_FLASH")) {
            // PhoneCallApplication.getClickPosition holds the position of the applied theme, which
            // becomes the only entry marked in use.
            mFlashAdapter.setCurrentFlash(PhoneCallApplication.getClickPosition());

        } else if (TextUtils.equals(messageEvent, "EVENT_UPDATE_FLASH_LIST")) {
            // Rebuilds the adapter from DataManager's filled list and swaps the empty view for the
            // grid.
            initAdapter();
            llEmpty.setVisibility(View.GONE);
            llData.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(messageEvent, "EVENT_DOWNLOAD_FLASH_LIST")) {
            if (mFlashAdapter != null) {
                mFlashAdapter.notifyDataSetChanged();
            }
        } else if ("event_put_location_success".equals(messageEvent)) {
            if (mMenuDot != null) {
                mMenuDot.setVisibility(View.INVISIBLE);
            }
        } else if ("EVENT_DOWNLOAD_FLASH_LIST_CLEAR".equals(messageEvent)) {
            // Clears every in-use flag and marks the first theme as in use, so with three themes
            // only index 0 ends up in use. datas must hold at least one item here.
            for (int i = 0; i < datas.size(); i++) {
                datas.get(i).setUse(false);
            }
            datas.get(0).setUse(true);
            mFlashAdapter.resetData(datas);
            mFlashAdapter.notifyDataSetChanged();
        } else if (TextUtils.equals("EVENT_DOWNLOAD_FLASH", messageEvent)) {
            if (mFlashAdapter != null) {
                // Refreshes only the cell at the position stored in PhoneCallApplication.
                mFlashAdapter.notifyItemChanged(PhoneCallApplication.getClickPosition());
            }
        } else if (TextUtils.equals("EVENT_FLASH_LIST_FAILED", messageEvent)) {
            // A failure switches to the empty view only when nothing cached can be shown; a failed
            // refresh over existing data shows nothing.
            if (DataManager.getInstance().getFlashDatas() == null || DataManager.getInstance().getFlashDatas().size() == 0) {
                Toast.makeText(this, "Failed to load", Toast.LENGTH_LONG).show();
                llData.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            }
        }
    }


    private void initAdapter() {
        // Each call builds a fresh adapter and wrapper, so the listeners set on the previous
        // adapter go with it.
        mFlashAdapter = new MainAdapter(this, R.layout.adapter_recycler_item);
        datas = new ArrayList<>();
        datas.addAll(DataManager.getInstance().getFlashDatas());
        mFlashAdapter.initData(datas);
        mFlashAdapter.setOnItemClickListener(this);
        // A cell's action listener and the banner both create the guide dialog and store it in
        // mPermissionGuideDialog, which the permission result paths later use.
        mFlashAdapter.setClickListener(() -> {
            mPermissionGuideDialog = new PermissionGuideDialog().create(getSupportFragmentManager());
            mPermissionGuideDialog.show();
        });
        BaseWrapAdapter wrapAdapter = new BaseWrapAdapter(mFlashAdapter);
        // The banner is added only if permissions are missing at build time, and removeHead later
        // drops the header at index 0.
        if (PermissionUtils.isNeedPermission(this)) {
            View view = LayoutInflater.from(this).inflate(R.layout.head_permission, null, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPermissionGuideDialog = new PermissionGuideDialog().create(getSupportFragmentManager());
                    mPermissionGuideDialog.show();
                }
            });
            wrapAdapter.addHeader(view);

        }
        // With the cache sized to the item count, off-screen cells are kept in the view cache
        // rather than rebound.
        mRecyclerView.setItemViewCacheSize(datas.size());
        mRecyclerView.setAdapter(wrapAdapter);
        ColorPhoneStatistics.get().onEvent("colorphone_page_show");
        sendAction();
    }

    private void sendAction() {
        // Sent after every list build with a fixed action string; this class registers no receiver
        // for it.
        sendBroadcast(new Intent("com.free.screen.caller.color.flash.phone.ACTION_COLOR_PHONE_AD_PAGE_LIST"));
    }

    /**
     * EasyPermissions calls this when permissions for REQUEST_CODE_RUNTIME are granted. It mirrors
     * the onActivityResult branch, and on success also logs an event and loads contacts through
     * ContactHelper. It uses mPermissionGuideDialog as created earlier by the banner or an action
     * click.
     */
    @AfterPermissionGranted(PermissionUtils.REQUEST_CODE_RUNTIME)
    public void checkPermissionTask() {
        if (PermissionUtils.isNeedPermission(this)) {
            mPermissionGuideDialog.setupPermission();
        } else {
            removeHead();
            mPermissionGuideDialog.setupPermission();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPermissionGuideDialog.dismiss();
                    ToastUtils.showShort(CPMainActivity.this, ResourceUtils.resourceString(R.string.set_permission_success));
                }
            }, 1000);
            ColorPhoneStatistics.get().onEvent("colorphone_permission_get_success");
            // The returned contact list is not used here.
            ContactHelper.getInstance().getAllContactInfo();
        }

    }


    private void removeHead() {
        // Only a BaseWrapAdapter can carry the banner; any other adapter, or none, is left alone.
        if (mRecyclerView.getAdapter() != null && (mRecyclerView.getAdapter() instanceof BaseWrapAdapter)) {
            ((BaseWrapAdapter) mRecyclerView.getAdapter()).removeHead(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void setupRecyclerView() {
        // Same test as reLoad: cached data builds the grid now, otherwise the load's events drive
        // it.
        if (DataManager.getInstance().getFlashDatas() != null && DataManager.getInstance().getFlashDatas().size() > 0) {
            initAdapter();
        } else {
            DataManager.getInstance().getOnlineFlashData(getApplicationContext());
        }
    }

    /**
     * True only when the "guide" pref is false, no current theme is stored and a non-empty list is
     * cached.
     */
    private boolean canShow() {
        boolean pref = AppPrefsHelper.readPrefBool(this, "guide");
        FlashEntity currentFlash = DataManager.getInstance().getCurrentFlash(this);
        return !pref && currentFlash == null && DataManager.getInstance().getFlashDatas() != null && DataManager.getInstance().getFlashDatas().size() > 0;
    }

    @Override
    public void onItemClick(View view, BaseViewHolder pViewHolder, int pPosition, FlashEntity flashEntity) {
        mClickPosition = pPosition;
        // The preview receives the whole datas list together with the tapped index.
        IntentHelper.startPreView(this, pPosition, datas);

    }


    /**
     * A FlashEntity posted on the bus has its id recorded as unlocked.
     */
    @Subscribe
    public void onRewordEvent(FlashEntity flash) {
        AppPrefsHelper.addUnlockedTheme(flash.getId());
    }


    /**
     * With change false, the layout extends behind the status bar and keeps the default icon tint.
     * With change true, the bar gets an opaque colour and, from Android M, dark icons.
     */
    public void changeStatusBarColor(boolean change, @ColorRes int statusBarColor) {
        Window window = getWindow();
        if (!change) {
            // We want to change tint color to white again.
            // You can also record the flags in advance so that you can turn UI back completely if
            // you have set other flags before, such as translucent or full screen.

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(ResourceUtils.getColor(statusBarColor));
        } else {

            // First clear the translucent status bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // Then call setStatusBarColor.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // set  StatusBar
            window.getDecorView().setSystemUiVisibility(View.VISIBLE);
            // Turning off fitsSystemWindows on the root content child and reapplying insets stops
            // that child from being padded for the status bar.
            ViewGroup contentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
            View childView = contentView.getChildAt(0);
            if (childView != null) {
                ViewCompat.setFitsSystemWindows(childView, false);
                ViewCompat.requestApplyInsets(childView);
            }

            //change the color of StatusBar icon
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // This replaces the decor view's earlier flags with only the light-status-bar
                // flag, giving dark icons over the light bar colour.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            window.setStatusBarColor(ResourceUtils.getColor(statusBarColor));
        }
    }

    /**
     * EasyPermissions requires this callback; a denial leaves the banner and the dialog as they
     * are.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * Grant handling runs through the annotated checkPermissionTask instead.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }
}
