/*
 * Runs BatteryBoostActivity end to end on a fake battery reading of level 50 with seven listed
 * apps. The checks cover the saved minutes and the emptied list, the once-a-day offer to set the
 * default launcher, the suggestion card and function cards shown after back, and the all-done
 * state when every tool was used recently. Statics are reset before each test. Each test that
 * needs the result's timers routes the computation scheduler to the main looper so that
 * ShadowLooper clock advances drive them. tearDown resets the Rx plugins that the helper and the
 * tests install.
 */
package com.free.screen.caller.color.flash.phone.ui.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPref;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.ui.clean.CleanActivity;
import com.free.screen.caller.color.flash.phone.ui.battery.utils.BatteryUtils;
import com.free.screen.caller.color.flash.phone.ui.boost.model.BoostItem;
import com.free.screen.caller.color.flash.phone.utils.DateUtil;
import com.hello.launcher.LauncherHomeTest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BatteryBoostActivityTest {

    @Before
    public void setUp() throws Exception {
        // Clears launcher statics so that home-answer settings and cached state from other tests
        // do not leak in.
        LauncherHomeTest.resetStatics();
    }

    @After
    public void tearDown() {
        // Undoes the scheduler handlers installed by optimize and by each test.
        RxJavaPlugins.reset();
    }

    private static BatteryBoostActivity optimize() {
        // io work runs inline, so the activity's background steps finish before the looper is
        // idled.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // The receiver stores this reading in BatteryReceiver.sEvent, which the intent below
        // passes to the activity.
        new BatteryReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ArrayList<BoostItem> items = new ArrayList<>();
        // Seven apps, matching the count given to getSaveTime in the first test.
        for (int i = 0; i < 7; i++) {
            BoostItem item = new BoostItem();
            item.setPkgName("com.example.app" + i);
            item.setAppName("App " + i);
            items.add(item);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatteryBoostActivity.class)
                .putExtra(BatteryBoostActivity.KEY_BATTERY_EVENT, BatteryReceiver.sEvent)
                .putParcelableArrayListExtra(BatteryBoostActivity.KEY_BOOST_ITEMS, items);
        BatteryBoostActivity activity = Robolectric.buildActivity(BatteryBoostActivity.class, intent).setup().get();
        // Fifteen seconds on the main clock gives the scan and removal steps time to reach the
        // result screen.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        return activity;
    }

    @Test
    public void optimizeRemovesEveryAppAndStoresSavedMinutes() {
        BatteryBoostActivity activity = optimize();
        // Saved time is derived from the seven apps. It is both stored and shown with a " m"
        // suffix.
        int saved = BatteryUtils.getSaveTime(7);
        assertEquals(saved, LauncherPrefHelper.getLastSaveTime());
        assertEquals(saved + " m", ((TextView) activity.findViewById(R.id.boost_result_size_txt)).getText().toString());
        // Every listed app was removed, so the adapter is empty.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.power_scan_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void resultOffersToSetTheDefaultLauncherOncePerDayWhileAnotherHomeIsDefault() {
        LauncherHomeTest.homeAnswers("com.example.home", "com.example.home.Home");
        // Computation timers then run on the main looper, so idleMainLooper in optimize advances
        // them.
        RxJavaPlugins.setComputationSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
        BatteryBoostActivity activity = optimize();
        // Showing the offer records today's date, which is how it is limited to once per day.
        assertTrue(DateUtil.isSameDay(DevicePrefHelper.getGuideBatteryTime(), System.currentTimeMillis()));

        activity.findViewById(R.id.btn_step5_set).performClick();
        assertTrue(activity.isFinishing());
        // The set button closes the screen and starts a home-category intent.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void resultShowsTheOnlyQualifyingSuggestionAndBackShowsTheFunctionCards() {
        // Guide seen today: the suggestion card shows; rating, messages and hidden apps are used up.
        DevicePrefHelper.putGuideBatteryTime(System.currentTimeMillis());
        LauncherPrefHelper.putLauncherGradeHasFive(true);
        LauncherPref.saveBoolean("PREF_KEY_MESSAGE_USED", true);
        LauncherPref.saveBoolean("PREF_KEY_HIDE_APPS_USED", true);
        // The result's 6 s retry timer runs on the main looper's clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
        BatteryBoostActivity activity = optimize();
        View root = activity.getWindow().getDecorView();
        assertEquals(activity.getString(R.string.result_clean),
                ((TextView) root.findViewById(R.id.common_result_text)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.common_result_btn).getVisibility());

        // Back swaps in the function cards (all but battery, plus the banner row); a card opens its tool.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        RecyclerView cards = root.findViewById(R.id.function_recycler);
        assertEquals(View.VISIBLE, root.findViewById(R.id.function_result).getVisibility());
        // Four cards are expected with rating, messages and hidden apps marked used.
        assertEquals(4, cards.getAdapter().getItemCount());
        // Tapping the first card opens the clean tool and closes this screen.
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(CleanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The suggestion button leads to the same clean tool.
        root.findViewById(R.id.common_result_btn).performClick();
        assertEquals(CleanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backWithEveryToolRecentlyUsedShowsAllDoneWhoseButtonClosesTheScreen() {
        long now = System.currentTimeMillis();
        // Marking deep clean, clean and battery temperature as used now leaves no tool to offer.
        DevicePrefHelper.putDeepCleanLastTime(now);
        DevicePrefHelper.putCleanLastTime(now);
        LauncherPrefHelper.setLastBatteryTempTime(now);
        RxJavaPlugins.setComputationSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
        BatteryBoostActivity activity = optimize();
        View root = activity.getWindow().getDecorView();

        activity.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // With nothing to offer, the card list is hidden and the done image shows instead.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.function_recycler).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.function_result_ok_img).getVisibility());
        root.findViewById(R.id.function_result_btn).performClick();
        // The done button closes the screen.
        assertTrue(activity.isFinishing());
    }
}
