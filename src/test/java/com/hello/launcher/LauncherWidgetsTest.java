/*
 * Covers the widget and tool menus reached by long-pressing the desktop. The tests place the app's
 * own weather, boost, battery, flashlight and effect widgets from the picker, drag a system app
 * widget onto a page, check FindSpaceHelper's placement, the transition effect picker, and the
 * tools sheet opened by an intent extra. Each test launches the desktop with the LauncherHomeTest
 * helpers. clickMenu opens a sheet and lays the window out at 720x1280 so the picker lists bind
 * their cells for findCell. Placed widgets are read back from the static
 * LauncherModel.sBgDataModel through placed(), and their views through the workspace's
 * getViewForTag.
 */
package com.hello.launcher;

import static com.hello.launcher.LauncherHomeTest.homeAnswers;
import static com.hello.launcher.LauncherHomeTest.idle;
import static com.hello.launcher.LauncherHomeTest.install;
import static com.hello.launcher.LauncherHomeTest.resetStatics;
import static com.hello.launcher.LauncherHomeTest.startHome;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.hardware.camera2.CameraManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.content.Intent;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.clean.CleanDialog;
import com.free.screen.caller.color.flash.phone.clean.CleanWidgetView;
import com.free.screen.caller.color.flash.phone.clean.cleanflash.CleanFlashView;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.effect.EffectFactory;
import com.free.screen.caller.color.flash.phone.settings.LeanSettings;
import com.free.screen.caller.color.flash.phone.ui.battery.BatteryActivity;
import com.free.screen.caller.color.flash.phone.ui.tools.ToolsServiceTest;
import com.free.screen.caller.color.flash.phone.ui.subscription.SubscriptionActivity;
import com.free.screen.caller.color.flash.phone.utils.PermissionUtil;
import com.free.screen.caller.color.flash.phone.ui.tools.eye.EyeManager;
import com.free.screen.caller.color.flash.phone.ui.tools.widget.ToolsMore;
import com.free.screen.caller.color.flash.phone.weather.WeatherWidgetActivity;
import com.free.screen.caller.color.flash.phone.weather.WeatherWidgetView;
import com.free.screen.caller.color.flash.phone.weather.utils.WeatherUtils;
import com.google.android.apps.nexuslauncher.ColorCallLauncherActivity;
import com.hello.launcher.effects.TransitionEffectFactory;
import com.hello.launcher.model.BgDataModel;
import com.hello.launcher.widget.PendingAddWidgetInfo;
import com.hello.launcher.widget.WidgetCell;
import com.hello.launcher.widget.WidgetImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherWidgetsTest {

    @Before
    public void setUp() throws Exception {
        resetStatics();
        StandInServer.startForApp();
        install("com.example.mail", "Mail", "com.example.mail.MainActivity");
        DevicePrefHelper.newInstallComplete();
    }

    /**
     * Gives the whole tree a fixed 720 by 1280 pixel size, so list views lay out and bind the item
     * views the tests search.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** Long press on a page opens the launcher menu; its button opens the given sheet. */
    private static void clickMenu(Launcher launcher, int button) {
        launcher.getHotseat().getLayout().performLongClick();
        idle();
        launcher.getDragLayer().findViewById(button).performClick();
        idle();
        // Lays out again after the sheet opens, so its list has children to find.
        layout(launcher.getWindow().getDecorView());
    }

    /**
     * Matches only a WidgetCell tagged with a PendingAddWidgetInfo whose widget_name text equals
     * the label, searching depth-first. The tag check passes over cells that are not bound to an
     * addable widget.
     */
    public static View findCell(View v, String label) {
        if (v instanceof WidgetCell && v.getTag() instanceof PendingAddWidgetInfo
                && label.contentEquals(((TextView) v.findViewById(R.id.widget_name)).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findCell(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns the first placed widget in the static background model whose provider class name
     * ends with the given text, or null when none is placed. A leading dot matches a simple class
     * name in any package.
     */
    private static LauncherAppWidgetInfo placed(String providerClass) {
        for (LauncherAppWidgetInfo info : LauncherModel.sBgDataModel.appWidgets) {
            if (info.providerName.getClassName().endsWith(providerClass)) return info;
        }
        return null;
    }

    @Test
    public void pickerTapPlacesTheOwnWeatherWidgetOnAFreePageAndBackClosesThePicker() throws Exception {
        Launcher launcher = startHome();
        clickMenu(launcher, R.id.ll_launcher_menu_custom_widget);
        assertTrue(launcher.isWidgetsViewVisible());
        View picker = launcher.findViewById(R.id.widgets_view);
        assertEquals(View.VISIBLE, picker.getVisibility());

        View weather = findCell(picker.findViewById(R.id.widgets_list_view_c), "Weather");
        weather.performClick();
        idle();

        LauncherAppWidgetInfo info = placed(".WeatherWidgetProvider");
        assertNotNull(info);
        // The app's own weather widget is stored as a custom widget type, not as a system app
        // widget.
        assertEquals(LauncherSettings.Favorites.ITEM_TYPE_CUSTOM_APPWIDGET, info.itemType);
        // The first page is never searched; the 4x2 widget takes free cells of a later page.
        assertTrue(launcher.getWorkspace().getScreenOrder().indexOf(info.screenId) > 0);
        assertEquals(2, info.spanY);
        // No other desktop item on the same screen may share a cell with the widget. Two
        // rectangles overlap when each starts before the other ends on both axes: a widget at
        // cellX 0 spanning 4 and an item at cellX 2 spanning 2 overlap, since 2 < 0 + 4 and 0 < 2
        // + 2.
        for (ItemInfo other : LauncherModel.sBgDataModel.itemsIdMap) {
            boolean overlaps = other != info && other.container == LauncherSettings.Favorites.CONTAINER_DESKTOP
                    && other.screenId == info.screenId
                    && other.cellX < info.cellX + info.spanX && info.cellX < other.cellX + other.spanX
                    && other.cellY < info.cellY + info.spanY && info.cellY < other.cellY + other.spanY;
            assertFalse(overlaps);
        }
        View view = launcher.getWorkspace().getViewForTag(info);
        assertTrue(view instanceof WeatherWidgetView);
        assertTrue(Launcher.sCustomWidget.contains(view));
        // Once the widget is placed, the picker row's add button is hidden.
        assertEquals(View.GONE, ((View) weather.getParent()).findViewById(R.id.custom_widget_add_btn).getVisibility());
        // Its first weather tap asks for the location the weather is fetched for.
        view.findViewById(R.id.layout_weather_info).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertArrayEquals(PermissionUtil.PERMISSIONS_LOCATION,
                shadowOf(launcher).getLastRequestedPermission().requestedPermissions);
        // Once granted, a tap opens the weather screen with the weather fetched when the widget was made.
        shadowOf(launcher).grantPermissions(PermissionUtil.PERMISSIONS_LOCATION);
        // Waits in real time, up to 100 polls of 50 ms (about five seconds), until weather data
        // has been stored.
        for (int i = 0; i < 100 && DevicePrefHelper.getWeatherData() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        // The expected text is built with the same getWeatherTempUnit formatting the widget uses
        // for the stored temperature.
        assertEquals(WeatherUtils.getWeatherTempUnit(DevicePrefHelper.getWeatherData().currentConditions.getTemperature() + ""),
                ((TextView) view.findViewById(R.id.tv_weather_temp)).getText().toString());
        view.findViewById(R.id.layout_weather_info).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(WeatherWidgetActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // Back closes the picker instead of leaving the activity.
        launcher.onBackPressed();
        assertFalse(launcher.isWidgetsViewVisible());
        assertEquals(View.GONE, picker.getVisibility());
    }

    @Test
    public void aSystemWidgetDraggedFromThePickerIsBoundAndShownWhereItIsDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.mail", "com.example.mail.InboxWidget");
        provider.minWidth = provider.minHeight = 40;
        provider.providerInfo = new ActivityInfo();
        provider.providerInfo.packageName = "com.example.mail";
        provider.providerInfo.name = "com.example.mail.InboxWidget";
        provider.providerInfo.nonLocalizedLabel = "Inbox";
        // The provider belongs to the Mail package installed in setUp, so its application info
        // comes from there.
        provider.providerInfo.applicationInfo = app.getPackageManager().getApplicationInfo("com.example.mail", 0);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        widgets.addInstalledProvider(provider);
        // With binding allowed, the drop can bind a widget id without a permission screen.
        widgets.setAllowedToBindAppWidgets(true);

        Launcher launcher = startHome();
        clickMenu(launcher, R.id.ll_launcher_menu_custom_widget);
        launcher.findViewById(R.id.widgets_btn).performClick();
        layout(launcher.getWindow().getDecorView());
        View cell = findCell(launcher.findViewById(R.id.widgets_list_view), "Inbox");
        // Waits until the cell's preview bitmap is set, polling up to 40 times at 50 ms.
        for (int i = 0; i < 40 && ((WidgetImageView) cell.findViewById(R.id.widget_preview)).getBitmap() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        // The long press starts a drag and hides the picker.
        cell.performLongClick();
        assertTrue(launcher.getDragController().isDragging());
        assertEquals(View.GONE, launcher.findViewById(R.id.widgets_view).getVisibility());

        Workspace workspace = launcher.getWorkspace();
        int[] loc = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(workspace, loc);
        // The drop point is the workspace's horizontal centre, three quarters of the way down, in
        // drag-layer coordinates. For example, a workspace at (0, 100) sized 720 by 1000 gives
        // (360, 850).
        int x = loc[0] + workspace.getWidth() / 2;
        int y = loc[1] + workspace.getHeight() * 3 / 4;
        long t = SystemClock.uptimeMillis();
        // A move and then an up event at that point, fed straight to the drag controller, end the
        // drag there.
        launcher.getDragController().onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        launcher.getDragController().onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle();

        LauncherAppWidgetInfo info = placed(".InboxWidget");
        assertEquals(LauncherSettings.Favorites.ITEM_TYPE_APPWIDGET, info.itemType);
        // The widget lands on the page being shown and gets a bound id whose provider is the Inbox
        // provider.
        assertEquals(workspace.getScreenIdForPageIndex(workspace.getNextPage()), info.screenId);
        assertEquals(provider.provider, AppWidgetManager.getInstance(app).getAppWidgetInfo(info.appWidgetId).provider);
        assertTrue(workspace.getViewForTag(info) instanceof AppWidgetHostView);
    }

    @Test
    public void aPlacedBoostWidgetIsBoundAgainOnStartAndItsTapRunsTheCleanAndShowsTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Another app is the default home, which the result dialog checks at the end.
        homeAnswers("com.example.home", "com.example.home.Home");
        Launcher launcher = startHome();
        clickMenu(launcher, R.id.ll_launcher_menu_custom_widget);
        findCell(launcher.findViewById(R.id.widgets_list_view_c), "Boost").performClick();
        idle();
        long screen = placed(".CleanWidgetProvider").screenId;

        // Dropping the statics and launching a second desktop makes the widget go through load and
        // bind again; it must come back on the same screen.
        resetStatics();
        Launcher again = startHome();
        LauncherAppWidgetInfo info = placed(".CleanWidgetProvider");
        assertNotNull(info);
        assertEquals(screen, info.screenId);
        CleanWidgetView boost = (CleanWidgetView) again.getWorkspace().getViewForTag(info);

        // A tap runs the black-hole clean over the desktop, then shows the result dialog.
        boost.getChildAt(0).performClick();
        assertTrue(again.getDragLayer().getChildAt(again.getDragLayer().getChildCount() - 1) instanceof CleanFlashView);
        // Ten seconds of main-looper time lets the clean finish and the result dialog open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CleanDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(again.getDragLayer().getChildAt(again.getDragLayer().getChildCount() - 1) instanceof CleanFlashView);
        // Another app is the default home, so the result offers to set this one (once a day).
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_step4_setUp).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void placedBatteryFlashlightAndEffectWidgetsOpenTheirTools() throws Exception {
        // The returned camera is checked for torch mode on camera "0" after the flashlight tap.
        CameraManager camera = ToolsServiceTest.placeTorch();
        Launcher launcher = startHome();
        clickMenu(launcher, R.id.ll_launcher_menu_custom_widget);
        View list = launcher.findViewById(R.id.widgets_list_view_c);
        // Each label is read from string resources, and its picker cell is clicked to place that
        // widget.
        for (int label : new int[]{R.string.battery_title, R.string.short_cut_title_flashlight, R.string.widget_effect}) {
            findCell(list, launcher.getString(label)).performClick();
            idle();
        }
        // Back closes the picker, so the placed widgets are tapped on the workspace.
        launcher.onBackPressed();
        Workspace workspace = launcher.getWorkspace();

        workspace.getViewForTag(placed(".BatteryWidgetProvider")).findViewById(R.id.widget_click_view).performClick();
        assertEquals(BatteryActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        ((ViewGroup) workspace.getViewForTag(placed(".FlashLightWidgetProvider"))).getChildAt(0).performClick();
        assertTrue(shadowOf(camera).getTorchMode("0"));
        ((ViewGroup) workspace.getViewForTag(placed(".EffectWidgetProvider"))).getChildAt(0).performClick();
        idle();
        assertNotNull(launcher.getDragLayer().findViewById(R.id.recycler_view_effect));
    }

    @Test
    public void findSpaceSkipsTakenCellsAndTheFirstPageAndRefusesAnOversizedItem() {
        startHome();
        BgDataModel model = LauncherModel.sBgDataModel;
        int columns = LauncherAppState.getIDP(RuntimeEnvironment.getApplication()).numColumns;
        // After clearing the model it holds two screens. Screen 10 comes first in order and is
        // skipped by the search, so any result must be on screen 11.
        model.clear();
        model.workspaceScreens.add(10L);
        model.workspaceScreens.add(11L);
        long second = 11L;
        ShortcutInfo taken = new ShortcutInfo();
        taken.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        taken.screenId = second;
        taken.cellX = 0;
        taken.cellY = 0;
        // The taken item covers every column of row 0 on screen 11, so the first free 1x1 cell
        // there is column 0, row 1.
        taken.spanX = columns;
        taken.id = 9999;
        model.addItem(taken);

        Pair<Long, int[]> space = FindSpaceHelper.findSpaceForItem(RuntimeEnvironment.getApplication(), 1, 1, true);
        assertEquals(second, (long) space.first);
        assertEquals(0, space.second[0]);
        assertEquals(1, space.second[1]);
        // An item one column wider than the grid fits on no page, so null comes back.
        assertNull(FindSpaceHelper.findSpaceForItem(RuntimeEnvironment.getApplication(), columns + 1, 1, true));
    }

    @Test
    public void effectPickerKeepsLockedEffectsClosedAndAppliesAnUnlockedSnake() {
        Launcher launcher = startHome();
        clickMenu(launcher, R.id.ll_launcher_menu_effect);
        RecyclerView list = launcher.getDragLayer().findViewById(R.id.recycler_view_effect);
        // Adapter positions are one less than the effect ordinals, so the list is offset by one
        // from the enum.
        int swirl = TransitionEffectFactory.Effect.SWIRL.ordinal() - 1;
        int snake = TransitionEffectFactory.Effect.SNAKE.ordinal() - 1;

        list.findViewHolderForAdapterPosition(swirl).itemView.findViewById(R.id.ll_effect_click).performClick();
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // A locked effect opens SubscriptionActivity and leaves the current effect at 0.
        assertEquals(0, LeanSettings.getCurrentEffect(launcher));

        // Unlocking SNAKE by name lets its click apply it: the stored effect becomes its position
        // and the workspace animation uses EffectFactory.sSnake.
        DevicePrefHelper.addUnlockedEffect(TransitionEffectFactory.Effect.SNAKE.name());
        list.findViewHolderForAdapterPosition(snake).itemView.findViewById(R.id.ll_effect_click).performClick();
        assertEquals(snake, LeanSettings.getCurrentEffect(launcher));
        assertSame(EffectFactory.sSnake, launcher.getWorkspace().getEffectAnimation().getEffectInfo());
    }

    @Test
    public void toolsMoreIntentOpensTheSheetWhoseNightShiftTogglesTheOverlay() {
        // Overlay drawing is reported as allowed before launch.
        ShadowSettings.setCanDrawOverlays(true);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClass(RuntimeEnvironment.getApplication(), ColorCallLauncherActivity.class)
                .putExtra("EXTRA_TOOLS_MORE", true);
        // With EXTRA_TOOLS_MORE on the home intent, the launch opens the ToolsMore sheet inside
        // the drag layer.
        Launcher launcher = Robolectric.buildActivity(ColorCallLauncherActivity.class, intent).setup().get();
        idle();
        ToolsMore sheet = null;
        for (int i = 0; i < launcher.getDragLayer().getChildCount(); i++) {
            if (launcher.getDragLayer().getChildAt(i) instanceof ToolsMore) {
                sheet = (ToolsMore) launcher.getDragLayer().getChildAt(i);
            }
        }
        assertNotNull(sheet);
        // Lays out so the sheet's grid binds its items.
        layout(launcher.getWindow().getDecorView());
        View nightShift = null;
        RecyclerView grid = sheet.findViewById(R.id.tools_more_recycler);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.tools_more_item_txt);
            // The item is found by its night shift label; if several match, the last one wins.
            if (label != null && label.getText().toString().equals(launcher.getString(R.string.tools_more_night_shift))) {
                nightShift = grid.getChildAt(i).findViewById(R.id.tools_more_item_root);
            }
        }
        nightShift.performClick();
        idle();
        assertTrue(EyeManager.getInstance(launcher).isEye());
    }
}
