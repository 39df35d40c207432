package com.hello.launcher;

import static com.hello.launcher.LauncherHomeTest.findByText;
import static com.hello.launcher.LauncherHomeTest.idle;
import static com.hello.launcher.LauncherHomeTest.install;
import static com.hello.launcher.LauncherHomeTest.resetStatics;
import static com.hello.launcher.LauncherHomeTest.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.search.source.SearchHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherFeaturesTest {

    @Before
    public void setUp() throws Exception {
        resetStatics();
        StandInServer.startForApp();
        install("com.example.mail", "Mail", "com.example.mail.MainActivity");
        install("com.example.maps", "Maps", "com.example.maps.MapsActivity");
        DevicePrefHelper.newInstallComplete();
    }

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
        String word = ((TextView) launcher.getSearchTopView().findViewById(R.id.tv_search)).getText().toString();

        launcher.getSearchTopView().findViewById(R.id.iv_goto).performClick();
        idle();

        SearchDetailsView sheet = null;
        for (int i = 0; i < launcher.getDragLayer().getChildCount(); i++) {
            if (launcher.getDragLayer().getChildAt(i) instanceof SearchDetailsView) {
                sheet = (SearchDetailsView) launcher.getDragLayer().getChildAt(i);
            }
        }
        assertNotNull(sheet);
        assertEquals(word, ((EditText) sheet.findViewById(R.id.edit_desktop_search)).getText().toString());
        assertEquals(SearchHelper.getSearchSource(launcher).getHotWordUrl(word),
                shadowOf((WebView) sheet.findViewById(R.id.my_web)).getLastLoadedUrl());
    }

    @Test
    public void swipeUpOpensTheAppDrawerWhoseIconStartsTheAppAndBackClosesIt() {
        Launcher launcher = startHome();
        View workspace = launcher.getWorkspace();
        swipe(workspace, workspace.getHeight() * 0.8f, workspace.getHeight() * 0.2f);

        assertTrue(launcher.isAllAppsVisible());
        View drawer = launcher.findViewById(R.id.apps_view);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        View maps = findByText(drawer, "Maps");
        assertNotNull(maps);
        maps.performClick();
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.MapsActivity"),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());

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
        swipe(workspace, workspace.getHeight() * 0.2f, workspace.getHeight() * 0.8f);
        swipe(workspace, workspace.getHeight() * 0.5f, workspace.getHeight() * 0.45f);
        assertFalse(launcher.isAllAppsVisible());
    }
}
