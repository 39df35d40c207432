/*
 * Drives the lock list screen with two fake launchable apps installed and checks that tapping a
 * row, or the lock-all control, stores that package as locked in ApplockDataImpl. Rx work runs
 * inline through the trampoline rule, so each assertion sees the stored state right after the
 * click.
 */
package com.android.applocker.applocker.manager;

import static com.android.applocker.AppLockTestUtil.click;
import static com.android.applocker.AppLockTestUtil.idle;
import static com.android.applocker.AppLockTestUtil.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.applocker.AppLockTestUtil;
import com.android.applocker.R;
import com.android.applocker.data.applocksource.ApplockDataImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lock list shows the apps on the device; tapping one or "lock all" stores the lock. */
@RunWith(RobolectricTestRunner.class)
public class ApplockManagerActivityTest {

    @Rule
    public ExternalResource schedulers = AppLockTestUtil.trampolineSchedulers();

    private final Application app = RuntimeEnvironment.getApplication();
    private ApplockManagerActivity activity;
    private RecyclerView list;

    @Before
    public void openLockList() {
        install("com.example.notes");
        install("com.example.bank");
        new ApplockDataImpl(app).setMemoAnswer("rex");
        // start only queues an intent; the activity is then built from that captured intent so it
        // gets the same extras.
        ApplockManagerActivity.start(app);
        activity = Robolectric.buildActivity(ApplockManagerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Lets the app list load before the RecyclerView is read.
        idle();
        list = activity.findViewById(R.id.applock_app_recycler);
    }

    @Test
    public void tappingAnAppLocksIt() {
        assertEquals(2, list.getAdapter().getItemCount());
        TextView name = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.applock_item_name);
        // The row's name text is used as its package name, so the check depends on the row showing
        // the package for these test apps.
        String pkg = name.getText().toString();
        assertFalse(new ApplockDataImpl(app).isLockPackage(pkg));

        click(list.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(new ApplockDataImpl(app).isLockPackage(pkg));
    }

    @Test
    public void lockAllLocksEveryListedApp() {
        click(activity.findViewById(R.id.applock_lock_all_check));

        assertTrue(new ApplockDataImpl(app).isLockPackage("com.example.notes"));
        assertTrue(new ApplockDataImpl(app).isLockPackage("com.example.bank"));
    }
}
