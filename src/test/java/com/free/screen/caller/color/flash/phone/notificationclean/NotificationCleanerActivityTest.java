package com.free.screen.caller.color.flash.phone.notificationclean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.notify.notifysource.NotifyDataImpl;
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
        RxJavaPlugins.reset();
    }

    @Test
    public void listsInterceptedMessagesAndClearAllEmptiesThem() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        Field f = NotifyDataImpl.class.getDeclaredField("notifyData");
        f.setAccessible(true);
        f.set(null, null);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.hello.launcher.notification.NotificationListener");
        NotifyDataImpl data = NotifyDataImpl.getInstance(app);
        data.setManagerSwitch(true);
        for (int i = 1; i <= 2; i++) {
            data.updateNotifyMessage(new Message.Builder().setPkgName("com.example.chat").setTitle("Hi " + i)
                    .setContent("text").setTime(System.currentTimeMillis()).setId(i).setUuId(i).build());
        }

        NotificationCleanerActivity activity = Robolectric.buildActivity(NotificationCleanerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_have_permission).getVisibility());
        assertEquals(2, data.getMessageNumber());
        RecyclerView list = activity.findViewById(R.id.rv_notification);
        assertEquals(1, list.getAdapter().getItemCount());

        activity.findViewById(R.id.btn_clear_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, data.getMessageNumber());
    }
}
