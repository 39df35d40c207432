/*
 * Loads launcher apps on an io thread, then on the main thread hands the view the full list and
 * the hidden subset. getAllApps builds the full list with hidden apps first, each group sorted by
 * title. getHiddenApps then reorders the hidden subset by the package order stored through
 * saveHideAppsOrder, leaving unlisted apps in title order after them. The only state is the
 * subscription of the latest load, which detachView disposes.
 */
package com.free.screen.caller.color.flash.phone.ui.hideapps.mvp;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;
import android.text.TextUtils;

import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.google.android.apps.nexuslauncher.CustomAppFilter;
import com.hello.launcher.AppInfo;
import com.hello.launcher.IconCache;
import com.hello.launcher.LauncherAppState;
import com.hello.launcher.compat.LauncherAppsCompat;
import com.hello.launcher.util.ComponentKey;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HideAppsInteractor implements HideAppsContract.Interactor {
    private Disposable mAllAppsDisposable;

    @Override
    public void detachView() {
        RxJavaUtils.dispose(mAllAppsDisposable);
    }

    @Override
    public void loadAllApps(Context context, HideAppsContract.View view, boolean delay) {
        // The whole scan runs inside create, so it happens on the io scheduler once subscribed;
        // with delay true the single result is held 350 ms before delivery, otherwise 0 ms.
        mAllAppsDisposable = Observable.create((ObservableOnSubscribe<List<AppInfo>>) emitter -> {
            emitter.onNext(getAllApps(context));
            emitter.onComplete();
        }).delay(delay ? 350 : 0, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseConsumerNext<List<AppInfo>>() {
                    @Override
                    public void accept(List<AppInfo> list) {
                        super.accept(list);
                        if (view != null) {
                            view.showAllApps(list);
                            // The hidden subset is filtered from the very list just delivered, so
                            // both views work on the same AppInfo objects.
                            view.showHiddenApps(getHiddenApps(context, list));
                        }
                    }
                });
    }

    private List<AppInfo> getAllApps(Context context) {
        List<AppInfo> unHidden = new ArrayList<>();
        List<AppInfo> hidden = new ArrayList<>();
        List<ComponentName> added = new ArrayList<>();
        UserHandle user = android.os.Process.myUserHandle();
        IconCache iconCache = LauncherAppState.getInstance(context).getIconCache();
        List<LauncherActivityInfo> intentActivities = LauncherAppsCompat.getInstance(context).getActivityList(null, user);

        for (LauncherActivityInfo info : intentActivities) {
            // Two hard-coded packages are left out, and a component already seen is skipped, so an
            // activity listed twice yields one entry.
            if (TextUtils.equals(info.getComponentName().getPackageName(), "com.free.screen.caller.color.flash.phone")
                    || TextUtils.equals(info.getComponentName().getPackageName(), "com.cashgo.android")
                    || added.contains(info.getComponentName())) {
                continue;
            }
            added.add(info.getComponentName());
            AppInfo appInfo = new AppInfo(context, info, user);
            iconCache.getTitleAndIcon(appInfo, false);

            // checked starts as the stored hidden state, which the selection grid shows as ticked.
            appInfo.checked = CustomAppFilter.isHiddenByUser(context, new ComponentKey(appInfo.componentName, appInfo.user));
            if (appInfo.checked) {
                hidden.add(appInfo);
            } else {
                unHidden.add(appInfo);
            }
        }
        sort(hidden);
        sort(unHidden);
        // Example: hidden {Zoom, Camera} and visible {maps, Clock} become Camera, Zoom, Clock,
        // maps, since the title sort ignores case.
        unHidden.addAll(0, hidden);
        return unHidden;
    }

    private void sortCheckList(List<AppInfo> list) {
        // The stored order is a list of package names; each name pulls the first title-sorted app
        // with that package to the front, in stored order, so an app with two launcher activities
        // moves only one. Example: stored [b, a] over A(a), B(b), C(c) gives B, A, C.
        List<String> hideAppsOrder = LauncherPrefHelper.getHideAppsOrder();
        sort(list);
        List<AppInfo> sortedHideApps = new ArrayList<>();
        for (String s : hideAppsOrder) {
            AppInfo hideApp = null;
            for (AppInfo info : list) {
                if (info.componentName.getPackageName().equals(s)) {
                    hideApp = info;
                    break;
                }
            }
            if (hideApp != null) {
                list.remove(hideApp);
                sortedHideApps.add(hideApp);
            }
        }
        list.addAll(0, sortedHideApps);
    }

    @Override
    public void sort(List<AppInfo> datas) {
        Collections.sort(datas, (o1, o2) -> {
            // A null title compares as the empty string and so sorts first; trimming and
            // lowercasing make the comparison ignore case and surrounding spaces.
            String title1 = o1.title == null ? "" : ((String) o1.title).trim().toLowerCase();
            String title2 = o2.title == null ? "" : ((String) o2.title).trim().toLowerCase();
            return title1.compareTo(title2);
        });
    }

    @Override
    public void saveHideAppsOrder(List<AppInfo> hideApps) {
        List<String> order = new ArrayList<>();
        for (AppInfo info : hideApps) {
            // The package of each app's target component is stored in list order, which
            // sortCheckList reads back.
            order.add(info.getTargetComponent().getPackageName());
        }
        LauncherPrefHelper.saveHideAppsOrder(order);
    }

    private List<AppInfo> getHiddenApps(Context context, List<AppInfo> list) {
        List<AppInfo> hiddenApps = new ArrayList<>();
        for (AppInfo appInfo : list) {
            // Hidden state is read again from the filter rather than from the checked flag.
            if (CustomAppFilter.isHiddenByUser(context, new ComponentKey(appInfo.componentName, appInfo.user))) {
                hiddenApps.add(appInfo);
            }
        }
        sortCheckList(hiddenApps);
        return hiddenApps;
    }
}
