/*
 * These Robolectric tests drive the launcher's left page: the card list on the home screen, the
 * editor adding a card, a saved note showing up, a launched app appearing in the app list, the
 * news request when the page is shown, and the wallpaper progress dialog. setUp clears launcher
 * statics and starts the server. It also routes RxJava io and main work through the trampoline
 * scheduler, so subscriptions run at once on the calling thread. tearDown restores the default
 * schedulers so later test classes keep normal threading. Lists and views are searched only after
 * they are laid out, because RecyclerViews create children only during layout.
 */
package com.free.screen.caller.color.flash.phone.ui.leftPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.launch.HostUi;
import com.free.screen.caller.color.flash.phone.utils.LeanUtils;
import com.free.screen.caller.color.flash.phone.ui.leftPage.model.LeftPageEditItem;
import com.google.android.apps.nexuslauncher.ColorCallLauncherActivity;
import com.hello.launcher.LauncherModel;
import com.hello.launcher.LauncherHomeTest;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pocket.notes.reminders.notebook.memo.activity.MainActivity;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LeftPageTest {

    @Before
    public void setUp() throws Exception {
        // Statics from an earlier test are cleared first, so this launcher starts from the same
        // state every time.
        LauncherHomeTest.resetStatics();
        StandInServer.startForApp();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        DevicePrefHelper.newInstallComplete();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static void idle() {
        // Three rounds drain work that hops between the worker and main loopers; idle() runs only
        // tasks already due and never moves the clock.
        for (int i = 0; i < 3; i++) {
            shadowOf(LauncherModel.getWorkerLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Depth-first, pre-order search that returns the first LeftPage it meets, or null if the tree
     * has none.
     */
    private static LeftPage find(View v) {
        if (v instanceof LeftPage) {
            return (LeftPage) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                LeftPage found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns the item type of each adapter entry in adapter order, so list equality checks both
     * which cards are present and their order.
     */
    private static List<Integer> cardTypes(LeftPage page) {
        List<Integer> types = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter) ((RecyclerView) page.findViewById(R.id.recycler)).getAdapter()).getData()) {
            types.add(((MultiItemEntity) item).getItemType());
        }
        return types;
    }

    /**
     * Returns the first TextView whose text matches exactly. Only attached children are searched,
     * so unbound RecyclerView rows are not seen.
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
    public void homeShowsTheLeftPageAndTheEditorAddsTheNotesCardWithASavedNote() {
        ColorCallLauncherActivity launcher = Robolectric.buildActivity(ColorCallLauncherActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        idle();
        LeftPage page = find(launcher.getWorkspace());
        assertNotNull(page);
        // This is the card order a fresh install shows; the codes are compared as they stand.
        assertEquals(Arrays.asList(4096, 4105, 4113, 4100, 4098, 4097), cardTypes(page));

        LeftPageEditActivity editor = Robolectric.buildActivity(LeftPageEditActivity.class).setup().get();
        RecyclerView rows = editor.findViewById(R.id.edit_recycler);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rows.getAdapter();
        // notes ends up as the index of the last row of type 4103, or -1 if no row has that type.
        int notes = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (((LeftPageEditItem) adapter.getData().get(i)).getType() == 4103) notes = i;
        }
        // Adapter positions count header views, so with one header, list index 3 becomes position
        // 4. The list is scrolled, measured and laid out so that holder exists.
        rows.scrollToPosition(notes + adapter.getHeaderLayoutCount());
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1200);
        rows.findViewHolderForAdapterPosition(notes + adapter.getHeaderLayoutCount()).itemView
                .findViewById(R.id.edit_add_img).performClick();
        // Closing the editor should make the page pick up the change, which appears after idle as
        // 4103 appended at the end.
        editor.onBackPressed();
        idle();
        assertEquals(Arrays.asList(4096, 4105, 4113, 4100, 4098, 4097, 4103), cardTypes(page));

        MainActivity notesScreen = Robolectric.buildActivity(MainActivity.class).setup().get();
        notesScreen.findViewById(R.id.note_add).performClick();
        ((EditText) notesScreen.findViewById(R.id.note_edit_title)).setText("Shopping");
        ((EditText) notesScreen.findViewById(R.id.note_edit_content)).setText("milk");
        notesScreen.findViewById(R.id.note_save).performClick();
        idle();
        // The page is laid out 5000 tall so all of its cards are bound and the note title can be
        // found as text.
        page.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 720, 5000);
        assertNotNull(findText(page, "Shopping"));
        assertNotNull(findText(notesScreen.findViewById(R.id.note_list), "Shopping"));
    }
    @Test
    public void aLaunchedAppShowsAmongTheMostUsedApps_andShowingThePageRefreshesTheNews() throws Exception {
        LauncherHomeTest.install("com.example.mail", "Mail", "com.example.mail.MainActivity");
        ColorCallLauncherActivity launcher = Robolectric.buildActivity(ColorCallLauncherActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        idle();
        LeftPage page = find(launcher.getWorkspace());
        // Clicking the Mail icon records a launch; the reload then rebuilds the model from which
        // the app list is drawn.
        findText(launcher.getWorkspace(), "Mail").performClick();
        LeanUtils.reload(launcher);
        idle();
        RecyclerView cards = page.findViewById(R.id.recycler);
        // The reload, the rebind and the predictions hop between the worker and the main thread: wait for them to land.
        HostUi.waitUntil(() -> {
            cards.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            cards.layout(0, 0, 720, 8000);
            return findText(cards.findViewById(R.id.apps_recycler), "Mail") != null;
        }, 10);
        assertNotNull(findText(cards.findViewById(R.id.apps_recycler), "Mail"));

        // Counts the requests so far that contain "/document/get", so the check below sees only
        // the requests sent after the page switch.
        long news = StandInServer.forApp().requests().stream().filter(r -> r.contains("/document/get")).count();
        // Moving the workspace to page 0 must send at least one more such request.
        launcher.getWorkspace().setCurrentPage(0);
        idle();
        assertTrue(StandInServer.forApp().requests().stream().filter(r -> r.contains("/document/get")).count() > news);
    }

    @Test
    public void dailyLiveWallpaperNotYetDownloadedShowsTheProgressDialog() {
        ColorCallLauncherActivity launcher = Robolectric.buildActivity(ColorCallLauncherActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        idle();
        RecyclerView cards = find(launcher.getWorkspace()).findViewById(R.id.recycler);
        cards.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 720, 8000);
        // The list is written after the cards are laid out, so the wallpaper card only sees it on
        // a later refresh.
        com.free.screen.caller.color.flash.phone.data.pref.CachePrefHelper.putWallpaperList("LEFT_PAGE_KEY", new com.google.gson.Gson().fromJson(
                "[{\"wp_id\":901,\"type\":4,\"is_ip\":0,\"state\":0,\"image_url\":\"http://127.0.0.1:9/live901.mp4\"}]",
                new com.google.gson.reflect.TypeToken<ArrayList<com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel>>() {}.getType()));
        View card = cards.findViewById(R.id.left_page_wallpaper);
        // Removing and re-adding the card puts it through detach and attach again, now with the
        // list already cached.
        ViewGroup parent = (ViewGroup) card.getParent();
        parent.removeView(card);
        parent.addView(card);
        RecyclerView daily = card.findViewById(R.id.left_page_recycler);
        // AT_MOST lets the daily list wrap its content, and layout uses that measured height so
        // its first child exists to click.
        daily.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        daily.layout(0, 0, 720, daily.getMeasuredHeight());
        daily.getChildAt(0).performClick();
        // Commits the pending fragment transaction, so a dialog shown by the click is in the
        // fragment list before the check.
        launcher.getSupportFragmentManager().executePendingTransactions();
        assertTrue(launcher.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.free.screen.caller.color.flash.phone.ui.dialog.WallpaperProgressDialog));
    }
}
