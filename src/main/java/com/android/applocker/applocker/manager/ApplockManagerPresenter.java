/*
 * Loads the app list for the lock manager screen, changes which packages are locked, and polls for
 * granted permissions, reporting each result to the view on the UI thread. Loading is a chain of
 * steps: startLoading fetches all packages, getLockPackages fetches the locked ones,
 * getDefaultSecurity collects Security entries, and saveRecommendPkg saves the recommendation and
 * then shows the list. Most work runs on the io scheduler and is delivered on the ui scheduler.
 * Subscriptions go into mSubscriptions, except the loading and polling ones, which live in their
 * own fields and are disposed separately. setDefault and setTargetPermission only take effect if
 * called before the step that reads them.
 */
package com.android.applocker.applocker.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.applocker.data.Security;
import com.android.applocker.data.applocksource.ApplockDataImpl;
import com.android.applocker.util.FloatWindowManager;
import com.android.applocker.util.MIUIHelperUtils;
import com.android.applocker.util.schedulers.SchedulerProvider;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 软件锁Presenter
 */

public class ApplockManagerPresenter implements ApplockManagerContract.Presenter {

    /**
     * Holds the short-lived subscriptions. unsubscribe clears it but leaves it usable, so later
     * calls can still add to it.
     */
    private CompositeDisposable mSubscriptions;
    private ApplockDataImpl mData;
    private ApplockManagerContract.View mApplockView;
    /**
     * Kept out of mSubscriptions, so unsubscribe does not stop a running load;
     * stopLoadingSubscription is the way to stop it.
     */
    private Disposable mLoadingSubscription;//包列表加载监听器
    private Disposable mAutonTimerDisposable; // 每隔500毫秒查询一次权限是否成功开启
    /**
     * Guards subscribe so the load chain runs once; setStart(false) allows the next subscribe to
     * reload.
     */
    private boolean isStart; // 是否已开始加载
    /**
     * Read when getDefaultSecurity completes, not when loading starts, so a later setDefault call
     * can still change what saveRecommendPkg receives.
     */
    private boolean isDefault; //是否设置默认保护程序
    /**
     * Only the value "FLOAT" changes what the polling in autoTimerPermission checks.
     */
    private String mTargetPermission; //跳转指定权限，用于返回检查成功的权限

    /**
     * 构造函数
     */
    public ApplockManagerPresenter(ApplockDataImpl data, ApplockManagerContract.View applockView) {
        this.mData = data;
        this.mApplockView = applockView;
        this.mSubscriptions = new CompositeDisposable();
        // Hands this presenter to the view at construction, so the view can call back as soon as
        // the presenter exists.
        mApplockView.setPresenter(this);
    }

    /**
     * 设置是否已开始加载
     */
    @Override
    public void setStart(boolean isStart) {
        this.isStart = isStart;
    }

    /**
     * 设置是否默认保护程序
     */
    @Override
    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * 读取本地锁定列表并通知界面
     */
    @Override
    public void saveSelectLockApp() {
        // getLockPackagesLocal() is called right away on the calling thread, because it is an
        // argument; only the emission and list-building move to the io scheduler. The view
        // receives only the count.
        mSubscriptions.add(Flowable.fromIterable(mData.getLockPackagesLocal())
                .toList()
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(list -> {
                    mApplockView.clickProtectApp(list.size());
                }));

    }

    /**
     * 改变包保护状态
     */
    @Override
    public void changeLockPkgName(boolean isLock, String packageName) {
        // A null or empty package name is ignored, so no progress indicator is shown for it.
        if (!TextUtils.isEmpty(packageName)) {
            // The second subscribeOn(ui) makes showProgress in doOnSubscribe run on the UI thread,
            // while the data call itself subscribes on io. The view then gets the new size of the
            // locked list.
            mSubscriptions.add(mData.changeLockPkgName(isLock, packageName)
                    .subscribeOn(SchedulerProvider.getInstance().io())
                    .doOnSubscribe(subscription -> mApplockView.showProgress())
                    .subscribeOn(SchedulerProvider.getInstance().ui())
                    .observeOn(SchedulerProvider.getInstance().ui())
                    .subscribe(packages -> mApplockView.changeLockPkgSize(packages.size())));
        }
    }

    /**
     * 改变所有包名的保护状态
     */
    @Override
    public void changeAllLockPkgName(boolean isLock, List<Security> packages) {
        // hiddenProgress is called on success and on error, so the progress shown at subscription
        // never stays on screen after a failure.
        Disposable disposable = mData.changeAllLockPkg(isLock, packages)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .doOnSubscribe(subscription -> mApplockView.showProgress())
                .subscribeOn(SchedulerProvider.getInstance().ui())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(isSuccess -> mApplockView.hiddenProgress(), throwable -> {
                    mApplockView.hiddenProgress();
                });
        mSubscriptions.add(disposable);
    }

