/*
 * Keeps the app locker's settings in one private SharedPreferences file. The set of locked package
 * names is stored as a string set, and every change reads the whole set, edits a copy and writes
 * it back. Package queries and lock-list changes are wrapped in Flowable.fromCallable, so they run
 * only on subscription, on whatever scheduler the subscriber picks. Typical use lists launchable
 * packages with getAllPackages, combines them with getLockPackages in getDefaultSecurity, then
 * toggles entries with changeLockPkgName or changeAllLockPkg. The memo answer, question position,
 * password style and usage-access flag are plain getters and setters.
 */
package com.android.applocker.data.applocksource;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.android.applocker.data.Security;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 软件锁数据：加锁包名、密码样式、密保问题都保存在SharedPreferences中
 */
public class ApplockDataImpl {

    /**
     * These names identify stored data; renaming any of them makes previously saved values
     * unreadable.
     */
    private static final String PREF_NAME = "applock_data";
    private static final String KEY_LOCK_PACKAGES = "lock_packages";
    private static final String KEY_MEMO_ANSWER = "memo_answer";
    private static final String KEY_MEMO_QUESTION_POSITION = "memo_question_position";
    private static final String KEY_UNLOCK_PASSWORD_STYLE = "unlock_password_style";
    private static final String KEY_ACTION_USAGE_ACCESS_SETTINGS = "action_usage_access_settings";

    /**
     * 默认推荐加锁的应用
     */
    private static final List<String> RECOMMEND_PACKAGES = Arrays.asList(
            "com.android.gallery3d", "com.google.android.apps.photos", "com.android.mms",
            "com.google.android.apps.messaging", "com.android.contacts", "com.google.android.contacts",
            "com.android.settings", "com.google.android.gm", "com.android.vending", "com.whatsapp",
            "com.facebook.katana", "com.facebook.orca", "com.instagram.android", "org.telegram.messenger");

    /**
     * The application context is kept, so holding this object does not retain the activity passed
     * in, e.g. BaseVerifyPasswordActivity's this.
     */
    private final Context mContext;
    private final SharedPreferences mPreferences;

