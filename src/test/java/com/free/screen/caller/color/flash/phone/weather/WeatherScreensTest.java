package com.free.screen.caller.color.flash.phone.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePref;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.weather.adapter.ItemAdapter;
import com.free.screen.caller.color.flash.phone.weather.model.WeatherCityResponse;
import com.free.screen.caller.color.flash.phone.weather.utils.WeatherUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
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
        Field prefs = DevicePref.class.getDeclaredField("mSharedPreferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
        StandInServer.startForApp();
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
        DevicePrefMemoryHelper.putSelectCityList(new ArrayList<>());
        DevicePrefHelper.putIsFahrenheitUnit(false);
    }

    @After
    public void tearDown() {
        RxAndroidPlugins.reset();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void tapFirstRow(RecyclerView list) {
        View row = list.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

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
        addCity("Lond");
        ArrayList<WeatherCityResponse.ResultBean> cities = DevicePrefMemoryHelper.getSelectCityList();
        assertEquals(1, cities.size());
        assertEquals("London", cities.get(0).getKey());

        Activity weather = Robolectric.buildActivity(WeatherWidgetActivity.class).setup().get();
        assertEquals("London", ((TextView) weather.findViewById(R.id.weather_tv)).getText().toString());
        waitFor(() -> !"--".contentEquals(((TextView) weather.findViewById(R.id.tv_centigrade)).getText()));
        String celsius = ((TextView) weather.findViewById(R.id.tv_centigrade)).getText().toString();

        WeatherSettingsActivity settings = Robolectric.buildActivity(WeatherSettingsActivity.class).setup().get();
        settings.findViewById(R.id.layout_temp_unit).performClick();
        assertTrue(DevicePrefHelper.isFahrenheitUnit());
        waitFor(() -> ((TextView) weather.findViewById(R.id.tv_centigrade)).getText().toString()
                .equals(WeatherUtils.celsius2Fahrenheit(celsius)));

        RecyclerView list = settings.findViewById(R.id.recycler);
        ((ItemAdapter) list.getAdapter()).onItemDismiss(0);
        settings.finish();
        assertTrue(DevicePrefMemoryHelper.getSelectCityList().isEmpty());
    }

    @Test
    public void temperatureFollowsTheUnitSetting() {
        assertEquals("25°C", WeatherUtils.getWeatherTempUnit("25"));
        DevicePrefHelper.putIsFahrenheitUnit(true);
        assertEquals("77°F", WeatherUtils.getWeatherTempUnit("25"));
    }
}
