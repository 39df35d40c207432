/*
 * Tests TransparentActivity, which shows a dialog fragment chosen by the int extra
 * EXTRA_TRANSPARENT_TYPE and finishes itself after certain dialog actions. start sets the
 * component on a given intent, builds the activity, and drains the main looper so the dialog
 * fragment is attached before it is read. dialogView returns the first DialogFragment's view, and
 * started collects every intent recorded by the activity and then by the application. The cases
 * cover the function banner, exit, update, unread-message, ROM, unlock, junk, install, theme and
 * weather prompts, an unknown type, and RippleView detaching early.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.google.android.apps.nexuslauncher.ColorCallLauncherActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.BannerAdsController;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.data.pref.AdPrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.ui.dialog.ExitGuideDialog;
import com.free.screen.caller.color.flash.phone.ui.dialog.UpdateDialog;
import com.google.gson.Gson;
import com.free.screen.caller.color.flash.phone.data.model.update.UpdateModel;
import com.free.screen.caller.color.flash.phone.unread.UnreadMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TransparentActivityTest {

    /**
     * Shortcut for types that need no extra beyond the type itself.
     */
    private static TransparentActivity start(int type) {
        return start(new Intent().putExtra("EXTRA_TRANSPARENT_TYPE", type));
    }

    private static TransparentActivity start(Intent intent) {
        // setClass sets the component, so callers can pass a bare Intent carrying only extras.
        intent.setClass(RuntimeEnvironment.getApplication(), TransparentActivity.class);
        TransparentActivity activity = Robolectric.buildActivity(TransparentActivity.class, intent).setup().get();
        // Idling after setup lets fragment transactions and posted work settle before tests read
        // getFragments.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aFunctionPromptRequestsItsBannerWhenTheServedDialogConfigEnablesIt() {
        // The ad config is fetched with config_key adconfig, blocking for the first emission, and
        // its organic part is stored in memory for the prompt to read.
        StandInServer.startForApp();
        Map<String, Object> config = new HashMap<>();
        config.put("config_key", "adconfig");
        DevicePrefMemoryHelper.putAdsConfig(NetWorkUtils.getInstance().getApiService().getAdsConfig(config)
                .blockingFirst().getOrganicConfig());
        Bundle bundle = new Bundle();
        // KEY_FUNCTION_AD_TYPE set to AdPrefHelper.CPU selects which function prompt the bundle
        // describes.
        bundle.putString("KEY_FUNCTION_AD_TYPE", AdPrefHelper.CPU);
        start(new Intent().putExtra("EXTRA_TRANSPARENT_TYPE", TransparentActivity.TYPE_FUNCTION_AD).putExtra("EXTRA_BUNDLE", bundle));
        // A non-null result for function_auto_ad_ids shows that the prompt asked
        // BannerAdsController for that banner.
        assertNotNull(BannerAdsController.get().getAds(R.array.function_auto_ad_ids));
    }

    @Test
    public void exitGuideOkReturnsToLauncherAndClosesHost() {
        TransparentActivity activity = start(TransparentActivity.TYPE_EXIT_DIALOG);
        // The exit dialog is expected to be the only fragment, at index 0.
        ExitGuideDialog dialog = (ExitGuideDialog) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(dialog.getDialog().isShowing());
        dialog.getView().findViewById(R.id.dialog_guide_exit_btn).performClick();
        assertTrue(activity.isFinishing());
        // The OK click must start a CATEGORY_HOME intent from the activity and finish the
        // activity.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertNotNull(home);
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void forcedUpdateHidesLaterButton() {
        // The stored config has force_version 15, latest_version 16 and text New; the force-update
        // type must hide btn_update_later entirely (GONE).
        DevicePrefHelper.putUpdateConfig(new Gson().fromJson("{\"latest_version\":16,\"force_version\":15,\"content\":\"New\"}", UpdateModel.class));
        TransparentActivity activity = start(TransparentActivity.TYPE_APP_FORCE_UPDATE);
        UpdateDialog dialog = (UpdateDialog) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.btn_update_later).getVisibility());
    }

    @Test
    public void unknownTypeFinishesWithoutDialog() {
        // 99 matches no type, so the activity must finish without adding any fragment.
        TransparentActivity activity = start(99);
        assertTrue(activity.isFinishing());
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void unreadSetUpOpensListenerSettingsWithThePermissionGuideOverIt() {
        UnreadMessageActivity unread = Robolectric.buildActivity(UnreadMessageActivity.class).setup().get();
        // The click posts the guide dialog, hence the idle before reading fragments.
        unread.findViewById(R.id.rl_unread_notification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UnreadMessagesGuideDialog guide = (UnreadMessagesGuideDialog) unread.getSupportFragmentManager().getFragments().get(0);
        guide.getView().findViewById(R.id.btn_set_up).performClick();
        List<String> started = new ArrayList<>();
        Intent next = null;
        // Drains every intent the unread activity started; the listener-settings action must be
        // among them, and the last one carrying EXTRA_TRANSPARENT_TYPE is kept for opening the
        // permission dialog.
        for (Intent i = shadowOf(unread).getNextStartedActivity(); i != null; i = shadowOf(unread).getNextStartedActivity()) {
            started.add(String.valueOf(i.getAction()));
            if (i.hasExtra("EXTRA_TRANSPARENT_TYPE")) next = i;
        }
        assertTrue(started.toString(), started.contains(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        assertEquals(TransparentActivity.TYPE_UNREAD_MESSAGES_PERMISSIONS, next.getIntExtra("EXTRA_TRANSPARENT_TYPE", -1));
        // The recorded intent is used unchanged to build TransparentActivity.
        TransparentActivity activity = Robolectric.buildActivity(TransparentActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        UnreadMessagesPermissionsDialog dialog = (UnreadMessagesPermissionsDialog) activity.getSupportFragmentManager().getFragments().get(0);
        dialog.getView().findViewById(R.id.btn_set_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Returns the view of the first DialogFragment among the activity's fragments, or throws
     * AssertionError so that a missing dialog fails with a clear message.
     */
    private static View dialogView(TransparentActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment) return f.getView();
        }
        throw new AssertionError("no dialog");
    }

    /**
     * Intents may be recorded on the activity's shadow or the application's, depending on which
     * context started them; the activity's come first. Each loop pops until null, so a later call
     * returns only newer intents.
     */
    private static List<Intent> started(TransparentActivity activity) {
        List<Intent> all = new ArrayList<>();
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) all.add(i);
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
             i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) all.add(i);
        return all;
    }

    @Test
    public void romGuideShowsItsStepWithTheInlineIcon() {
        TransparentActivity activity = start(TransparentActivity.TYPE_GUIDE_LAUNCHER_FOR_ROM);
        CharSequence text = ((TextView) dialogView(activity).findViewById(R.id.tv_second)).getText();
        // tv_second's text must be a Spanned holding exactly one ImageSpan across its whole
        // length.
        assertEquals(1, ((Spanned) text).getSpans(0, text.length(), ImageSpan.class).length);
    }

    @Test
    public void unlockGuideSetButtonGoesHomeOpensTheChooserStepAndCloses() {
        TransparentActivity activity = start(TransparentActivity.TYPE_UNLOCK_DIALOG);
        dialogView(activity).findViewById(R.id.dialog_guide_unlock_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        List<Intent> all = started(activity);
        // At least two intents must be recorded, the first with CATEGORY_HOME, and a toast must
        // have been shown.
        assertTrue(all.toString(), all.size() >= 2 && all.get(0).hasCategory(Intent.CATEGORY_HOME));
        assertNotNull(org.robolectric.shadows.ShadowToast.getLatestToast());
    }

    @Test
    public void junkPromptCleanNowOpensDeepCleanOnTheLauncherAndCloses() {
        Bundle bundle = new Bundle();
        // The type string "junk" selects the junk-clean prompt.
        bundle.putString("KEY_FUNCTION_AD_TYPE", "junk");
        TransparentActivity activity = start(new Intent().putExtra("EXTRA_TRANSPARENT_TYPE", TransparentActivity.TYPE_FUNCTION_AD).putExtra("EXTRA_BUNDLE", bundle));
        dialogView(activity).findViewById(R.id.btn_clean_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first recorded intent must open ColorCallLauncherActivity with EXTRA_DEEP_CLEAN set
        // to true.
        Intent launcher = started(activity).get(0);
        assertEquals(ColorCallLauncherActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(launcher.getBooleanExtra("EXTRA_DEEP_CLEAN", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void residualJunkPromptShowsTheInstalledAppTitleAndCloseEndsTheHost() {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_CLEAR_TITLE", "Maps");
        TransparentActivity activity = start(new Intent().putExtra("EXTRA_TRANSPARENT_TYPE", TransparentActivity.TYPE_INSTALL).putExtra("EXTRA_BUNDLE", bundle));
        // The EXTRA_CLEAR_TITLE value must appear in some TextView of the dialog; its exact view
        // is not fixed.
        assertTrue(contains(dialogView(activity), "Maps"));
        dialogView(activity).findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Depth-first search; true as soon as any TextView's text contains the string.
     */
    private static boolean contains(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (contains(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void themeRecommendActionOpensTheLauncherWithTheTheme() {
        ThemeModel theme = new ThemeModel();
        theme.setId(7);
        theme.setTitle("Neon");
        // The theme goes in under the key data; the action must pass it on as
        // EXTRA_RECOMMEND_THEME_MODEL with EXTRA_OPEN_LAUNCHER_TYPE 1.
        TransparentActivity activity = start(new Intent().putExtra("EXTRA_TRANSPARENT_TYPE", TransparentActivity.TYPE_THEME_RECOMMEND).putExtra("data", theme));
        dialogView(activity).findViewById(R.id.tv_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent launcher = started(activity).get(0);
        assertEquals(1, launcher.getIntExtra("EXTRA_OPEN_LAUNCHER_TYPE", -1));
        assertEquals(7, ((ThemeModel) launcher.getSerializableExtra("EXTRA_RECOMMEND_THEME_MODEL")).getId());
        assertTrue(activity.isFinishing());
    }
    @Test
    public void weatherCardShowsCachedWeatherOfChosenCityAndTapOpensWeather() {
        com.free.screen.caller.color.flash.phone.weather.model.WeatherCityResponse.ResultBean city =
                new com.free.screen.caller.color.flash.phone.weather.model.WeatherCityResponse.ResultBean();
        // One selected city and the static sWeatherData (21 now, 15 to 24 for the day) are seeded,
        // so the dialog renders from memory.
        city.setKey("Lisbon");
        com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper.putSelectCityList(new ArrayList<>(java.util.Collections.singletonList(city)));
        com.free.screen.caller.color.flash.phone.weather.utils.WeatherUtils.sWeatherData = new Gson().fromJson(
                "{\"currentConditions\":{\"temperature\":21},\"dayForecast\":[{\"weatherCode\":1,\"lowTemperature\":15,\"highTemperature\":24}]}",
                com.weathersdk.sdk.data.WeatherData.class);
        TransparentActivity activity = start(TransparentActivity.TYPE_WEATHER);
        com.free.screen.caller.color.flash.phone.ui.dialog.WeatherDialog dialog =
                (com.free.screen.caller.color.flash.phone.ui.dialog.WeatherDialog) activity.getSupportFragmentManager().getFragments().get(0);
        View card = dialog.getView();
        assertEquals("Lisbon", ((TextView) card.findViewById(R.id.weather_city_name)).getText().toString());
        // Only the trailing degree sign is checked, not the number before it.
        assertTrue(((TextView) card.findViewById(R.id.weather_temp)).getText().toString().endsWith("°"));
        // Tapping weather_bg must start WeatherWidgetActivity and finish the host.
        card.findViewById(R.id.weather_bg).performClick();
        assertEquals(com.free.screen.caller.color.flash.phone.weather.WeatherWidgetActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rippleDetachedWithinASecondStartsNoSecondRing() {
        // A plain Activity's content frame gives the RippleView a parent to attach to.
        ViewGroup content = Robolectric.buildActivity(android.app.Activity.class).setup().get().findViewById(android.R.id.content);
        RippleView ripple = new RippleView(content.getContext());
        content.addView(ripple);
        // The ripple is detached right after being attached; after 1.5 s of looper time,
        // ripple_img2 must still have alpha exactly 1.
        content.removeView(ripple);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        assertEquals(1f, ripple.findViewById(R.id.ripple_img2).getAlpha(), 0f);
    }
}
