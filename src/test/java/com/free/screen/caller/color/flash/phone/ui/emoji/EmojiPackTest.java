/*
 * Checks the emoji centre's tab count, adding and removing a pack on the detail page, the VIP
 * gate, and the reminder switch, all against what DevicePrefHelper and LauncherPrefHelper store.
 * setUp starts StandInServer and points RxJava's io scheduler and RxAndroid's main-thread
 * scheduler to trampoline, so requests and their callbacks run inline on the test thread. tearDown
 * resets both hooks, so other tests get the normal schedulers. pack builds a model with a given id
 * and vip flag, detail opens EmojiDetailActivity for it, and isLocal reports whether that id is
 * among the stored local packs.
 */
package com.free.screen.caller.color.flash.phone.ui.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;

import androidx.viewpager.widget.ViewPager;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiSortModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.google.gson.Gson;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The centre's tabs, adding/removing a pack (VIP behind the gate), the reminder switch. */
@RunWith(RobolectricTestRunner.class)
public class EmojiPackTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server.StandInServer.startForApp();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Advances the main looper's clock by two seconds, so posted and delayed UI work triggered by
     * a click runs before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Gson fills the fields from their JSON names (em_cat_id, vip), so no setters are needed;
     * these tests use vip 1 for a pack the gate blocks and 0 for a free one.
     */
    private static EmojiSortModel pack(int id, int vip) {
        return new Gson().fromJson("{\"em_cat_id\":" + id + ",\"title\":\"Pack\",\"image_url\":\"http://x/" + id
                + ".png\",\"vip\":" + vip + "}", EmojiSortModel.class);
    }

    private static Activity detail(EmojiSortModel model) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmojiDetailActivity.class)
                .putExtra("EXTRA_TO_EMOJI_DETAIL_MODEL", model);
        return Robolectric.buildActivity(EmojiDetailActivity.class, intent).setup().get();
    }

    /**
     * Scans the stored local packs in order by id; an empty list gives false.
     */
    private static boolean isLocal(int id) {
        for (EmojiSortModel m : DevicePrefHelper.getLocalEmoji()) {
            if (m.getId() == id) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void centreHasRecentLocalAndServerTabs() {
        // Storing pack 500 first ensures that at least one local-pack tab exists.
        DevicePrefHelper.putLocalEmoji(pack(500, 0));
        Activity centre = Robolectric.buildActivity(EmojiActivity.class).setup().get();
        idle();
        ViewPager pager = centre.findViewById(R.id.viewpager);
        // recent + the local packs + the server's three group-1 categories
        assertTrue(isLocal(500));
        // The size is read back from the prefs rather than assumed to be one, so any other stored
        // packs still give the right total.
        assertEquals(1 + DevicePrefHelper.getLocalEmoji().size() + 3, pager.getAdapter().getCount());
    }

    @Test
    public void addThenRemoveAPack() {
        Activity page = detail(pack(600, 0));
        idle();
        // The same button toggles: the first click stores pack 600 locally, and the second click
        // below removes it again.
        page.findViewById(R.id.btn_add_to_home).performClick();
        idle();
        assertTrue(isLocal(600));

        page.findViewById(R.id.btn_add_to_home).performClick();
        idle();
        assertFalse(isLocal(600));
    }

    @Test
    public void vipPackOpensTheGateAndARewardAddsIt() {
        EmojiSortModel vip = pack(700, 1);
        Activity page = detail(vip);
        idle();
        page.findViewById(R.id.btn_add_to_home).performClick();
        idle();
        // A vip pack is not stored on click; instead the subscription screen is started through
        // the application context, which is why the app's shadow is checked.
        assertFalse(isLocal(700));
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().endsWith("SubscriptionActivity"));

        // Posting the same model on the default EventBus must unlock it under the string id "700"
        // and store it locally, without another click.
        EventBus.getDefault().post(vip);
        idle();
        assertTrue(DevicePrefHelper.isEmojiUnlocked("700"));
        assertTrue(isLocal(700));
    }

    @Test
    public void reminderSwitchIsStored() {
        // The pref is seeded to true so the switch starts checked; a single click must write false
        // straight back to LauncherPrefHelper.
        LauncherPrefHelper.putIsNewEmojiRemind(true);
        Activity settings = Robolectric.buildActivity(EmojiSettingActivity.class).setup().get();
        CompoundButton reminder = settings.findViewById(R.id.switch_newEmoji_reminder);
        assertTrue(reminder.isChecked());
        reminder.performClick();
        assertFalse(LauncherPrefHelper.getIsNewEmojiRemind());
    }
}
