package com.android.applocker.applocker.password;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.applocker.NativeAdsManager;
import com.android.applocker.R;
import com.android.applocker.applocker.manager.ApplockManager;
import com.android.applocker.applocker.manager.ApplockManagerActivity;
import com.android.applocker.base.BaseVerifyPasswordActivity;
import com.android.applocker.util.AppLockerStatistics;

/**
 * 解锁界面：从快捷方式进入(验证后打开软件锁列表)，或被加锁应用切到前台时由ApplockManager打开。
 */
public class AppLockVerifyPasswordActivity extends BaseVerifyPasswordActivity {

    private static final String EXTRA_OPEN_MANAGER = "extra_open_manager";
    private static final String EXTRA_LOCK_PACKAGE = "extra_lock_package";

    private boolean isOpenManager;
    private String mLockPackage;
    private NativeAdsManager mNativeAdsManager;

    public static void start(Context context, boolean isOpenManager) {
        Intent intent = new Intent(context, AppLockVerifyPasswordActivity.class);
        intent.putExtra(EXTRA_OPEN_MANAGER, isOpenManager);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 锁住切到前台的应用
     */
    public static void startLockApp(Context context, String packageName) {
        Intent intent = new Intent(context, AppLockVerifyPasswordActivity.class);
        intent.putExtra(EXTRA_LOCK_PACKAGE, packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        readIntent(getIntent());
        super.onCreate(savedInstanceState);
        loadNativeAd();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readIntent(intent);
        setBackgroundResource();
    }

    private void readIntent(Intent intent) {
        isOpenManager = intent.getBooleanExtra(EXTRA_OPEN_MANAGER, false);
        mLockPackage = intent.getStringExtra(EXTRA_LOCK_PACKAGE);
    }

    /**
     * Also shows the locked app's icon and name on the lock screen.
     */
    @Override
    public void setBackgroundResource() {
        super.setBackgroundResource();
        ImageView screenImage = findViewById(R.id.applock_screen_img);
        TextView screenTitle = findViewById(R.id.applock_screen_title);
        if (screenImage == null || screenTitle == null) {
            return;
        }
        if (TextUtils.isEmpty(mLockPackage)) {
            screenImage.setImageResource(R.drawable.ic_app_locker);
            screenTitle.setText(R.string.app_locker_module_app_name);
            return;
        }
        PackageManager pm = getPackageManager();
        try {
            screenImage.setImageDrawable(pm.getApplicationIcon(mLockPackage));
            screenTitle.setText(pm.getApplicationInfo(mLockPackage, 0).loadLabel(pm));
        } catch (PackageManager.NameNotFoundException e) {
            screenTitle.setText(mLockPackage);
        }
    }

    private void loadNativeAd() {
        mNativeAdsManager = NativeAdsManager.create(this, null);
        if (mNativeAdsManager == null) {
            return;
        }
        ViewGroup adContainer = findViewById(R.id.applock_ad_container);
        if (mNativeAdsManager.isAdOk()) {
            mNativeAdsManager.showAd(adContainer);
            return;
        }
        mNativeAdsManager.loadAd(new NativeAdsManager.AdLoadCallback() {
            @Override
            public void onAdsLoaded() {
                if (!isFinishing()) {
                    mNativeAdsManager.showAd(adContainer);
                }
            }

            @Override
            public void onAdsError(String error) {
            }

            @Override
            public void onAdsClick() {
                AppLockerStatistics.onEvent("applock_ad_click");
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mNativeAdsManager != null) {
            mNativeAdsManager.setAdLoadCallback(null);
            mNativeAdsManager.onDetachedFromParent();
            mNativeAdsManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void verifyFinish() {
        AppLockerStatistics.onEvent("applock_verify_success");
        if (!TextUtils.isEmpty(mLockPackage)) {
            ApplockManager.getInstance(this).unlockPackage(mLockPackage);
        } else if (isOpenManager) {
            ApplockManagerActivity.start(this);
        }
        finish();
    }

    /**
     * Leaving without the password hides the locked app behind the home screen.
     */
    @Override
    public void setVerifyPasswordEvent() {
        if (!TextUtils.isEmpty(mLockPackage)) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);
        }
    }
}
