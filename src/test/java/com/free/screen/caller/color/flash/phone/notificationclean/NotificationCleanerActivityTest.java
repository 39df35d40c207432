/*
 * Robolectric tests of notification cleaning. Messages in the NotifyDataImpl store are listed by
 * NotificationCleanerActivity and emptied by clear-all. A notification posted to
 * NotificationListener by an installed app is stored and adds a bar notification. Turning an app
 * off in NotificationCleanerSettingActivity stops its messages being shown. Each test nulls the
 * store's static instance by reflection and turns the manager switch on, so no state carries over
 * between tests.
 */
package com.free.screen.caller.color.flash.phone.notificationclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.R;
import com.hello.launcher.AppInfo;
import com.hello.launcher.LauncherAppState;
import com.hello.launcher.notification.NotificationListener;
import com.free.screen.caller.color.flash.phone.ui.splash.SplashActivity;
import com.free.screen.caller.color.flash.phone.notify.notifysource.NotifyDataImpl;
import com.free.screen.caller.color.flash.phone.notify.receiver.NotifyManagerHelper;
import com.free.screen.caller.color.flash.phone.notify.notifysource.model.Message;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerActivityTest {

    @After
    public void tearDown() {
        // Undoes the scheduler override from the first test so later tests get RxJava's normal
        // schedulers.
        RxJavaPlugins.reset();
    }

    @Test
    public void listsInterceptedMessagesAndClearAllEmptiesThem() throws Exception {
        // Computation work then runs on the calling thread, so loading completes during setup and
        // idle instead of on a pool thread.
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        Field f = NotifyDataImpl.class.getDeclaredField("notifyData");
        f.setAccessible(true);
        // With the static instance null, getInstance below builds a fresh store.
        f.set(null, null);
        // Marks the app's NotificationListener as an enabled listener, which is the permission
        // state the visibility check below expects.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.hello.launcher.notification.NotificationListener");
        NotifyDataImpl data = NotifyDataImpl.getInstance(app);
        data.setManagerSwitch(true);
        // Two messages from the same package, with ids 1 and 2.
        for (int i = 1; i <= 2; i++) {
            data.updateNotifyMessage(new Message.Builder().setPkgName("com.example.chat").setTitle("Hi " + i)
                    .setContent("text").setTime(System.currentTimeMillis()).setId(i).setUuId(i).build());
        }

        NotificationCleanerActivity activity = Robolectric.buildActivity(NotificationCleanerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_have_permission).getVisibility());
        assertEquals(2, data.getMessageNumber());
        RecyclerView list = activity.findViewById(R.id.rv_notification);
        // The list has a single item for the two messages, which come from one package.
        assertEquals(1, list.getAdapter().getItemCount());

        activity.findViewById(R.id.btn_clear_all).performClick();
        // Lets the clear run to completion before the store is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, data.getMessageNumber());
    }

    @Test
    public void aPostedNotificationOfAWatchedAppIsStoredAndTheBarShowsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field f = NotifyDataImpl.class.getDeclaredField("notifyData");
        f.setAccessible(true);
        f.set(null, null);
        // NotifyManagerHelper's singleton is reset as well, so the bar notification checked below
        // comes from this test.
        Field helper = NotifyManagerHelper.class.getDeclaredField("sInstance");
        helper.setAccessible(true);
        helper.set(null, null);
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.example.chat";
        // Installing the package makes it known to the package manager before the store is built.
        shadowOf(app.getPackageManager()).installPackage(chat);
        NotifyDataImpl data = NotifyDataImpl.getInstance(app);
        data.setManagerSwitch(true);
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        // Runs whatever the service posted during creation before a notification arrives.
        shadowOf(Looper.getMainLooper()).idle();

        Notification posted = new Notification.Builder(app, "chat").setContentTitle("Ann").setContentText("See you").build();
        // The notification has id 7 and is posted for the current process's user.
        listener.onNotificationPosted(new StatusBarNotification("com.example.chat", "com.example.chat", 7, null, 0, 0,
                posted, Process.myUserHandle(), null, System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, data.getMessageNumber());
        assertEquals("See you", data.getNotifyMessage().getAppList().get(0).getMessageList().get(0).getContent());
        // The shadow notification manager must now hold a notification with id 412.
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(412));
    }

    @Test
    public void switchingAnAppOffInSettingsStopsInterceptingIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field f = NotifyDataImpl.class.getDeclaredField("notifyData");
        f.setAccessible(true);
        f.set(null, null);
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.example.chat";
        shadowOf(app.getPackageManager()).installPackage(chat);
        NotifyDataImpl data = NotifyDataImpl.getInstance(app);
        data.setManagerSwitch(true);
        // The launcher's loaded app list, which the settings page lists, leaving out the app's own entry.
        AppInfo self = new AppInfo();
        self.intent = new Intent().setClassName(app, SplashActivity.class.getName());
        // With the self entry left out of the list, the Chat entry added next becomes row 0, which
        // is clicked below.
        LauncherAppState.getInstance(app).getModel().getBgAllAppsList().data.add(self);
        AppInfo info = new AppInfo();
        info.title = "Chat";
        info.intent = new Intent().setComponent(new ComponentName("com.example.chat", "com.example.chat.Main"));
        LauncherAppState.getInstance(app).getModel().getBgAllAppsList().data.add(info);
        assertTrue(data.isShowMessage("com.example.chat"));

        NotificationCleanerSettingActivity settings = Robolectric.buildActivity(NotificationCleanerSettingActivity.class).setup().get();
        View root = settings.getWindow().getDecorView();
        // Measuring and laying out the window at 720 x 1280 makes RecyclerView create its rows.
        // Without it, findViewHolderForAdapterPosition finds no holder.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        RecyclerView list = settings.findViewById(R.id.rv_notification);
        // Clicks the state switch on the Chat row.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sc_state).performClick();
        assertFalse(data.isShowMessage("com.example.chat"));
    }
}
