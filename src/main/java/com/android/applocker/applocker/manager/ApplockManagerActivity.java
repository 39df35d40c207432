package com.android.applocker.applocker.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.applocker.R;
import com.android.applocker.applocker.setting.BaseApplockSettingActivity;
import com.android.applocker.data.Security;
import com.android.applocker.data.applocksource.ApplockDataImpl;
import com.android.applocker.util.AppLockerStatistics;
import com.android.applocker.util.FloatWindowManager;
import com.android.applocker.util.MIUIHelperUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 软件锁列表：已安装应用、推荐加锁应用，单个或全部加锁/解锁
 */
public class ApplockManagerActivity extends BaseApplockSettingActivity implements ApplockManagerContract.View {

    private ApplockManagerContract.Presenter mPresenter;
    private ProgressBar mProgressBar;
    private TextView mLockCountText;
    private CheckBox mLockAllCheck;
    private View mPermissionLayout;
    private Button mProtectButton;
    private boolean mIsDefault;
    private final List<Security> mSecurities = new ArrayList<>();
    private final AppAdapter mAdapter = new AppAdapter();

    public static void start(Context context) {
        Intent intent = new Intent(context, ApplockManagerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applock_manager_activity);
        Toolbar toolbar = findViewById(R.id.applock_toolbar);
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        } else {
            toolbar.setVisibility(View.GONE);
        }
        getSupportActionBar().setTitle(R.string.app_locker_module_app_name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mProgressBar = findViewById(R.id.applock_progress);
        mLockCountText = findViewById(R.id.applock_lock_count_txt);
        mLockAllCheck = findViewById(R.id.applock_lock_all_check);
        mPermissionLayout = findViewById(R.id.applock_permission_llyt);
        mProtectButton = findViewById(R.id.applock_protect_btn);
        RecyclerView recyclerView = findViewById(R.id.applock_app_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.applock_permission_btn).setOnClickListener(v -> requestPermission());
        mProtectButton.setOnClickListener(v -> mPresenter.saveSelectLockApp());
        mLockAllCheck.setOnClickListener(v -> {
            boolean isLock = mLockAllCheck.isChecked();
            for (Security security : mSecurities) {
                security.setLock(isLock);
            }
            mAdapter.notifyDataSetChanged();
            mPresenter.changeAllLockPkgName(isLock, new ArrayList<>(mSecurities));
            refreshLockCount(isLock ? mSecurities.size() : 0);
        });

        new ApplockManagerPresenter(new ApplockDataImpl(this), this);
        // No security answer yet means the password was never set up: run the setup first and
        // lock the recommended apps by default once it is done.
        if (TextUtils.isEmpty(mPresenter.getMemoAnswer())) {
            mIsDefault = true;
            mPresenter.setDefault(true);
            startSettingPasswordFragment(true, false);
        } else {
            mPresenter.subscribe();
        }
        AppLockerStatistics.onEvent("applock_manager_show");
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshPermissionLayout();
    }

    @Override
    protected void onDestroy() {
        mPresenter.unsubscribe();
        mPresenter.stopLoadingSubscription();
        mPresenter.cancelAutoTimerPermission();
        super.onDestroy();
    }

