package com.free.screen.caller.color.flash.phone.ui.battery;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.ui.battery.utils.BatteryUtils;
import com.free.screen.caller.color.flash.phone.ui.boost.model.BoostItem;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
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

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void optimizeRemovesEveryAppAndStoresSavedMinutes() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        new BatteryReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ArrayList<BoostItem> items = new ArrayList<>();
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
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);

        int saved = BatteryUtils.getSaveTime(7);
        assertEquals(saved, LauncherPrefHelper.getLastSaveTime());
        assertEquals(saved + " m", ((TextView) activity.findViewById(R.id.boost_result_size_txt)).getText().toString());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.power_scan_recycler_view)).getAdapter().getItemCount());
    }
}
