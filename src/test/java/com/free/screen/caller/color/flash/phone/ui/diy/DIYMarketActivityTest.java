package com.free.screen.caller.color.flash.phone.ui.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DIYMarketActivityTest {

    @Before
    public void setUp() {
        StandInServer.startForApp();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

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

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return activity;
    }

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
        assertEquals(0, pager.getCurrentItem());
        View root = activity.getWindow().getDecorView();
        assertNotNull("category tab from /sl/theme_cate_list/new", findText(root, "Categories"));
        assertNotNull("hot theme from /sl/theme_store_list/new", findText(root, "Pastel Dark 1"));
    }

    @Test
    public void wallpaperEntryOpensTheAskedTab() {
        DIYWallpaperActivity activity = start(DIYWallpaperActivity.class, launchIntent(DIYWallpaperActivity.class, 2));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getCurrentItem());
        assertNotNull("icon pack from /sl/icon_pack/new", findText(activity.getWindow().getDecorView(), "Pastel Icons"));
    }
}
