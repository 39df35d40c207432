/*
 * Turns launcher AppInfo entries into AppsModel rows for the notification list and orders them.
 * Each row's enabled flag copies the manager switch from NotifyDataImpl. Its open flag starts true
 * and is cleared when the package is in either saved preference set or is a system app.
 * getSortData then places closed rows before open ones, while getDefaultList separately gathers
 * system-app package names.
 */
package com.free.screen.caller.color.flash.phone.notificationclean.utils;

import android.content.ComponentName;
import android.content.Context;

import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.notify.notifysource.NotifyDataImpl;
import com.free.screen.caller.color.flash.phone.unread.model.AppsModel;
import com.hello.launcher.AppInfo;
import com.hello.launcher.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class NotificationDataUtils {
    public static ArrayList<AppsModel> getSortData(Context context, ArrayList<AppInfo> pkgs) {
        ArrayList<AppsModel> dataList = changeType(context, pkgs);
        // Boolean ordering puts false before true and the sort is stable, so open flags [true,
        // false, true] become [false, true, true], with each group keeping its input order.
        Collections.sort(dataList, (o1, o2) -> ((Boolean) o1.isOpen()).compareTo(o2.isOpen()));
        return dataList;
    }

    private static ArrayList<AppsModel> changeType(Context context, ArrayList<AppInfo> pkgs) {
        // Both sets are read once per call, before the loop starts.
        Set<String> filterList = LauncherPrefHelper.getNotificationIgnoreList();
        Set<String> notificationFilterList = LauncherPrefHelper.getNotificationFilterList();
        ArrayList<AppsModel> appsModels = new ArrayList<>();
        for (int i = 0; i < pkgs.size(); i++) {
            AppInfo info = pkgs.get(i);
            // Entries without a target component are kept and stay open, because every package
            // check below needs a component.
            if (info.getTargetComponent() != null) {
                // The app's own splash activity is left out of the result.
                if (info.getTargetComponent().getClassName().equals("com.free.screen.caller.color.flash.phone.ui.splash.SplashActivity")) {
                    continue;
                }
            }

            AppsModel item = new AppsModel();
            item.setAppInfo(pkgs.get(i));
            // Every row gets the same enabled value, the current state of the manager switch.
            if (NotifyDataImpl.getInstance(context).isManagerSwitch()) {
                item.setEanbled(true);
            } else {
                item.setEanbled(false);
            }
            item.setOpen(true);
            ComponentName componentName = info.getTargetComponent();
            if (componentName != null) {
                if (filterList.contains(componentName.getPackageName()) || notificationFilterList.contains(componentName.getPackageName())) {
                    item.setOpen(false);
                }
                if (Utilities.isSystemApp(context,componentName.getPackageName())) {
                    item.setOpen(false);
                }
            }

            appsModels.add(item);
        }

        return appsModels;
    }

    public static List<String> getDefaultList(Context context, ArrayList<AppInfo> list) {
        List<String> defaultFilterList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ComponentName componentName = list.get(i).getTargetComponent();
            if (componentName != null) {
                if (Utilities.isSystemApp(context,componentName.getPackageName())) {
                    // Adds one name per matching AppInfo, so a package that appears twice in the
                    // input is added twice.
                    defaultFilterList.add(componentName.getPackageName());
                }
            }
        }
        return defaultFilterList;
    }
}
