package com.calvofen.call.colorphone.callerscreen.flash.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvofen.call.colorphone.callerscreen.flash.data.entity.FlashEntity;
import com.calvofen.call.colorphone.callerscreen.flash.manager.DataManager;
import com.calvofen.call.colorphone.callerscreen.flash.utils.FileUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.PermissionUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.SuffixUtils;
import com.free.screen.caller.color.flash.phone.ui.colorphone.ColorPhoneShortcutActivity;
import com.free.screen.caller.color.flash.phone.ui.subscription.SubscriptionActivity;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.smart.colorphone.R;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CPMainActivityTest {

    private Application mApp;

    @Before
    public void setUp() {
        StandInServer.startForApp();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        mApp = RuntimeEnvironment.getApplication();
        // The okdownload library's manifest provider, as the device starts it.
        Robolectric.setupContentProvider(OkDownloadProvider.class, mApp.getPackageName() + ".com.liulishuo.okdownload");
        DataManager.getInstance().getFlashDatas().clear();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private void grantAll() {
        shadowOf(mApp).grantPermissions(PermissionUtils.STORAGE_AND_CONTACTS);
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(mApp.getContentResolver(), "enabled_notification_listeners",
                mApp.getPackageName() + "/com.hello.launcher.notification.NotificationListener");
    }

    private CPMainActivity openFromShortcut() {
        Robolectric.buildActivity(ColorPhoneShortcutActivity.class).setup();
        Intent gallery = shadowOf(mApp).getNextStartedActivity();
        assertEquals(CPMainActivity.class.getName(), gallery.getComponent().getClassName());
        CPMainActivity activity = Robolectric.buildActivity(CPMainActivity.class, gallery).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View cell(CPMainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_flash);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void shortcutOpensTheServerThemes_andTheTickAppliesADownloadedTheme() throws Exception {
        grantAll();
        CPMainActivity activity = openFromShortcut();
        RecyclerView list = activity.findViewById(R.id.recycler_flash);
        assertEquals(24, list.getAdapter().getItemCount());

        FlashEntity first = DataManager.getInstance().getFlashDatas().get(0);
        new File(FileUtils.getAppFileDir(mApp), first.getTitle() + SuffixUtils.getSuffix(first.getImage_format())).createNewFile();
        list.getAdapter().notifyDataSetChanged();
        View cell = cell(activity, 0);
        assertEquals(first.getTitle(), ((TextView) cell.findViewById(R.id.tv_title)).getText().toString());
        cell.findViewById(R.id.iv_phone_preview_check).performClick();
        assertEquals(first.getTitle(), DataManager.getInstance().getCurrentFlash(mApp).getTitle());
    }

    @Test
    public void missingPermissions_showTheHeaderRowAndTheTickOpensTheChecklist() throws Exception {
        CPMainActivity activity = openFromShortcut();
        RecyclerView list = activity.findViewById(R.id.recycler_flash);
        assertEquals(25, list.getAdapter().getItemCount());
        FlashEntity first = DataManager.getInstance().getFlashDatas().get(0);
        new File(FileUtils.getAppFileDir(mApp), first.getTitle() + SuffixUtils.getSuffix(first.getImage_format())).createNewFile();
        list.getAdapter().notifyDataSetChanged();
        cell(activity, 1).findViewById(R.id.iv_phone_preview_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().size() > 0);
        assertNull(DataManager.getInstance().getCurrentFlash(mApp));
    }

    @Test
    public void vipThemeTickOpensTheSubscriptionInsteadOfApplying() throws Exception {
        grantAll();
        CPMainActivity activity = openFromShortcut();
        FlashEntity vip = DataManager.getInstance().getFlashDatas().get(5);
        assertEquals(2, vip.getVip());
        new File(FileUtils.getAppFileDir(mApp), vip.getTitle() + SuffixUtils.getSuffix(vip.getImage_format())).createNewFile();
        RecyclerView list = activity.findViewById(R.id.recycler_flash);
        list.getAdapter().notifyDataSetChanged();
        list.scrollToPosition(5);
        cell(activity, 5).findViewById(R.id.iv_phone_preview_check).performClick();
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
        assertNull(DataManager.getInstance().getCurrentFlash(mApp));
    }
}
