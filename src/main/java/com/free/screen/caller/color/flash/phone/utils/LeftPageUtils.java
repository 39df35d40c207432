/*
 * Keeps a process-wide map from component key to app, which serves as the left page's extra app
 * list; addApps and removeApps edit it in place.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.text.TextUtils;

import com.hello.launcher.AppInfo;
import com.hello.launcher.util.ComponentKey;

import java.util.HashMap;
import java.util.List;

/**
 * 左滑页面的业务相关工具栏
 */
public class LeftPageUtils {

    /**
     * A plain HashMap with no synchronization, shared through this static field.
     */
    public static final HashMap<ComponentKey, AppInfo> sComponentToAppMap = new HashMap<>();

    /**
     * 更新添加到左滑更多app显示
     */
    public static void addApps(List<AppInfo> targetInfos){
        try {
            if (targetInfos == null || targetInfos.isEmpty()) {
                return;
            }
            for (AppInfo app1 : targetInfos) {
                // Skipped: apps with no target component, this app's splash activity, a null key,
                // or a key already present. The first AppInfo stored for a key therefore stays
                // until removed. Any exception stops the rest of the loop silently.
                ComponentKey key = app1.toComponentKey();
                if (app1.getTargetComponent() != null &&
                        !TextUtils.equals(app1.getTargetComponent().getClassName(), "com.free.screen.caller.color.flash.phone.ui.splash.SplashActivity") &&
                        key != null && !sComponentToAppMap.containsKey(key)) {
                    sComponentToAppMap.put(app1.toComponentKey(), app1);
                }
            }
        } catch (Exception e){
        }
    }

    /**
     * 更新删除左滑更多app显示数据
     */
    public static void removeApps(List<AppInfo> targetInfos){
        if (targetInfos == null || targetInfos.isEmpty()) {
            return;
        }
        for (AppInfo info : targetInfos) {
            // Removing a key that is absent does nothing.
            sComponentToAppMap.remove(info.toComponentKey());
        }
    }
}
