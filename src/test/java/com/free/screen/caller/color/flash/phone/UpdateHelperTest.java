package com.free.screen.caller.color.flash.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.free.screen.caller.color.flash.phone.data.model.update.UpdateModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.service.KeepService;
import com.free.screen.caller.color.flash.phone.ui.guide.TransparentActivity;
import com.google.gson.Gson;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateHelperTest {

    /**
     * One application shared by the helper and the assertions, so started activities are read from
     * the same shadow the check writes to.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Stores the parsed config and the last-check time, clears earlier started intents so only
     * this check's start is seen, and returns the started intent or null.
     */
    private Intent checkWith(String json, long lastCheck) {
        DevicePrefHelper.putUpdateConfig(new Gson().fromJson(json, UpdateModel.class));
        DevicePrefHelper.putLastCheckUpdateTime(lastCheck);
        shadowOf(mApp).clearNextStartedActivities();
        UpdateHelper.checkUpdate(mApp);
        return shadowOf(mApp).getNextStartedActivity();
    }

    @Test
    public void newerVersionShowsUpdatePromptOncePerDay() {
        // A last check at 0 counts as never checked, so a latest_version of 15 prompts the
        // ordinary update.
        Intent intent = checkWith("{\"latest_version\":15,\"force_version\":1}", 0L);
        assertNotNull(intent);
        assertEquals(TransparentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(TransparentActivity.TYPE_APP_UPDATE, intent.getIntExtra("EXTRA_TRANSPARENT_TYPE", -1));
        // With the last check set to now, the same config starts nothing.
        assertNull(checkWith("{\"latest_version\":15,\"force_version\":1}", System.currentTimeMillis()));
    }

    @Test
    public void forcedVersionShowsForcedPromptEvenAfterTodaysCheck() {
        // force_version 15 gives the forced prompt even though the last check is set to now.
        Intent intent = checkWith("{\"latest_version\":16,\"force_version\":15}", System.currentTimeMillis());
        assertEquals(TransparentActivity.TYPE_APP_FORCE_UPDATE, intent.getIntExtra("EXTRA_TRANSPARENT_TYPE", -1));
    }

    @Test
    public void serverConfigOfCurrentVersionIsStoredAndStaysSilent() {
        // The trampoline handlers make the server request and its handling finish inside the post
        // call, so the config can be read right after it.
        server.StandInServer.startForApp();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        KeepService service = Robolectric.buildService(KeepService.class).create().get();
        shadowOf(mApp).clearNextStartedActivities();
        // With KeepService created, posting this event leads to the server's config being stored.
        BusUtils.post("EVENT_UPDATE_CHECK_SHOW_DIALOG");
        UpdateModel stored = DevicePrefHelper.getUpdateConfig();
        service.onDestroy();
        assertNotNull(stored);
        // The stored config has latest_version 14, and the check starts no activity for it.
        assertEquals(14, stored.getLatestVersion());
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }
}
