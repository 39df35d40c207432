/*
 * Hosts app widgets for the launcher and builds the widget picker's contents. loadWidgets gathers
 * system widget providers and shortcut config activities from other packages, lets
 * CustomWidgetsHelper add this app's own entries to the same list, and groups everything by
 * package. createView makes desktop views: custom items get one of this app's widget views, picked
 * by the provider class name suffix, and other items get a host view from the system.
 * bindNewWidget allocates and binds ids for new system widgets.
 */
package com.hello.launcher.widget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import com.free.screen.caller.color.flash.phone.appwidget.CustomWidgetsHelper;
import com.free.screen.caller.color.flash.phone.appwidget.ICustomWidget;
import com.free.screen.caller.color.flash.phone.clean.CleanWidgetView;
import com.free.screen.caller.color.flash.phone.clean.cleanflash.CleanFlashView;
import com.free.screen.caller.color.flash.phone.effect.EffectWidgetView;
import com.free.screen.caller.color.flash.phone.shuffle.ShuffleWidgetView;
import com.free.screen.caller.color.flash.phone.ui.battery.widget.BatteryWidgetView;
import com.free.screen.caller.color.flash.phone.ui.tools.flashlight.widget.FlashLightWidgetView;
import com.free.screen.caller.color.flash.phone.utils.PermissionUtil;
import com.free.screen.caller.color.flash.phone.weather.WeatherWidgetView;
import com.hello.launcher.CellLayout;
import com.hello.launcher.InvariantDeviceProfile;
import com.hello.launcher.Launcher;
import com.hello.launcher.LauncherAppState;
import com.hello.launcher.LauncherAppWidgetInfo;
import com.hello.launcher.LauncherAppWidgetProviderInfo;
import com.hello.launcher.LauncherSettings;
import com.hello.launcher.compat.ShortcutConfigActivityInfo;
import com.hello.launcher.dragndrop.DragLayer;
import com.hello.launcher.graphics.LauncherIcons;
import com.hello.launcher.model.PackageItemInfo;
import com.hello.launcher.model.WidgetItem;
import com.hello.launcher.util.MultiHashMap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The launcher's widget host: lists the widgets the picker offers and makes the views of the
 * widgets placed on the desktop. The app's own widgets (CustomWidgetsHelper beans) are views of
 * this app, chosen by their provider class.
 */
public class LauncherWidgetHost extends AppWidgetHost {
    /**
     * The system keeps bound widget ids per host id, so this value must stay the same across runs
     * for saved widgets to stay with this host.
     */
    private static final int APPWIDGET_HOST_ID = 1024;
    /**
     * Entries from this package are skipped in the system lists because CustomWidgetsHelper adds
     * them itself.
     */
    private static final String OWN_PACKAGE = "com.free.screen.caller.color.flash.phone";

    public LauncherWidgetHost(Context context) {
        super(context, APPWIDGET_HOST_ID);
    }

    @Override
    protected android.appwidget.AppWidgetHostView onCreateView(Context context, int appWidgetId,
                                                               AppWidgetProviderInfo appWidget) {
        // Every system widget is wrapped in the launcher's own host view class instead of the
        // default one.
        return new com.hello.launcher.LauncherAppWidgetHostView(context, false);
    }

    /**
     * System widget providers and shortcut config activities of other apps, and this app's own
     * widgets and shortcuts, grouped by package.
     */
    public static MultiHashMap<PackageItemInfo, WidgetItem> loadWidgets(Context context) {
        PackageManager pm = context.getPackageManager();
        InvariantDeviceProfile idp = LauncherAppState.getIDP(context);
        ArrayList<WidgetItem> items = new ArrayList<>();
        for (AppWidgetProviderInfo info : AppWidgetManager.getInstance(context).getInstalledProviders()) {
            if (!OWN_PACKAGE.equals(info.provider.getPackageName())) {
                items.add(new WidgetItem(LauncherAppWidgetProviderInfo.fromProviderInfo(context, info), pm, idp));
            }
        }
        for (ResolveInfo ri : pm.queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0)) {
            if (!OWN_PACKAGE.equals(ri.activityInfo.packageName)) {
                items.add(new WidgetItem(new ShortcutConfigActivityInfo.ShortcutConfigActivityInfoVL(ri.activityInfo, pm)));
            }
        }
        // Appends this app's own widgets and shortcuts to items, so they are grouped with the rest
        // below.
        CustomWidgetsHelper.initCustomWidgets(context, pm, idp, items);

