/*
 * Drives the desktop search screens in Robolectric. The settings activity is checked through its
 * clicks, the EventBus strings those clicks post and the preference values they store. The web
 * activity is started with a url extra and checked for what its WebView loaded. The suggestion and
 * trends URL builders are checked directly. The test object subscribes itself to the default bus
 * only around the clicks, and setup clears DevicePref's static preferences field before each test.
 */
package com.free.screen.caller.color.flash.phone.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePref;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DesktopSearchScreensTest {

    /**
     * Holds only the most recent event string received while this object is registered on the
     * default bus.
     */
    private String mEvent;

    @Subscribe
    public void onEvent(String event) {
        mEvent = event;
    }

    @Before
    public void setUp() throws Exception {
        // Nulls the static field through reflection so that DevicePref does not reuse a
        // preferences object cached by an earlier test.
        Field prefs = DevicePref.class.getDeclaredField("mSharedPreferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    @Test
    public void settingsSwitchTheEngineAndTheShownSections() {
        Activity settings = Robolectric.buildActivity(DesktopSearchSettingsActivity.class).setup().get();
        // Read before the click so the final assertion can check that the value flipped, whatever
        // it started as.
        boolean history = DevicePrefHelper.isSearchShowHistory();
        EventBus.getDefault().register(this);
        try {
            settings.findViewById(R.id.layout_search_engine_yahoo).performClick();
            // Checked right after each click because mEvent keeps only the latest event, and the
            // next click overwrites it.
            assertEquals("EVENT_SWITCH_SEARCH_ENGINE", mEvent);
            // Runs any main-thread work posted by the engine switch before the history row is
            // clicked.
            shadowOf(Looper.getMainLooper()).idle();
            settings.findViewById(R.id.fl_search_setting_history).performClick();
            assertEquals("EVENT_SEARCH_SHOW_HISTORY", mEvent);
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving this test object
            // subscribed to the shared default bus.
            EventBus.getDefault().unregister(this);
        }
        assertEquals(2, DevicePrefHelper.getSearchEngine());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_search_engine_yahoo).getVisibility());
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.iv_search_engine_ask).getVisibility());
        // Toggling history stores the opposite of the value read before the click.
        assertEquals(!history, DevicePrefHelper.isSearchShowHistory());
    }

    @Test
    public void webScreenLoadsTheResultUrl() {
        // Robolectric's shadow WebView only records the URL it is given, so this address is never
        // fetched.
        String url = "http://127.0.0.1/search?q=cats";
        Activity web = Robolectric.buildActivity(DesktopSearchWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DesktopSearchWebActivity.class).putExtra("url", url)).setup().get();
        // The url extra flows to both the WebView load and the title text.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.my_web)).getLastLoadedUrl());
        assertEquals(url, ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((WebView) web.findViewById(R.id.my_web)).getSettings().getJavaScriptEnabled());
    }

    @Test
    public void suggestionAndTrendUrlsCarryTheQueryAndUserId() {
        // The base URL already carries a query string, so the language and the query are appended
        // with & as hl and q.
        assertEquals(SuggestionsConstants.URL_SUGGESTIONS_SEARCH + "&hl=en&q=cat", SuggestionsConstants.getUrlSuggestionsSearch("en", "cat"));
        // Shows the encoding: a space becomes %20 rather than +, & becomes %26, # becomes %23, and
        // é becomes its two UTF-8 bytes %C3%A9.
        assertEquals(SuggestionsConstants.URL_SUGGESTIONS_SEARCH + "&hl=en&q=cat%20%26%20dog%23%C3%A9",
                SuggestionsConstants.getUrlSuggestionsSearch("en", "cat & dog#\u00e9"));
        String trends = TrendsConstants.getUrlTrendsSearch();
        assertTrue(trends.startsWith(TrendsConstants.URL_TRENDS_SEARCH + "?user_id="));
        // Guards against an empty user id, which would leave the URL ending in "=".
        assertFalse(trends.endsWith("="));
    }
}
