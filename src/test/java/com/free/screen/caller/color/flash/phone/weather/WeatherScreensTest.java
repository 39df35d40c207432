/*
 * Robolectric tests drive the weather screens from city search to deletion: picking a searched
 * city, showing its temperature, following the Celsius/Fahrenheit setting, offering location
 * set-up on first open, replacing the current-location entry from a location fix, and ending a
 * refresh that has no coordinates. setUp clears DevicePref's static preferences field, starts
 * StandInServer and points RxAndroid's main-thread scheduler at the Robolectric main Looper. It
 * also empties the saved city list and sets Celsius, so each test starts from the same stored
 * state. Answers reach the screens through Rx on other threads, so waitFor alternates main-Looper
 * time with real sleeps until a condition holds.
 */
package com.free.screen.caller.color.flash.phone.weather;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePref;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.utils.PermissionUtil;
import com.free.screen.caller.color.flash.phone.weather.adapter.ItemAdapter;
import com.free.screen.caller.color.flash.phone.weather.model.WeatherCityResponse;
import com.free.screen.caller.color.flash.phone.weather.utils.WeatherUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherScreensTest {

    @Before
    public void setUp() throws Exception {
        // Nulls DevicePref's static mSharedPreferences field by reflection, so no
        // SharedPreferences instance held there by an earlier test stays in that static field.
        Field prefs = DevicePref.class.getDeclaredField("mSharedPreferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
        StandInServer.startForApp();
        // Every observeOn(mainThread) now posts to the Robolectric main Looper, which only runs
        // when waitFor or an explicit idle advances it.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
        DevicePrefMemoryHelper.putSelectCityList(new ArrayList<>());
        DevicePrefHelper.putIsFahrenheitUnit(false);
    }

    @After
    public void tearDown() {
        // Undoes the scheduler handler so it does not carry into other test classes in the same
        // run.
        RxAndroidPlugins.reset();
    }

    /**
     * Polls up to 600 rounds of 100 ms Looper time plus 100 ms real sleep, about a minute of wall
     * time at most. The sleep lets background threads deliver their results while Looper time runs
     * delayed posts. The final assertion fails the test on timeout instead of returning quietly.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Sends ACTION_DOWN and, 10 ms later, ACTION_UP at the centre of child 0, so the list sees a
     * tap. The list must already be laid out, or child 0 is missing or has zero size.
     */
    private static void tapFirstRow(RecyclerView list) {
        View row = list.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Types the text into the search field and waits until the results list has at least one item.
     * The list is then measured and laid out by hand at 720 by 1000 px so its first row exists
     * with a size to tap. Picking a row must finish the search activity.
     */
    private static void addCity(String typed) throws InterruptedException {
        Activity search = Robolectric.buildActivity(WeatherSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edit_weather_search)).setText(typed);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        tapFirstRow(list);
        assertTrue(search.isFinishing());
    }

    @Test
    public void searchedCityShowsItsWeatherFollowsTheUnitAndSwipeDeletes() throws InterruptedException {
        // The typed prefix "Lond" must yield exactly one saved city whose key is "London", taken
        // from the search results.
        addCity("Lond");
        ArrayList<WeatherCityResponse.ResultBean> cities = DevicePrefMemoryHelper.getSelectCityList();
        assertEquals(1, cities.size());
        assertEquals("London", cities.get(0).getKey());

        Activity weather = Robolectric.buildActivity(WeatherWidgetActivity.class).setup().get();
        assertEquals("London", ((TextView) weather.findViewById(R.id.weather_tv)).getText().toString());
        // "--" is the temperature text shown before any weather answer, so a change means the
        // reply has been applied.
        waitFor(() -> !"--".contentEquals(((TextView) weather.findViewById(R.id.tv_centigrade)).getText()));
        String celsius = ((TextView) weather.findViewById(R.id.tv_centigrade)).getText().toString();

        // setUp stored Celsius, so one click on the unit row switches the setting to Fahrenheit.
        WeatherSettingsActivity settings = Robolectric.buildActivity(WeatherSettingsActivity.class).setup().get();
        settings.findViewById(R.id.layout_temp_unit).performClick();
        assertTrue(DevicePrefHelper.isFahrenheitUnit());
        // The weather activity opened earlier must redraw in the new unit without being recreated.
        // The expected text is the earlier Celsius value run through celsius2Fahrenheit.
        waitFor(() -> ((TextView) weather.findViewById(R.id.tv_centigrade)).getText().toString()
                .equals(WeatherUtils.celsius2Fahrenheit(celsius)));

        RecyclerView list = settings.findViewById(R.id.recycler);
        ((ItemAdapter) list.getAdapter()).onItemDismiss(0);
        settings.finish();
        assertTrue(DevicePrefMemoryHelper.getSelectCityList().isEmpty());
    }

    /**
     * Returns the first fragment of the given type in the support fragment manager, or null.
     * Callers dereference the result at once, so a missing fragment surfaces as a
     * NullPointerException.
     */
    private static <T> T find(WeatherWidgetActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void firstOpenOffersSetUpAndAnAllowedLocationBecomesTheCurrentCity() throws InterruptedException {
        WeatherCityResponse.ResultBean here = new WeatherCityResponse.ResultBean();
        // A saved entry of type 0 keyed "Here", with stored coordinates 48.85 and 2.35, is the
        // state this test opens the widget in.
        here.setType(0);
        here.setKey("Here");
        DevicePrefMemoryHelper.putSelectCityList(new ArrayList<>(Collections.singletonList(here)));
        DevicePrefHelper.putCurrCityLatitude("48.85");
        DevicePrefHelper.putCurrCityLongitude("2.35");
        WeatherWidgetActivity weather = Robolectric.buildActivity(WeatherWidgetActivity.class).setup().get();
        WeatherWidgetFragment page = find(weather, WeatherWidgetFragment.class);
        // Waits until the page shows its location panel, cl_location.
        waitFor(() -> page.getView().findViewById(R.id.cl_location).getVisibility() == View.VISIBLE);
        // The set-up button on the WeatherGradeDialog must start WeatherSettingsActivity. The idle
        // that follows runs the work posted by that click before the next click.
        find(weather, WeatherGradeDialog.class).getView().findViewById(R.id.btn_set_up).performClick();
        assertEquals(WeatherSettingsActivity.class.getName(), shadowOf(weather).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();

        // Tapping allow must request exactly PermissionUtil.PERMISSIONS_LOCATION.
        page.getView().findViewById(R.id.tv_allow).performClick();
        assertArrayEquals(PermissionUtil.PERMISSIONS_LOCATION, shadowOf(weather).getLastRequestedPermission().requestedPermissions);
        // The fused provider hands its fix to the page: the located city replaces the current-location
        // entry, and a searched city stays.
        WeatherCityResponse.ResultBean searched = new WeatherCityResponse.ResultBean();
        searched.setType(2);
        searched.setKey("Rome");
        DevicePrefMemoryHelper.getSelectCityList().add(searched);
        Location fix = new Location("fused");
        fix.setLatitude(52.52);
        fix.setLongitude(13.41);
        // Calls the page's listener directly with a fix at 52.52, 13.41. The lookup for these
        // coordinates must put "Berlin" at index 0, and "Rome", added just before, must stay at
        // index 1.
        page.onLocationChanged(fix);
        waitFor(() -> "Berlin".equals(DevicePrefMemoryHelper.getSelectCityList().get(0).getKey()));
        assertEquals(2, DevicePrefMemoryHelper.getSelectCityList().size());
        assertEquals("Rome", DevicePrefMemoryHelper.getSelectCityList().get(1).getKey());
    }

    @Test
    public void refreshOfASavedCityWithoutCoordinatesEndsLoading() {
        WeatherCityResponse.ResultBean city = new WeatherCityResponse.ResultBean();
        city.setType(2);
        city.setKey("Nowhere");
        DevicePrefMemoryHelper.putSelectCityList(new ArrayList<>(Collections.singletonList(city)));
        WeatherWidgetActivity weather = Robolectric.buildActivity(WeatherWidgetActivity.class).setup().get();
        WeatherWidgetFragment page = find(weather, WeatherWidgetFragment.class);
        View updateTime = page.getView().findViewById(R.id.tv_update_time);
        for (int tap = 0; tap < 2; tap++) {
            page.getView().findViewById(R.id.ll_refresh).performClick();
            assertFalse(page.isLoading);
            assertEquals(View.VISIBLE, updateTime.getVisibility());
        }
        // Lets ButterKnife take clicks again before the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void temperatureFollowsTheUnitSetting() {
        assertEquals("25°C", WeatherUtils.getWeatherTempUnit("25"));
        DevicePrefHelper.putIsFahrenheitUnit(true);
        assertEquals("77°F", WeatherUtils.getWeatherTempUnit("25"));
        assertEquals("25°C", WeatherUtils.convertTemperatureToLocal("25", "°C"));
        assertEquals("77°F", WeatherUtils.convertTemperatureToLocal("25", "°F"));
    }
}
