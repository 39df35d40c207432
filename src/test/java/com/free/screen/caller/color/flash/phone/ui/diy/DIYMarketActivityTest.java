/*
 * Drives the DIY market screens end to end. Theme and wallpaper activities are launched through
 * IntentHelper from a host activity and filled from server data. The tests then tap through to a
 * category detail screen, a live wallpaper download that ends in the system set-wallpaper request,
 * and the wallpaper service's preview toast. Rx IO and main-thread work run on the calling thread,
 * except where one test hands main-thread work back to the looper. Views are found by walking the
 * view tree for texts and ids rather than by fixed positions.
 */
package com.free.screen.caller.color.flash.phone.ui.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeCategory;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.launch.DownloadHost;
import com.free.screen.caller.color.flash.phone.livewallpaper.service.MyWallpaperService;
import com.free.screen.caller.color.flash.phone.livewallpaper.service.MyWallpaperService4;
import com.free.screen.caller.color.flash.phone.livewallpaper.utils.LiveWallpaperPref;
import com.free.screen.caller.color.flash.phone.service.KeepService;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.LiveWallpaperHelper;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DIYMarketActivityTest {

    @Before
    public void setUp() {
        // Starts StandInServer for the app before each test. The text checks below expect the
        // entries their messages tie to /sl/ request paths.
        StandInServer.startForApp();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Main-thread Rx work also runs inline, so results reach the views within the same call
        // instead of waiting for a looper idle.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Starts the target through IntentHelper from a fresh host and returns the recorded intent, so
     * each test gets the same extras the app builds. It fails at once if the helper opened a
     * different class.
     */
    private static Intent launchIntent(Class<? extends Activity> cls, int type) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        if (cls == DIYThemeActivity.class) {
            IntentHelper.startDIYThemeActivity(host, type);
        } else {
            IntentHelper.startDIY(host, type);
        }
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * After setup, four 500 ms idles of the main looper, 2 s in all, let delayed loading and
     * paging settle before any check.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return activity;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null if there is none. contentEquals compares any CharSequence, so styled text also matches.
     */
    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void themeEntryShowsServerCategoriesAndHotThemes() {
        DIYThemeActivity activity = start(DIYThemeActivity.class, launchIntent(DIYThemeActivity.class, 0));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Type 0 is expected to leave the pager on its first tab.
        assertEquals(0, pager.getCurrentItem());
        View root = activity.getWindow().getDecorView();
        assertNotNull("category tab from /sl/theme_cate_list/new", findText(root, "Categories"));
        assertNotNull("hot theme from /sl/theme_store_list/new", findText(root, "Pastel Dark 1"));
    }

    @Test
    public void wallpaperEntryOpensTheAskedTab() {
        DIYWallpaperActivity activity = start(DIYWallpaperActivity.class, launchIntent(DIYWallpaperActivity.class, 2));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Type 2 is expected to open the tab at index 2.
        assertEquals(2, pager.getCurrentItem());
        assertNotNull("icon pack from /sl/icon_pack/new", findText(activity.getWindow().getDecorView(), "Pastel Icons"));
    }

    /** A finger tap on a row of a list watched by a touch listener. */
    @Test
    public void categoryTileOpensThatCategorysThemes() {
        DIYThemeActivity market = start(DIYThemeActivity.class, launchIntent(DIYThemeActivity.class, 0));
        // Opens the Categories tab, then a 500 ms idle lets its list lay out.
        findText(market.getWindow().getDecorView(), "Categories").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<View> tiles = new ArrayList<>();
        // Only views that are shown are collected, so tiles in off-screen tabs are left out.
        collect(market.getWindow().getDecorView(), R.id.theme_category_item_bg, tiles);
        // Walks up from the first tile to the RecyclerView's direct child, because the tap is
        // aimed at that child's bounds within the list.
        View row = tiles.get(0);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The touch goes to the list itself, because a click on the row would not pass through a
        // touch listener watching the list.
        tap((View) row.getParent(), row);
        Intent intent = shadowOf(market).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail screen is then built from this same intent, so its title can be checked
        // against the category it carries.
        ThemeCategory category = intent.getParcelableExtra("category");

        CategoryDetailActivity detail = start(CategoryDetailActivity.class, intent);
        assertEquals(category.getTitle(), detail.getSupportActionBar().getTitle());
        // The first theme of a category is expected to read "Pastel", then the category title,
        // then 1.
        assertNotNull("first theme of that category", findText(detail.getWindow().getDecorView(), "Pastel " + category.getTitle() + " 1"));
    }

    /**
     * Sends a down and then an up at the row's center, 50 ms apart. The row's left and top are
     * relative to its parent, which is the list here. For example, left 0, width 200, top 300 and
     * height 100 give the point (100, 350).
     */
    private static void tap(View list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void collect(View v, int id, List<View> out) {
        // isShown is true only if the view and all its ancestors are visible.
        if (v.getId() == id && v.isShown()) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    @Test
    public void liveWallpaperTapDownloadsUnzipsAndHandsItToTheSystem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Main-thread work goes back to the real main looper in this test, so the wait loop below
        // has to idle the looper for download results to land.
        RxAndroidPlugins.reset();
        DownloadHost.setUp(app);
        // Type 1 opens the tab at index 1, where the "Live" filter is tapped next.
        DIYWallpaperActivity activity = start(DIYWallpaperActivity.class, launchIntent(DIYWallpaperActivity.class, 1));
        findText(activity.getWindow().getDecorView(), "Live").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> live = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), R.id.tv_live_wallpaper_flag, live);
        // The parent of the second live flag is taken as the item to tap.
        View item = (View) live.get(1).getParent();
        tap((View) item.getParent(), item);
        Intent set = null;
        // Up to 50 rounds of a 200 ms real sleep plus a 200 ms looper idle, about 10 s, since the
        // download and unzip run on real threads. The loop stops at the first started activity.
        for (int i = 0; i < 50 && set == null; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            set = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("set-wallpaper intent", set);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, set.getAction());
        ComponentName service = set.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        // The request is expected to name MyWallpaperService4, with the stored live wallpaper type
        // 2.
        assertEquals(MyWallpaperService4.class.getName(), service.getClassName());
        String url = LiveWallpaperPref.getCurrentLiveWallpaperUrl(app);
        assertEquals(2, LiveWallpaperPref.getCurrentLiveWallpaperType(app));
        // The unzipped folder for this url and type 2 must contain background.png.
        assertTrue(new File(LiveWallpaperHelper.getInstance().getCompletePathFolder(url, 2), "background.png").exists());
        // Feeding RESULT_OK back as the result of the set request is what makes the activity
        // record the url as the last one, show the success toast and finish.
        shadowOf(activity).receiveResult(set, Activity.RESULT_OK, null);
        // A short real sleep, then an idle, gives work posted from other threads time to reach the
        // main looper.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(url, LiveWallpaperPref.getLastLiveWallpaperUrl(app));
        assertEquals(activity.getString(R.string.common_setup_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wallpaperPreviewShowsTheLiveWallpaperToastOnceTheTiltGuideIsUsedUp() {
        Application app = RuntimeEnvironment.getApplication();
        DIYWallpaperActivity activity = start(DIYWallpaperActivity.class, launchIntent(DIYWallpaperActivity.class, 1));
        Robolectric.setupService(KeepService.class);
        // Three detail counts are what the test treats as a used-up tilt guide, so the preview
        // toast is the one expected instead.
        for (int i = 0; i < 3; i++) LauncherPrefHelper.addWallPaper3DDetailCount();
        LiveWallpaperPref.setPreview(app, true);
        // The engine is created directly from the service, given its surface holder and made
        // visible. The idle then lets the toast post.
        WallpaperService.Engine engine = Robolectric.setupService(MyWallpaperService.class).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.live_wallpaper_preview), ShadowToast.getTextOfLatestToast());
    }
}