        MultiHashMap<PackageItemInfo, WidgetItem> widgets = new MultiHashMap<>();
        // One PackageItemInfo instance per package name, so all items of a package land under the
        // same key of the result map.
        HashMap<String, PackageItemInfo> packages = new HashMap<>();
        for (WidgetItem item : items) {
            String pkg = item.componentName.getPackageName();
            PackageItemInfo pkgItem = packages.get(pkg);
            if (pkgItem == null) {
                pkgItem = new PackageItemInfo(pkg);
                // The first item seen for a package decides the user stored on the package entry.
                pkgItem.user = item.user;
                try {
                    ApplicationInfo ai = pm.getApplicationInfo(pkg, 0);
                    pkgItem.title = pm.getApplicationLabel(ai);
                    pkgItem.iconBitmap = LauncherIcons.createIconBitmap(pm.getApplicationIcon(ai), context);
                } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                    // The package entry is still made when the package cannot be found or its
                    // label or icon fails, with the package name as its title.
                    pkgItem.title = pkg;
                }
                packages.put(pkg, pkgItem);
            }
            widgets.addToList(pkgItem, item);
        }
        return widgets;
    }

    /**
     * The view of a widget on the desktop, tagged with its item; null if it cannot be shown.
     */
    public View createView(Launcher launcher, LauncherAppWidgetInfo info, CellLayout layout) {
        View view;
        // Items saved as custom widgets never go through AppWidgetManager; they are built from
        // this app's view classes.
        if (info.itemType == LauncherSettings.Favorites.ITEM_TYPE_CUSTOM_APPWIDGET) {
            view = createCustomView(launcher, info, layout);
        } else {
            AppWidgetProviderInfo provider = AppWidgetManager.getInstance(launcher).getAppWidgetInfo(info.appWidgetId);
            // An id with no provider, for example after the app was removed, yields null rather
            // than a broken view.
            view = provider == null ? null : createView(launcher, info.appWidgetId, provider);
        }
        if (view != null) {
            // The tag carries the item, so code holding only the view can find it.
            view.setTag(info);
            if (view instanceof android.appwidget.AppWidgetHostView) {
                info.hostView = (android.appwidget.AppWidgetHostView) view;
            }
            if (view instanceof ICustomWidget) {
                // Custom widget views are also kept in the launcher's shared static list.
                Launcher.sCustomWidget.add((ICustomWidget) view);
            }
        }
        return view;
    }

    private static View createCustomView(Launcher launcher, LauncherAppWidgetInfo info, CellLayout layout) {
        // A custom item without a provider name matches no suffix below and gives null.
        String provider = info.providerName == null ? "" : info.providerName.getClassName();
        if (provider.endsWith(".WeatherWidgetProvider")) {
            WeatherWidgetView weather = new WeatherWidgetView(launcher);
            // The first weather tap asks for the location the weather is fetched for.
            weather.setOnClickWeatherListener(() -> PermissionUtil.requestPermission(launcher,
                    PermissionUtil.PERMISSIONS_LOCATION, PermissionUtil.CODE_LOCATION));
            return weather;
        } else if (provider.endsWith(".CleanWidgetProvider")) {
            CleanWidgetView clean = new CleanWidgetView(launcher, layout);
            // A tap pulls app icons into a black hole over the widget, then shows the result.
            clean.setCleanViewClick(() -> {
                DragLayer dragLayer = launcher.getDragLayer();
                CleanFlashView flash = new CleanFlashView(launcher);
                dragLayer.addView(flash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                int[] loc = new int[2];
                dragLayer.getLocationInDragLayer(clean, loc);
                // The black hole is 120 dp across, converted to pixels; at a density of 3 that is
                // 360 px.
                int hole = (int) (120 * launcher.getResources().getDisplayMetrics().density);
                flash.updateIconParam(launcher.getDeviceProfile().iconSizePx);
                flash.setCellParam(clean.getWidth(), clean.getHeight());
                // The first value is the widget's icon centre height minus half the hole, the
                // second the widget's left edge plus half its spare width; a widget at x 40 that
                // is 600 px wide, with a 360 px hole, gives 40 + 120 = 160.
                flash.updateParentParam(loc[1] + clean.getIconCenterY() - hole / 2, loc[0] + (clean.getWidth() - hole) / 2);
                // When the flash animation ends, the widget's end animation runs and then the
                // flash view's dialog is shown.
                flash.setOnAnimationListener(() -> clean.endClearAnim(flash, dragLayer, flash.mCleanDialog::show));
                flash.startRotationAnim();
                flash.init(clean.getmCurrentMemory());
                clean.startClearAnim(flash);
            });
            return clean;
        } else if (provider.endsWith(".ShuffleWidgetProvider")) {
            return new ShuffleWidgetView(launcher);
        } else if (provider.endsWith(".BatteryWidgetProvider")) {
            return new BatteryWidgetView(launcher);
        } else if (provider.endsWith(".FlashLightWidgetProvider")) {
            return new FlashLightWidgetView(launcher);
        } else if (provider.endsWith(".EffectWidgetProvider")) {
            return new EffectWidgetView(launcher);
        }
        // Unknown provider classes give null, which createView passes on to its caller.
        return null;
    }

    /**
     * A new widget id bound to the system provider, or -1 if the launcher may not bind it.
     */
    public int bindNewWidget(Context context, LauncherAppWidgetProviderInfo provider) {
        // Binding needs an id, so one is allocated first; if the system refuses, the id is deleted
        // so it is not left allocated to this host with no widget.
        int id = allocateAppWidgetId();
        if (AppWidgetManager.getInstance(context).bindAppWidgetIdIfAllowed(id, provider.provider)) {
            return id;
        }
        deleteAppWidgetId(id);
        return -1;
    }
}