    @Override
    public void startMainFragment() {
        mSetupMode = false;
        mPresenter.subscribe();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.applock_manager_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.applock_menu_change_password) {
            startSettingPasswordFragment(false, false);
        } else if (id == R.id.applock_menu_change_style) {
            startSettingPasswordFragment(false, true);
        } else if (id == R.id.applock_menu_security_question) {
            startMemoSettingFragment(false);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void setPresenter(ApplockManagerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void clickProtectApp(int size) {
        mProtectButton.setVisibility(View.GONE);
        Toast.makeText(this, getString(R.string.applock_lock_count, size), Toast.LENGTH_SHORT).show();
        checkUsagePermissionTip();
    }

    @Override
    public void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hiddenProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void changeLockPkgSize(int size) {
        hiddenProgress();
        refreshLockCount(size);
    }

    @Override
    public void dataUsePermissionSuccess() {
        refreshPermissionLayout();
        Intent intent = new Intent(this, ApplockManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    public void floatPermissionSuccess() {
        // Overlay granted: go on to usage access, which ends the polling once granted.
        mPresenter.setTargetPermission(null);
        openSettings(Settings.ACTION_USAGE_ACCESS_SETTINGS, false);
    }

    @Override
    public void showLockDefaultAppPkg(List<Security> securities, int lockSize) {
        hiddenProgress();
        mSecurities.clear();
        mSecurities.addAll(securities);
        // The recommended apps were saved as locked along with the list (ApplockDataImpl.saveRecommendPkg).
        if (mIsDefault) {
            for (Security security : mSecurities) {
                if (security.isRecommend()) {
                    security.setLock(true);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        refreshLockCount(lockSize);
        mProtectButton.setVisibility(mIsDefault ? View.VISIBLE : View.GONE);
    }

    private void refreshLockCount(int size) {
        mLockCountText.setText(getString(R.string.applock_lock_count, size));
        mLockAllCheck.setChecked(!mSecurities.isEmpty() && size >= mSecurities.size());
    }

    private boolean hasAllPermission() {
        return MIUIHelperUtils.getAccessPermission(this) && FloatWindowManager.getInstance().checkPermission(this);
    }

    private void refreshPermissionLayout() {
        mPermissionLayout.setVisibility(hasAllPermission() ? View.GONE : View.VISIBLE);
    }

    /**
     * 首次加锁时提示开启权限
     */
    private void checkUsagePermissionTip() {
        if (hasAllPermission() || mPresenter.hasActionUsageAccessSettings()) {
            return;
        }
        mPresenter.setActionUsageAccessSettings(true);
        new AlertDialog.Builder(this)
                .setMessage(R.string.applock_permission_tip)
                .setPositiveButton(R.string.applock_permission_open, (dialog, which) -> requestPermission())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void requestPermission() {
        if (!FloatWindowManager.getInstance().checkPermission(this)) {
            mPresenter.setTargetPermission("FLOAT");
            openSettings(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, true);
        } else if (!MIUIHelperUtils.getAccessPermission(this)) {
            mPresenter.setTargetPermission(null);
            openSettings(Settings.ACTION_USAGE_ACCESS_SETTINGS, false);
        } else {
            return;
        }
        mPresenter.autoTimerPermission(getApplicationContext());
    }

    private void openSettings(String action, boolean withPackage) {
        Intent intent = new Intent(action);
        if (withPackage) {
            intent.setData(Uri.parse("package:" + getPackageName()));
        }
        try {
            startActivity(intent);
        } catch (Exception e) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    private void onItemClick(Security security, int position) {
        security.setLock(!security.isLock());
        mAdapter.notifyItemChanged(position);
        mPresenter.changeLockPkgName(security.isLock(), security.getPackageName());
        AppLockerStatistics.onEvent(security.isLock() ? "applock_lock_app" : "applock_unlock_app");
        if (security.isLock()) {
            checkUsagePermissionTip();
        }
    }

    private class AppAdapter extends RecyclerView.Adapter<AppHolder> {

        @NonNull
        @Override
        public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.applock_app_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AppHolder holder, int position) {
            Security security = mSecurities.get(position);
            holder.nameText.setText(security.getAppName());
            holder.recommendText.setVisibility(security.isRecommend() ? View.VISIBLE : View.GONE);
            holder.lockCheck.setChecked(security.isLock());
            try {
                holder.iconImage.setImageDrawable(getPackageManager().getApplicationIcon(security.getPackageName()));
            } catch (Exception e) {
                holder.iconImage.setImageResource(android.R.drawable.sym_def_app_icon);
            }
            holder.itemView.setOnClickListener(v -> onItemClick(security, holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return mSecurities.size();
        }
    }

    private static class AppHolder extends RecyclerView.ViewHolder {
        ImageView iconImage;
        TextView nameText;
        TextView recommendText;
        CheckBox lockCheck;

        AppHolder(View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.applock_item_icon);
            nameText = itemView.findViewById(R.id.applock_item_name);
            recommendText = itemView.findViewById(R.id.applock_item_recommend);
            lockCheck = itemView.findViewById(R.id.applock_item_lock);
        }
    }
}
