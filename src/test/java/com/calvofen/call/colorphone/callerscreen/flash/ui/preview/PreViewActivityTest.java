package com.calvofen.call.colorphone.callerscreen.flash.ui.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvofen.call.colorphone.callerscreen.flash.data.entity.FlashEntity;
import com.calvofen.call.colorphone.callerscreen.flash.manager.DataManager;
import com.calvofen.call.colorphone.callerscreen.flash.receiver.ColorScreenReceiverTest;
import com.calvofen.call.colorphone.callerscreen.flash.ui.contacts.ContactActivity;
import com.calvofen.call.colorphone.callerscreen.flash.ui.main.CPMainActivity;
import com.calvofen.call.colorphone.callerscreen.flash.utils.FileUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.PermissionUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.SuffixUtils;
import com.free.screen.caller.color.flash.phone.launch.Contacts;
import com.free.screen.caller.color.flash.phone.launch.DownloadHost;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.smart.colorphone.R;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PreViewActivityTest {

    /**
     * The Rx scheduler handlers are global static state, so they are reset after each test and
     * later tests get the real schedulers back.
     */
    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Gives the view an exact 720×1280 size and lays it out, so a RecyclerView creates and binds
     * child views that can then be found and clicked.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
    }

    @Test
    public void galleryItemOpensThePreview_setAppliesTheTheme_andContactsGetItPerNumber() throws Exception {
        StandInServer.startForApp();
        // Trampoline schedulers run IO and main-thread Rx work synchronously on the calling
        // thread, so data loaded through Rx is in place when setup returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        // Registers okdownload's provider under the package name plus its own suffix; the library
        // needs the provider present before downloads can run.
        Robolectric.setupContentProvider(OkDownloadProvider.class, app.getPackageName() + ".com.liulishuo.okdownload");
        DownloadHost.setUp(app);
        // Serves device contacts from the test Contacts provider under the real contacts
        // authority.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(PermissionUtils.STORAGE_AND_CONTACTS);
        // Overlay access is granted and the app's notification listener is written into the secure
        // setting, so both special accesses read as already enabled.
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.hello.launcher.notification.NotificationListener");
        // Clearing the shared theme list makes the gallery load it afresh instead of reusing data
        // left by another test.
        DataManager.getInstance().getFlashDatas().clear();

        CPMainActivity gallery = Robolectric.buildActivity(CPMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FlashEntity first = DataManager.getInstance().getFlashDatas().get(0);
        RecyclerView grid = gallery.findViewById(R.id.recycler_flash);
        layout(grid);
        // Clicks the first grid cell, which must match the first entry of the list read just
        // above.
        grid.getLayoutManager().findViewByPosition(0).performClick();
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(PreViewActivity.class.getName(), preview.getComponent().getClassName());

        ActivityController<PreViewActivity> controller = Robolectric.buildActivity(PreViewActivity.class, preview).setup();
        PreViewActivity activity = controller.get();
        layout(activity.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        // Not downloaded yet: the page fetches the media itself, its progress bar in place of the actions until done.
        View progress = activity.findViewById(R.id.ll_progress);
        // The download runs on library threads outside the trampolined schedulers, so the test
        // polls up to 100 times, 100 ms apart, about 10 seconds in total, idling the main looper
        // each time until the progress view hides.
        for (int i = 0; i < 100 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, progress.getVisibility());
        // The downloaded file is named by the theme's title plus the suffix derived from its image
        // format, inside the app's file folder.
        assertTrue(new File(FileUtils.getAppFileDir(app), first.getTitle() + SuffixUtils.getSuffix(first.getImage_format())).length() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_preview_action_container).getVisibility());
        activity.findViewById(R.id.btn_preview_action).performClick();
        // After the action button is clicked, the current theme read from DataManager has the
        // first item's title.
        assertEquals(first.getTitle(), DataManager.getInstance().getCurrentFlash(app).getTitle());

        activity.findViewById(R.id.btn_preview_contact).performClick();
        // The contact button starts ContactActivity for a result; its intent is reused below to
        // build the picker twice.
        Intent contacts = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ContactActivity.class.getName(), contacts.getComponent().getClassName());
        ContactActivity picker = Robolectric.buildActivity(ContactActivity.class, contacts).setup().get();
        RecyclerView rows = picker.findViewById(R.id.content_recy);
        layout(rows);
        // Selects the first contact row; set then finishes the picker with RESULT_OK and stores
        // the theme for that contact's number.
        rows.getChildAt(0).performClick();
        picker.findViewById(R.id.btn_set_action).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(first.getTitle(), DataManager.getInstance().getUserFlash(app, ColorScreenReceiverTest.NUMBER).getTitle());

        // A number saved with dashes gets the theme under its digits, the form a call arrives in.
        ColorScreenReceiverTest.useContacts("Dana|555-0166");
        // A fresh picker is built so it reads the contacts just replaced.
        picker = Robolectric.buildActivity(ContactActivity.class, contacts).setup().get();
        rows = picker.findViewById(R.id.content_recy);
        layout(rows);
        rows.getChildAt(0).performClick();
        picker.findViewById(R.id.btn_set_action).performClick();
        // 555-0166 is looked up as 5550166, the dashes dropped.
        assertEquals(first.getTitle(), DataManager.getInstance().getUserFlash(app, "5550166").getTitle());
    }
}
