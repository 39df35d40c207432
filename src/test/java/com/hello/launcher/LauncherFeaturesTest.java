/*
 * Robolectric tests cover home-screen behaviour: the search bar and its result sheet, the
 * once-a-minute search shine, opening and closing the app drawer in vertical and paged layouts,
 * the long-press hint, the desktop menu and hiding apps, the app edit sheet, notification badges,
 * theme entries in the drawer and the drawer's letter side bar. The shared helpers resetStatics,
 * install, startHome, idle, findByText and homeAnswers come from LauncherHomeTest. setUp installs
 * Mail and Maps before any launcher starts, so each test's startHome sees them. Each test starts
 * its own Launcher, feeds it clicks and synthetic touch events, then idles the main Looper before
 * checking views, started intents or prefs.
 */
package com.hello.launcher;

import static com.hello.launcher.LauncherHomeTest.homeAnswers;
import static com.hello.launcher.LauncherHomeTest.findByText;
import static com.hello.launcher.LauncherHomeTest.idle;
import static com.hello.launcher.LauncherHomeTest.install;
import static com.hello.launcher.LauncherHomeTest.resetStatics;
import static com.hello.launcher.LauncherHomeTest.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.service.notification.NotificationListenerService.Ranking;
import android.service.notification.NotificationListenerService.RankingMap;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.android.basic.subscription.SubscriptionData;
import com.free.screen.caller.color.flash.phone.ui.hideapps.HideAppsView;
import com.free.screen.caller.color.flash.phone.launch.HostUi;
import com.free.screen.caller.color.flash.phone.launch.LaunchScreen;
import com.hello.launcher.notification.NotificationListener;
import com.free.screen.caller.color.flash.phone.search.source.SearchHelper;
import com.google.android.apps.nexuslauncher.CustomBottomSheet;
import com.free.screen.caller.color.flash.phone.ui.hideapps.HideAppsViewTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherFeaturesTest {

    @Before
    public void setUp() throws Exception {
        resetStatics();
        StandInServer.startForApp();
        // Mail and Maps are installed before startHome in every test; later tests look these
        // labels up with findByText.
        install("com.example.mail", "Mail", "com.example.mail.MainActivity");
        install("com.example.maps", "Maps", "com.example.maps.MapsActivity");
        DevicePrefHelper.newInstallComplete();
        // The launcher prefs are kept in a static that outlives one test: start each with the default vertical drawer.
        LauncherPrefHelper.setVerticalLayout(true);
    }

    /**
     * Sends DOWN, one MOVE at the midpoint, and UP 100 ms after DOWN, all at x = 100. The idle at
     * the end runs the work the gesture posted. Going from 0.8 to 0.2 of the height is an upward
     * swipe; the reverse is downward.
     */
    private static void swipe(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
        idle();
    }

    @Test
    public void searchBarGoOpensTheSearchSheetWithTheTrendingWordsResult() {
        Launcher launcher = startHome();
        // Keeps the word shown in the search bar, because the sheet's field and the loaded URL
        // must both be built from it.
        String word = ((TextView) launcher.getSearchTopView().findViewById(R.id.tv_search)).getText().toString();

        launcher.getSearchTopView().findViewById(R.id.iv_goto).performClick();
        idle();

        SearchDetailsView sheet = null;
        // Scans every child of the drag layer and keeps the last SearchDetailsView found. A null
        // result fails the assertion below.
        for (int i = 0; i < launcher.getDragLayer().getChildCount(); i++) {
            if (launcher.getDragLayer().getChildAt(i) instanceof SearchDetailsView) {
                sheet = (SearchDetailsView) launcher.getDragLayer().getChildAt(i);
            }
        }
        assertNotNull(sheet);
        assertEquals(word, ((EditText) sheet.findViewById(R.id.edit_desktop_search)).getText().toString());
        assertEquals(SearchHelper.getSearchSource(launcher).getHotWordUrl(word),
                shadowOf((WebView) sheet.findViewById(R.id.my_web)).getLastLoadedUrl());

        // Once the result page has loaded, go returns to an empty field instead of searching again.
        WebView web = sheet.findViewById(R.id.my_web);
        // Reporting progress 100 through the WebView's chrome client acts as a finished page load,
        // which changes what the go button does.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        sheet.findViewById(R.id.iv_goto).performClick();
        idle();
        assertEquals("", ((EditText) sheet.findViewById(R.id.edit_desktop_search)).getText().toString());
        assertEquals(View.GONE, web.getVisibility());
    }

    @Test
    public void searchBarShineStartsAtMostOncePerMinute() {
        Launcher launcher = startHome();
        View bar = launcher.getSearchTopView();
        long recent = System.currentTimeMillis() - 30_000L;
        LauncherPrefHelper.setLastSearchGuideTime(recent);
        bar.setVisibility(View.GONE);
        bar.setVisibility(View.VISIBLE);
        idle();
        assertEquals(recent, LauncherPrefHelper.getLastSearchGuideTime());

        LauncherPrefHelper.setLastSearchGuideTime(System.currentTimeMillis() - 61_000L);
        bar.setVisibility(View.GONE);
        bar.setVisibility(View.VISIBLE);
        idle();
        assertTrue(System.currentTimeMillis() - LauncherPrefHelper.getLastSearchGuideTime() < 5_000L);
    }

    @Test
    public void swipeUpOpensTheAppDrawerWhoseIconStartsTheAppAndBackClosesIt() {
        Launcher launcher = startHome();
        View workspace = launcher.getWorkspace();
        // The upward swipe over 60% of the workspace height opens the drawer. A tap on Maps must
        // start exactly Maps' component.
        swipe(workspace, workspace.getHeight() * 0.8f, workspace.getHeight() * 0.2f);

        assertTrue(launcher.isAllAppsVisible());
        View drawer = launcher.findViewById(R.id.apps_view);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        View maps = findByText(drawer, "Maps");
        assertNotNull(maps);
        maps.performClick();
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.MapsActivity"),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());

        // Back closes the drawer and leaves the drawer view INVISIBLE rather than GONE.
        launcher.onBackPressed();
        assertFalse(launcher.isAllAppsVisible());
        assertEquals(View.INVISIBLE, drawer.getVisibility());
    }

    @Test
    public void finishingTheWizardShowsTheLongPressHintWhichATouchDismisses() {
        Launcher launcher = startHome();
        View hint = launcher.findViewById(R.id.long_press_view);
        assertEquals(View.GONE, hint.getVisibility());

        launcher.finishSetupLauncher();
        assertEquals(View.VISIBLE, hint.getVisibility());
        long t = SystemClock.uptimeMillis();
        hint.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void aShortOrDownwardSwipeLeavesTheDrawerClosed() {
        Launcher launcher = startHome();
        View workspace = launcher.getWorkspace();
        // A downward swipe, then an upward swipe over only 5% of the height (0.5 to 0.45), must
        // both leave the drawer closed.
        swipe(workspace, workspace.getHeight() * 0.2f, workspace.getHeight() * 0.8f);
        swipe(workspace, workspace.getHeight() * 0.5f, workspace.getHeight() * 0.45f);
        assertFalse(launcher.isAllAppsVisible());
    }

    /**
     * Idles before and after advancing the clock, so work posted during the advanced time also
     * runs before the caller checks.
     */
    private static void idleFor(long ms) {
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        idle();
    }

    @Test
    public void hidingADockAppFromTheMenuDropsItFromTheDockOnCloseWithAFirstExitToast() throws Exception {
        // Phone is installed, registered as the ACTION_DIAL handler and added as a launcher
        // activity. Together these let the first-run dock fill place it in the hotseat, as the
        // assertion below checks.
        install("com.example.phone", "Phone", "com.example.phone.DialActivity");
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo dial = new ResolveInfo();
        dial.activityInfo = pm.getActivityInfo(new ComponentName("com.example.phone", "com.example.phone.DialActivity"), 0);
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL), dial);
        LaunchScreen.addLauncherActivity(RuntimeEnvironment.getApplication(), dial.activityInfo);
        // A fresh launcher database (the helper is kept in a static), so this start is the first run that fills the dock.
        ReflectionHelpers.setStaticField(LauncherProvider.class, "sHelper", null);
        // Stores false under PREF_KEY_GUIDE_HIDE_APPS_SHOW before the launcher starts.
        LauncherPrefHelper.saveBoolean("PREF_KEY_GUIDE_HIDE_APPS_SHOW", false);
        Launcher launcher = startHome();
        assertNotNull(findByText(launcher.getHotseat(), "Phone"));

        // A long press on the desktop layout must put the workspace in overview mode, where the
        // menu's hide-apps entry is clicked.
        launcher.findViewById(R.id.layout).performLongClick();
        idleFor(500);
        assertTrue(launcher.getWorkspace().isInOverviewMode());
        launcher.findViewById(R.id.ll_launcher_menu_hide_apps).performClick();
        HideAppsView panel = launcher.findViewById(R.id.hide_apps_layout);
        HideAppsViewTest.addCell(panel, "Phone").performClick();
        // The subscription is set to true before the hide button is pressed.
        SubscriptionData.setSubscription(true);
        panel.findViewById(R.id.hide_apps_hide_btn).performClick();
        idleFor(3000);

        // Phone must be gone from the hotseat only after back closes the panel. The latest toast
        // must be the hide-apps guide text.
        launcher.onBackPressed();
        idleFor(1000);
        assertNull(findByText(launcher.getHotseat(), "Phone"));
        assertEquals(launcher.getString(R.string.hide_apps_guide_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingTheMenuReturnsTheDesktopToFullSizeButItsScreenEditItemKeepsThePagesZoomedOut() {
        Launcher launcher = startHome();
        launcher.findViewById(R.id.layout).performLongClick();
        idleFor(500);
        launcher.findViewById(R.id.ll_launcher_menu_effect).performClick();
        idleFor(500);
        assertFalse(launcher.getWorkspace().isInOverviewMode());

        launcher.onBackPressed();
        launcher.findViewById(R.id.layout).performLongClick();
        idleFor(500);
        launcher.findViewById(R.id.ll_launcher_menu_screen).performClick();
        idleFor(500);
        assertTrue(launcher.getWorkspace().isInOverviewMode());
    }

    @Test
    public void aLongPressReleasedInPlaceOpensTheAppsEditSheetWhichRenamesAndHidesIt() throws Exception {
        Launcher launcher = startHome();
        long t = SystemClock.uptimeMillis();
        // DOWN on the drag layer at (300, 300), a long click on Mail, then UP 900 ms later at
        // (302, 301). The release is only a couple of pixels away, so the press ends where it
        // began. The top child of the drag layer must then be a CustomBottomSheet.
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        assertTrue(findByText(launcher.getWorkspace(), "Mail").performLongClick());
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 302, 301, 0));
        idle();
        View sheet = launcher.getDragLayer().getChildAt(launcher.getDragLayer().getChildCount() - 1);
        assertTrue(sheet instanceof CustomBottomSheet);
        EditText name = sheet.findViewById(R.id.title);
        assertEquals("Mail", name.getText().toString());
        // A new title confirmed with IME_ACTION_DONE must rename the desktop icon to "Post".
        name.setText("Post");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The reload runs on the model's worker, behind any load the start's own work began.
        HostUi.waitUntil(() -> {
            idle();
            return findByText(launcher.getWorkspace(), "Post") != null;
        }, 10);
        assertNotNull(findByText(launcher.getWorkspace(), "Post"));

        android.app.Fragment prefs = launcher.getFragmentManager().findFragmentById(R.id.sheet_prefs);
        ListView rows = prefs.getView().findViewById(android.R.id.list);
        // Clicks row 1 of the sheet's preference list, which must take Post off the desktop. The
        // drawer opened afterwards must still list Maps but not Post.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        idle();
        assertNull(findByText(launcher.getWorkspace(), "Post"));
        View workspace = launcher.getWorkspace();
        swipe(workspace, workspace.getHeight() * 0.8f, workspace.getHeight() * 0.2f);
        assertNotNull(findByText(launcher.findViewById(R.id.apps_view), "Maps"));
        assertNull(findByText(launcher.findViewById(R.id.apps_view), "Post"));
    }

    @Test
    public void aPostedNotificationBadgesItsAppsIconAndItsRemovalClearsIt() {
        Launcher launcher = startHome();
        // The listener service is built and created on its own, and its callbacks are called
        // directly with a notification from com.example.mail.
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        StatusBarNotification sbn = new StatusBarNotification("com.example.mail", "com.example.mail", 3, null, 0, 0,
                new Notification.Builder(launcher, "mail").setContentTitle("New mail").build(),
                Process.myUserHandle(), null, System.currentTimeMillis());
        // The system ranks the notification as one that may show a badge (the host's ranking map is empty).
        Ranking ranking = new Ranking();
        ReflectionHelpers.setField(ranking, "mKey", sbn.getKey());
        ReflectionHelpers.setField(ranking, "mShowBadge", true);
        ReflectionHelpers.setField(ranking, "mChannel", new NotificationChannel("mail", "Mail", NotificationManager.IMPORTANCE_DEFAULT));
        ReflectionHelpers.setField(Shadow.extract(listener), "emptyRankingMap", ReflectionHelpers.callConstructor(RankingMap.class,
                ReflectionHelpers.ClassParameter.from(Ranking[].class, new Ranking[]{ranking})));
        // The badge is checked against the ItemInfo stored as the tag of Mail's desktop icon.
        ItemInfo mail = (ItemInfo) findByText(launcher.getWorkspace(), "Mail").getTag();

        listener.onNotificationPosted(sbn);
        idle();
        assertTrue(launcher.hasNotificationBadge(mail));
        listener.onNotificationRemoved(sbn);
        idle();
        assertFalse(launcher.hasNotificationBadge(mail));
    }

    @Test
    public void pagedDrawerLaunchesItsAppsAndItsTopPromptOpensTheDefaultLauncherSettings() {
        // Turns on the paged drawer, and makes the home intent resolve to the system resolver,
        // before the launcher starts.
        LauncherPrefHelper.setVerticalLayout(false);
        // No default home app chosen yet: the system resolver answers the home intent.
        homeAnswers("android", "com.android.internal.app.ResolverActivity");
        Launcher launcher = startHome();
        View workspace = launcher.getWorkspace();
        swipe(workspace, workspace.getHeight() * 0.8f, workspace.getHeight() * 0.2f);

        View pages = launcher.findViewById(R.id.all_apps_page_view);
        // After the upward swipe the paged horizontal_layout must be visible, and a tap on Maps in
        // its pages must start Maps.
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.horizontal_layout).getVisibility());
        findByText(pages, "Maps").performClick();
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.MapsActivity"),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());

        View prompt = launcher.findViewById(R.id.horizontal_layout).findViewById(R.id.layout_default_launcher);
        // With the resolver answering home, the default-launcher prompt shows. A click on it must
        // start an ACTION_MAIN intent in CATEGORY_HOME.
        assertEquals(View.VISIBLE, prompt.getVisibility());
        prompt.performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, chooser.getAction());
        assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void aThemeInTheDrawersTopRowThatIsNotInstalledOpensItsStorePage() throws Exception {
        // Registers an activity that accepts http and https ACTION_VIEW intents, so an intent with
        // a web link has somewhere to resolve.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.BrowserActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        web.addDataScheme("http");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        Launcher launcher = startHome();
        View workspace = launcher.getWorkspace();
        swipe(workspace, workspace.getHeight() * 0.8f, workspace.getHeight() * 0.2f);

        View top = launcher.findViewById(R.id.apps_list_view).findViewById(R.id.all_apps_top);
        // Tapping the "Planet" entry in the drawer's top row must start ACTION_VIEW with data
        // ending in that theme's package name.
        findByText(top.findViewById(R.id.recycler_view), "Planet").performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("com.funny.emoji.themes.planet"));
    }

    @Test
    public void touchingTheLastInitialInTheDrawersSideBarBringsItsAppsIntoView() {
        // Installs two apps for each letter A to Z, 52 in all, so the drawer list is longer than
        // its visible rows. "Z app 2" must not yet be shown after opening.
        for (char c = 'A'; c <= 'Z'; c++) {
            for (int n = 1; n <= 2; n++) {
                install("com.example.app" + c + n, c + " app " + n, "com.example.app" + c + n + ".Main");
            }
        }
        Launcher launcher = startHome();
        View workspace = launcher.getWorkspace();
        swipe(workspace, workspace.getHeight() * 0.8f, workspace.getHeight() * 0.2f);
        View list = launcher.findViewById(R.id.apps_list_view);
        assertNull(findByText(list, "Z app 2"));

        View sideBar = launcher.findViewById(R.id.all_app_sidebar);
        long t = SystemClock.uptimeMillis();
        // Touches the side bar's last pixel row, height - 1, where the last initial sits. After
        // idling, "Z app 2" must be in the list.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, sideBar.getHeight() - 1, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, sideBar.getHeight() - 1, 0));
        idle();
        assertNotNull(findByText(list, "Z app 2"));
    }
}
