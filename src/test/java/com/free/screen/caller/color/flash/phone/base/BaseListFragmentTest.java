package com.free.screen.caller.color.flash.phone.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeCategory;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.ui.diy.CategoryDetailActivity;
import com.free.screen.caller.color.flash.phone.ui.diy.theme.ThemeListFragment;
import com.free.screen.caller.color.flash.phone.ui.subscription.SubscriptionActivity;
import com.google.gson.Gson;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BaseListFragmentTest {

    /**
     * The IO scheduler handler is global state and is put back after each test.
     */
    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Scrolling alone only records the position; the exact 720×1280 measure and layout bind the
     * rows around it, and idling runs work posted while binding, such as a page load.
     */
    private static void show(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Converts the target's screen position into the list's coordinates and aims at its centre.
     * For example, with the list at (0,0) and an 80×40 target at (600,100), the tap lands at
     * (640,120). DOWN and UP are sent 50 ms apart as one tap.
     */
    private static void tap(RecyclerView list, View target) {
        int[] l = new int[2];
        int[] t = new int[2];
        list.getLocationOnScreen(l);
        target.getLocationOnScreen(t);
        float x = t[0] - l[0] + target.getWidth() / 2f;
        float y = t[1] - l[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void themeListShowsServerItemsLoadsTheNextPageAndGatesVipItems() {
        StandInServer.startForApp();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        // start() queues the intent on the application, and the screen is built from that intent
        // just after.
        CategoryDetailActivity.start(app, new Gson().fromJson("{\"th_cat_id\":2,\"title\":\"Cute\"}", ThemeCategory.class));
        CategoryDetailActivity screen = Robolectric.buildActivity(CategoryDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ThemeListFragment fragment = (ThemeListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.common_content);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        show(list, 0);
        List<ThemeModel> items = fragment.getAdapter().getData();
        int firstPage = items.size();
        // The first page from the server must hold at least 20 themes.
        assertTrue(firstPage >= 20);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        assertEquals(items.get(0).getTitle(), name.getText().toString());

        // Binding the last row makes the adapter load another page, so the data grows past the
        // first page size.
        show(list, fragment.getAdapter().getItemCount() - 1);
        assertTrue(fragment.getAdapter().getData().size() > firstPage);

        int vip = 0;
        while (items.get(vip).getIsIp() != 1 || items.get(vip).getItemType() != 4097) vip++;
        show(list, vip);
        tap(list, list.findViewHolderForAdapterPosition(vip).itemView.findViewById(R.id.tv_download));
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
