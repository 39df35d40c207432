/*
 * Drives the call screen end to end by sending the system phone-state broadcast with a fixed
 * incoming number and checking what follows. A ringing call starts LockActivity, or adds an
 * overlay view when overlays are allowed, and CallAssistantActivity opens once the call ends. A
 * theme saved through DataManager and the phone-call switch left on are both needed for anything
 * to show. Contacts come from the provider registered in setUp or replaced by useContacts, and Rx
 * work is trampolined so results land before the assertions.
 */
package com.calvofen.call.colorphone.callerscreen.flash.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calvofen.call.colorphone.callerscreen.flash.data.entity.FlashEntity;
import com.calvofen.call.colorphone.callerscreen.flash.helper.AppPrefsHelper;
import com.calvofen.call.colorphone.callerscreen.flash.manager.DataManager;
import com.calvofen.call.colorphone.callerscreen.flash.ui.LockActivity;
import com.calvofen.call.colorphone.callerscreen.flash.ui.assistant.CallAssistantActivity;
import com.calvofen.call.colorphone.callerscreen.flash.ui.setting.SettingActivity;
import com.free.screen.caller.color.flash.phone.launch.Contacts;
import com.google.gson.Gson;
import com.smart.colorphone.R;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ColorScreenReceiverTest {

    /** Alice's number in the device's contacts (launch/Contacts, src/test/resources/launch/contacts.txt). */
    public static final String NUMBER = "5550123";

    /**
     * Builds a non-VIP theme (vip 0) from JSON with Gson, so each test has a theme to save without
     * loading one.
     */
    static FlashEntity theme() {
        return new Gson().fromJson("{\"id\":\"3\",\"title\":\"Neon\",\"image_format\":0,\"bgUri\":\"http://127.0.0.1:1/a.gif\","
                + "\"cover\":\"http://127.0.0.1:1/c.png\",\"name\":\"Caller\",\"tel_num\":\"1\",\"vip\":0}", FlashEntity.class);
    }

    private Application mApp;

    @Before
    public void setUp() {
        // The io and Android main-thread schedulers both run work immediately on the calling
        // thread, so lookups finish inside sendBroadcast; tearDown resets both hooks because the
        // plugins are static and would otherwise stay in place.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        mApp = RuntimeEnvironment.getApplication();
        // Registers the Contacts provider under the platform contacts authority so the app's
        // contact queries reach it, and grants READ_CONTACTS so the app may query it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Sends ACTION_PHONE_STATE_CHANGED with the given state and NUMBER as the incoming number,
     * then advances the main looper 600 ms so the receiver and anything it posts with a short
     * delay have run.
     */
    private void phoneState(String state) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, NUMBER);
        mApp.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Rings and requires that the app started LockActivity, then builds the activity from that
     * exact intent, since Robolectric only records the start and does not create the activity.
     */
    private LockActivity ring() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        Intent started = shadowOf(mApp).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(LockActivity.class, started).setup().get();
    }

    @Test
    public void ringingForAContactWithATheme_showsTheCallScreen_thenAMissedCallOpensTheAssistant() {
        // Both a per-number theme and the current theme are saved; the call screen must show the
        // number and the contact name looked up for it.
        DataManager.getInstance().saveUserFlash(mApp, NUMBER, theme());
        DataManager.getInstance().saveCurrentFlash(mApp, theme());
        LockActivity lock = ring();
        assertEquals(NUMBER, ((TextView) lock.findViewById(R.id.tv_phone_call_number)).getText().toString());
        assertEquals("Alice", ((TextView) lock.findViewById(R.id.tv_phone_call_name)).getText().toString());

        // Going from ringing straight to idle with no off-hook in between counts as missed: the
        // call screen finishes and the assistant gets phoneMiss true and a phoneTime.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(lock.isFinishing());
        Intent assistant = shadowOf(mApp).getNextStartedActivity();
        assertEquals(CallAssistantActivity.class.getName(), assistant.getComponent().getClassName());
        assertTrue(assistant.getBooleanExtra("phoneMiss", false));
        assertNotNull(assistant.getStringExtra("phoneTime"));
        CallAssistantActivity screen = Robolectric.buildActivity(CallAssistantActivity.class, assistant).setup().get();
        assertEquals("Alice", ((TextView) screen.findViewById(R.id.tv_phone_assistant_number)).getText().toString());
        assertEquals(mApp.getString(R.string.miss_call),
                ((TextView) screen.findViewById(R.id.tv_phone_assistant_tips)).getText().toString());
    }

    /** Puts these name|number lines on the device as its only contacts. */
    public static void useContacts(String... lines) throws IOException {
        // The lines go to a temp file whose path is passed through the launch.contacts system
        // property. The property exists only while the provider is being set up, so anything that
        // reads it must do so during that call. The finally block clears it even when setup
        // throws, so later setups are not pointed at this file.
        Path book = Files.createTempFile("contacts", ".txt");
        Files.write(book, Arrays.asList(lines));
        System.setProperty("launch.contacts", book.toString());
        try {
            Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        } finally {
            System.clearProperty("launch.contacts");
        }
    }

    @Test
    public void aContactSavedWithBracketsAndDashesIsStillNamed() throws IOException {
        // The stored number has brackets, a space and a dash; removing them leaves 5550123, the
        // broadcast number, and the name must still be found. Only the current theme is saved
        // here, with no per-number theme.
        useContacts("Alice|(555) 012-3");
        DataManager.getInstance().saveCurrentFlash(mApp, theme());
        assertEquals("Alice", ((TextView) ring().findViewById(R.id.tv_phone_call_name)).getText().toString());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
    }

    @Test
    public void answeredCall_closesTheScreen_andTheEndOpensTheAssistantAsEnded() {
        DataManager.getInstance().saveCurrentFlash(mApp, theme());
        LockActivity lock = ring();
        // Off-hook means the call was answered, so the call screen finishes at once and the later
        // idle opens the assistant as an ended call.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertTrue(lock.isFinishing());

        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        Intent assistant = shadowOf(mApp).getNextStartedActivity();
        assertEquals(CallAssistantActivity.class.getName(), assistant.getComponent().getClassName());
        // The default passed to getBooleanExtra is true, so this check fails if phoneMiss is
        // missing as well as if it is true.
        assertFalse(assistant.getBooleanExtra("phoneMiss", true));
        assertEquals("Alice", assistant.getStringExtra("phoneName"));
    }

    @Test
    public void rejectClosesTheScreen() {
        DataManager.getInstance().saveCurrentFlash(mApp, theme());
        LockActivity lock = ring();
        // The refuse button finishes the call screen by itself; the idle broadcast afterwards ends
        // the call.
        lock.findViewById(R.id.iv_phone_call_refuse).performClick();
        assertTrue(lock.isFinishing());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
    }

    @Test
    public void noThemeOrSwitchedOffInSettings_ringingShowsNothing() {
        // First case: no theme is saved, so a full ring and hang-up starts no activity.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertNull(shadowOf(mApp).getNextStartedActivity());

        DataManager.getInstance().saveCurrentFlash(mApp, theme());
        // Second case: a theme is saved, but one click on the settings switch turns the phone-call
        // setting off, which the prefs check confirms before ringing again.
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.switch_phone_call).performClick();
        assertFalse(AppPrefsHelper.getPhoneCallState(mApp));
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }

    @Test
    public void withOverlayPermissionTheCallShowsAsAnOverlay_thatAMissedCallRemoves() {
        DataManager.getInstance().saveCurrentFlash(mApp, theme());
        // With overlay permission the app starts no activity and adds a view to the window manager
        // instead; the newest view, last in the shadow's list, is taken as the call overlay.
        ShadowSettings.setCanDrawOverlays(true);
        ShadowWindowManagerImpl windows = Shadow.extract(mApp.getSystemService(WindowManager.class));
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        assertNull(shadowOf(mApp).getNextStartedActivity());
        View overlay = windows.getViews().get(windows.getViews().size() - 1);
        assertEquals(NUMBER, ((TextView) overlay.findViewById(R.id.tv_phone_call_number)).getText().toString());

        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        // A missed call removes that view and still opens the assistant with phoneMiss true.
        assertFalse(windows.getViews().contains(overlay));
        Intent assistant = shadowOf(mApp).getNextStartedActivity();
        assertEquals(CallAssistantActivity.class.getName(), assistant.getComponent().getClassName());
        assertTrue(assistant.getBooleanExtra("phoneMiss", false));
    }
}