    public ApplockDataImpl(Context context) {
        mContext = context.getApplicationContext();
        mPreferences = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 桌面上可启动的应用包名(不含本应用)
     */
    public Flowable<List<String>> getAllPackages() {
        return Flowable.fromCallable(() -> {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            // A LinkedHashSet keeps query order and lists an app with several launcher activities
            // only once.
            Set<String> packages = new LinkedHashSet<>();
            for (ResolveInfo info : mContext.getPackageManager().queryIntentActivities(intent, 0)) {
                String packageName = info.activityInfo.packageName;
                // This app's own package is left out, so it never appears among the lockable apps.
                if (!mContext.getPackageName().equals(packageName)) {
                    packages.add(packageName);
                }
            }
            return new ArrayList<>(packages);
        });
    }

    public Flowable<List<String>> getLockPackages() {
        return Flowable.fromCallable(() -> new ArrayList<>(getLockPackagesLocal()));
    }

    public Set<String> getLockPackagesLocal() {
        // The set returned by getStringSet must not be modified, and callers such as
        // changeLockPkgName add to and remove from the result, so a copy is returned. When nothing
        // has been saved, the copy is empty.
        return new HashSet<>(mPreferences.getStringSet(KEY_LOCK_PACKAGES, Collections.emptySet()));
    }

    /**
     * One Security per installed package: recommended ones first, then by label.
     */
    public Flowable<Security> getDefaultSecurity(List<String> packages, List<String> lockPackages) {
        return Flowable.fromCallable(() -> {
            PackageManager pm = mContext.getPackageManager();
            List<Security> result = new ArrayList<>();
            for (String packageName : packages) {
                // If the package cannot be found, for example because it was uninstalled after
                // listing, the package name serves as the label.
                String appName = packageName;
                try {
                    ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                    appName = String.valueOf(info.loadLabel(pm));
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                result.add(new Security(packageName, appName, lockPackages.contains(packageName),
                        RECOMMEND_PACKAGES.contains(packageName)));
            }
            // Recommended apps sort before the others, and ties are ordered by label ignoring
            // case. For example, a recommended "Settings" comes before a plain "Alarm", and
            // "alarm" comes before "Browser".
            Collections.sort(result, (a, b) -> a.isRecommend() != b.isRecommend()
                    ? (a.isRecommend() ? -1 : 1) : a.getAppName().compareToIgnoreCase(b.getAppName()));
            return result;
        }).flatMap(Flowable::fromIterable);
    }

    /**
     * With isDefault, the installed recommended apps join the lock list (origin is updated too).
     */
    public Flowable<Boolean> saveRecommendPkg(List<String> origin, boolean isDefault) {
        return Flowable.fromCallable(() -> {
            // When isDefault is false, nothing is written and the stream emits false.
            if (isDefault) {
                PackageManager pm = mContext.getPackageManager();
                for (String packageName : RECOMMEND_PACKAGES) {
                    // A non-null launch intent is taken to mean the app is installed and
                    // launchable. Entries already present are skipped. origin is added to in
                    // place, so the caller must pass a mutable list; an Arrays.asList list would
                    // throw on add.
                    if (!origin.contains(packageName) && pm.getLaunchIntentForPackage(packageName) != null) {
                        origin.add(packageName);
                    }
                }
                // The merged set replaces the stored lock set entirely.
                saveLockPackages(new HashSet<>(origin));
            }
            return isDefault;
        });
    }

    public Flowable<List<String>> changeLockPkgName(boolean isLock, String packageName) {
        return Flowable.fromCallable(() -> {
            Set<String> packages = getLockPackagesLocal();
            if (isLock) {
                packages.add(packageName);
            } else {
                packages.remove(packageName);
            }
            // Adding a package already present or removing one that is absent leaves the set
            // unchanged, but it is still written.
            saveLockPackages(packages);
            // The list follows HashSet iteration order, not the order of additions.
            return new ArrayList<>(packages);
        });
    }

    public Flowable<Boolean> changeAllLockPkg(boolean isLock, List<Security> securities) {
        return Flowable.fromCallable(() -> {
            Set<String> packages = getLockPackagesLocal();
            for (Security security : securities) {
                if (isLock) {
                    packages.add(security.getPackageName());
                } else {
                    packages.remove(security.getPackageName());
                }
            }
            saveLockPackages(packages);
            // The stream always emits true once the write is queued.
            return true;
        });
    }

    public boolean isLockPackage(String packageName) {
        // Only reading, so no copy is needed; with nothing saved this returns false.
        return mPreferences.getStringSet(KEY_LOCK_PACKAGES, Collections.emptySet()).contains(packageName);
    }

    private void saveLockPackages(Set<String> packages) {
        // apply writes to disk asynchronously, but the in-memory preferences update at once, so an
        // immediate read sees the new set.
        mPreferences.edit().putStringSet(KEY_LOCK_PACKAGES, packages).apply();
    }

    public String getMemoAnswer() {
        // Returns an empty string until an answer has been saved.
        return mPreferences.getString(KEY_MEMO_ANSWER, "");
    }

    public void setMemoAnswer(String answer) {
        mPreferences.edit().putString(KEY_MEMO_ANSWER, answer).apply();
    }

    public int getMemoQuestionPosition() {
        // Returns 0 when no position has been saved.
        return mPreferences.getInt(KEY_MEMO_QUESTION_POSITION, 0);
    }

    public void setMemoQuestionPosition(int position) {
        mPreferences.edit().putInt(KEY_MEMO_QUESTION_POSITION, position).apply();
    }

    /**
     * 0 none yet, 1 PIN, 2 pattern.
     */
    public int getUnlockPasswordStyle() {
        return mPreferences.getInt(KEY_UNLOCK_PASSWORD_STYLE, 0);
    }

    public void setUnlockPasswordStyle(int style) {
        mPreferences.edit().putInt(KEY_UNLOCK_PASSWORD_STYLE, style).apply();
    }

    public void setActionUsageAccessSettings(boolean isShow) {
        mPreferences.edit().putBoolean(KEY_ACTION_USAGE_ACCESS_SETTINGS, isShow).apply();
    }

    public boolean hasActionUsageAccessSettings() {
        // Returns false until setActionUsageAccessSettings has been called.
        return mPreferences.getBoolean(KEY_ACTION_USAGE_ACCESS_SETTINGS, false);
    }
}