    /**
     * 获取用户对于找回密码的问题回答
     * @return 非空字符为设置过密码问题
     */
    @Override
    public String getMemoAnswer() {
        return mData.getMemoAnswer();
    }

    @Override
    public void subscribe() {
        // Only the first call starts loading. Repeated calls, for example on every resume, do
        // nothing until setStart(false).
        if (!isStart) {
            startLoading();
            isStart = true;
        }
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.clear();
    }

    private void startLoading() {
        // Disposes any load still in flight before starting a new one, so two result chains never
        // reach the view.
        stopLoadingSubscription();
        mLoadingSubscription = mData.getAllPackages()
                .subscribeOn(SchedulerProvider.getInstance().io())
                .doOnSubscribe(subscription -> mApplockView.showProgress())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(this::getLockPackages);
    }

    @Override
    public void stopLoadingSubscription() {
        if (mLoadingSubscription != null && !mLoadingSubscription.isDisposed()) {
            mLoadingSubscription.dispose();
        }
    }

    /**
     * 定时获取权限
     */
    @Override
    public void autoTimerPermission(Context context) {
        // Cancels any earlier timer first, so only one polling loop runs.
        cancelAutoTimerPermission();
        // Checks every 500 ms on the UI thread; for example, about three checks have run 1.5 s
        // after the call. Errors are swallowed, which ends the timer without a callback.
        mAutonTimerDisposable = Flowable.interval(500, TimeUnit.MILLISECONDS)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // When usage access is found, the view is told and polling stops. The
                        // overlay check runs only while usage access is still missing and the
                        // target is "FLOAT". On a match it notifies the view but does not cancel
                        // the timer, so it can fire again on later ticks.
                        if (MIUIHelperUtils.getAccessPermission(context)) {
                            mApplockView.dataUsePermissionSuccess();
                            cancelAutoTimerPermission();
                        } else if ("FLOAT".equals(mTargetPermission) &&
                                FloatWindowManager.getInstance().checkPermission(context)) {
                            mApplockView.floatPermissionSuccess();
                        }
                    }
                }, throwable -> {
                });
    }

    @Override
    public void cancelAutoTimerPermission() {
        if (mAutonTimerDisposable != null && !mAutonTimerDisposable.isDisposed()) {
            mAutonTimerDisposable.dispose();
        }
    }

    /**
     * Second step of the load chain: `list` holds all packages and is passed on with the locked
     * packages.
     */
    private void getLockPackages(List<String> list) {
        mSubscriptions.add(mData.getLockPackages()
        .subscribeOn(SchedulerProvider.getInstance().io())
        .observeOn(SchedulerProvider.getInstance().ui())
        .subscribe(lockPackages -> getDefaultSecurity(list, lockPackages)));
    }

    /**
     * 获取默认保护软件列表
     */
    private void getDefaultSecurity(List<String> list, List<String> lockPackages) {
        // Filled one item at a time as the data layer emits. saveRecommendPkg runs only on
        // completion; on an error it is never called and the view is never shown.
        List<Security> result = new ArrayList<>();
        mSubscriptions.add(mData.getDefaultSecurity(list, lockPackages)
        .subscribeOn(SchedulerProvider.getInstance().io())
        .observeOn(SchedulerProvider.getInstance().ui())
        .subscribe(result::add, throwable -> {}, () -> saveRecommendPkg(lockPackages, result, isDefault)));
    }

    /**
     * `origin` is the locked-package list; its size is what the view shows as the count.
     */
    private void saveRecommendPkg(List<String> origin, List<Security> securityList, boolean isDefault) {
        // The view is shown on both error and completion, so the list still appears if saving the
        // recommendation fails. Emitted values are ignored.
        mSubscriptions.add(mData.saveRecommendPkg(origin, isDefault)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui()).subscribe(result -> {},
                        throwable -> mApplockView.showLockDefaultAppPkg(securityList, origin.size()),
                        () -> mApplockView.showLockDefaultAppPkg(securityList, origin.size())));
    }

    /**
     * 设置用户统计权限提示对话框
     */
    @Override
    public void setActionUsageAccessSettings(boolean isShow) {
        mData.setActionUsageAccessSettings(isShow);
    }

    /**
     * 用户统计权限提示对话框
     */
    @Override
    public boolean hasActionUsageAccessSettings() {
        return mData.hasActionUsageAccessSettings();
    }

    @Override
    public void setTargetPermission(String targetPermission) {
        this.mTargetPermission = targetPermission;
    }
}
