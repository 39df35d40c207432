/*
 * Shows one WeatherWidgetFragment page per saved city in a pager, plus one extra page while fewer
 * than 13 cities are saved. A row of indicator dots sits in llWeather, and a title shows the
 * selected city's key or a generic weather label. initData builds the fragments, dot views and
 * drawable ids from DevicePrefMemoryHelper, setupViewPager hands the fragment list to
 * WeatherPagerAdapter, and page changes restyle the dots through resetResource. Bus events posted
 * by the settings screen rebuild the pages and dots, re-attach the adapter after a unit change, or
 * call setGone on every fragment. When opened with KEY_START_LAUNCHER, going back also starts the
 * launcher.
 */
package com.free.screen.caller.color.flash.phone.weather;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.LauncherUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.free.screen.caller.color.flash.phone.weather.adapter.WeatherPagerAdapter;
import com.free.screen.caller.color.flash.phone.weather.model.WeatherCityResponse;
import com.free.screen.caller.color.flash.phone.weather.widget.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class WeatherWidgetActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.container)
    RelativeLayout mContainer;
    @BindView(R.id.weather_tv)
    TextView weatherTv;
    @BindView(R.id.weather_viewpager)
    NoScrollViewPager weatherViewpager;
    @BindView(R.id.ll_weather)
    LinearLayout llWeather;
    /**
     * Set to 1 while another city can still be added, which adds the extra page after the saved
     * cities; set to 0 at 13 or more.
     */
    private int addNumber = 1;
    private List<WeatherWidgetFragment> baseFragmentList = new ArrayList<>();
    private WeatherPagerAdapter weatherPagerAdapter;
    private List<ImageView> images = new ArrayList<>();
    private List<WeatherCityResponse.ResultBean> cityLists;
    /**
     * One drawable id per dot, indexed like the pages; replaced with a fresh array before each
     * rebuild.
     */
    private int[] imageResoure = new int[14];

    /**
     * Index of the last city whose type is 0, or -1 when none has type 0; the dot at this index is
     * drawn at 12 dp instead of 8 dp.
     */
    private int cityLocationIndex = 0;
    private boolean isStartLauncher;
    public static final String KEY_START_LAUNCHER = "KEY_START_LAUNCHER";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_weather;
    }

    @Override
    protected void initListener() {}

    @Override
    protected void initData() {

        cityLists = DevicePrefMemoryHelper.getSelectCityList();
        // Reset before the loop because initData also runs again on rebuild events.
        cityLocationIndex = -1;
        if (cityLists.size() > 0) {
            weatherTv.setText(cityLists.get(0).getKey());
        }
        if (cityLists.size() < 13) {
            addNumber = 1;
        } else {
            addNumber = 0;
        }
        // Example: types [1, 0, 1] with room left give four pages. Dot 0 gets the resize-handle
        // drawable at 8 dp. Dot 1 gets the slider at 12 dp, with cityLocationIndex set to 1. Dots
        // 2 and 3 get unselected rings at 8 dp.
        for (int i = 0; i < cityLists.size() + addNumber; i++) {
            WeatherWidgetFragment weatherFragment = new WeatherWidgetFragment();
            // Only city pages get a show type and an index into the saved list; the extra page is
            // configured after the loop.
            if (i < cityLists.size()) {
                weatherFragment.setShowType(cityLists.get(i).getType());
                weatherFragment.setCityNameIndex(i);
            }
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams l;
            if (i < cityLists.size()) {
                if (cityLists.get(i).getType() == 0) {
                    if (i == 0) {
                        imageResoure[i] = R.drawable.ic_weather_slider_current;
                    } else {
                        imageResoure[i] = R.drawable.ic_weather_slider;
                    }
                    l = new LinearLayout.LayoutParams(DeviceUtils.dpToPx(12), DeviceUtils.dpToPx(12));
                    cityLocationIndex = i;
                } else {
                    if (i == 0) {
                        imageResoure[i] = R.drawable.ic_widget_resize_handle;
                    } else {
                        imageResoure[i] = R.drawable.ic_weather_ring_unselected;
                    }
                    l = new LinearLayout.LayoutParams(DeviceUtils.dpToPx(8), DeviceUtils.dpToPx(8));
                }
            } else {
                imageResoure[i] = R.drawable.ic_weather_ring_unselected;
                l = new LinearLayout.LayoutParams(DeviceUtils.dpToPx(8), DeviceUtils.dpToPx(8));
            }
            // Margins are raw pixels, unlike the dp sizes above.
            l.setMargins(10, 0, 10, 0);
            iv.setLayoutParams(l);
            iv.setImageResource(imageResoure[i]);
            images.add(iv);
            baseFragmentList.add(weatherFragment);
        }
        // When there is room left, the last fragment is the extra page, so it is given show type
        // 1.
        if (cityLists.size() < 13) {
            baseFragmentList.get(baseFragmentList.size() - 1).setShowType(1);
        }
        for (int i = 0; i < images.size(); i++) {
            llWeather.addView(images.get(i));
        }
        // opened from the weather notification
        isStartLauncher = getIntent().getBooleanExtra(KEY_START_LAUNCHER,false);
        if (isStartLauncher) { CommonStatistics.sendEvent("user_weather_notification_click"); }
    }

    @Override
    protected void initView() {
        changeStatusBarColor(false, R.color.transparent);
        setupViewPager();
        getAmberWeather();
    }

    //viewPage
    private void setupViewPager() {
        weatherPagerAdapter = new WeatherPagerAdapter(getSupportFragmentManager(), baseFragmentList);
        // Keeps every page alive so swiping never recreates fragments; with a single page the
        // limit is 0, which ViewPager raises to its minimum of 1.
        weatherViewpager.setOffscreenPageLimit(baseFragmentList.size() - 1);
        weatherViewpager.setAdapter(weatherPagerAdapter);
        weatherViewpager.setCurrentItem(0);
        weatherViewpager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions at or past the city count belong to the extra page, which has no city key.
        if (position >= cityLists.size()) {
            weatherTv.setText(ResourceUtils.resourceString(R.string.weather));
        } else {
            weatherTv.setText(cityLists.get(position).getKey());
        }
        resetResource(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @OnClick(R.id.iv_back)
    public void setIvBack(View view) {
        finish();
    }


    @OnClick(R.id.iv_setting)
    public void setIvSetting(View view) {
        startActivity(new Intent(this, WeatherSettingsActivity.class));
    }

    /**
     * Only String events are handled; other objects are ignored. A SORT event rebuilds and returns
     * to the first page; it also reaches the later checks but matches none of them.
     */
    @Subscribe
    public void onReceive(Object eventObject) {
        if(eventObject instanceof String){
            String eventString = (String)eventObject;
            if (TextUtils.equals(eventString, "EVENT_REFRESH_CITY_LIST_SORT")) {
                // Lists and dot views are cleared before initData because it appends. With no
                // saved city, dot 0 belongs to the extra page.
                baseFragmentList.clear();
                images.clear();
                imageResoure = new int[14];
                llWeather.removeAllViews();
                initData();
                weatherPagerAdapter.notifyDataSetChanged();
                // Dot 0 marks the first page as selected. It uses the type-0 drawable when the
                // first city has type 0; with no cities, dot 0 belongs to the extra page and gets
                // the handle.
                if (!cityLists.isEmpty() && cityLists.get(0).getType() == 0) {
                    images.get(0).setImageResource(R.drawable.ic_weather_slider_current);
                } else {
                    images.get(0).setImageResource(R.drawable.ic_widget_resize_handle);
                }
                // Restyles the dots from index 1 onward, leaving dot 0 as set just above.
                resetAllResource();
                // Setting the adapter again makes the pager drop its current pages and build them
                // from the refilled fragment list.
                weatherViewpager.setAdapter(weatherPagerAdapter);
                weatherViewpager.setCurrentItem(0);
            }
            if (TextUtils.equals(eventString, "EVENT_REFRESH_CITY_LIST")) {
                baseFragmentList.clear();
                images.clear();
                imageResoure = new int[14];
                llWeather.removeAllViews();
                initData();
                weatherPagerAdapter.notifyDataSetChanged();
                if (!cityLists.isEmpty() && cityLists.get(0).getType() == 0) {
                    images.get(0).setImageResource(R.drawable.ic_weather_slider_current);
                } else {
                    images.get(0).setImageResource(R.drawable.ic_widget_resize_handle);
                }
                resetAllResource();
                weatherViewpager.setAdapter(weatherPagerAdapter);
                // Picks the page to show after the list changed. It is page 0 with no cities, and
                // the last city page while the extra page exists (5 cities select page 4).
                // Otherwise it is the index equal to the city count; with 13 cities that equals
                // the page count, which ViewPager clamps to the last page.
                if (cityLists.isEmpty()) {
                    weatherViewpager.setCurrentItem(0);
                } else if (cityLists.size() < 13) {
                    weatherViewpager.setCurrentItem(cityLists.size() - 1);
                } else {
                    weatherViewpager.setCurrentItem(cityLists.size());
                }
            } else if (TextUtils.equals(eventString, "EVENT_REFRESH_WEATHER_UNIT")) {
                // Re-attaching the same adapter rebuilds the pages after the unit preference
                // changed.
                weatherViewpager.setAdapter(weatherPagerAdapter);
            } else if (TextUtils.equals(eventString, "EVENT_REFRESH_CITY_LIST_GRADE")) {
                // Posted by the settings screen when it opens with its open flag set; every
                // fragment's setGone runs.
                for (int i = 0; i < baseFragmentList.size(); i++) {
                    baseFragmentList.get(i).setGone();
                }
            }
        }
    }


    /**
     * Restyles the dots for the selected page. For a type-0 city page, the current-slider drawable
     * is set on the selected dot when the loop reaches cityLocationIndex, and every other index
     * gets a ring. For another city page, the type-0 dot gets the plain slider, the selected dot
     * the resize handle, and the rest rings. For the extra page, the selected dot gets the handle
     * first, and the loop stops on reaching it, leaving the handle in place.
     */
    private void resetResource(int position) {
        if (position < cityLists.size()) {
            if (cityLists.get(position).getType() == 0) {
                for (int i = 0; i < images.size(); i++) {
                    if (i == cityLocationIndex) {
                        images.get(position).setImageResource(R.drawable.ic_weather_slider_current);
                    } else {
                        images.get(i).setImageResource(R.drawable.ic_weather_ring_unselected);
                    }
                }
            } else {
                for (int i = 0; i < images.size(); i++) {
                    if (i == cityLocationIndex) {
                        images.get(i).setImageResource(R.drawable.ic_weather_slider);
                    } else if (i == position) {
                        images.get(position).setImageResource(R.drawable.ic_widget_resize_handle);
                    } else {
                        images.get(i).setImageResource(R.drawable.ic_weather_ring_unselected);
                    }
                }
            }
        } else {
            images.get(position).setImageResource(R.drawable.ic_widget_resize_handle);
            for (int i = 0; i < images.size(); i++) {
                if (i == cityLocationIndex) {
                    images.get(i).setImageResource(R.drawable.ic_weather_slider);
                } else if (i == position) {
                    return;
                } else {
                    images.get(i).setImageResource(R.drawable.ic_weather_ring_unselected);
                }
            }
        }
    }

    /**
     * Gives every dot after the first its unselected look, replacing the layout params from
     * initData: the type-0 dot gets the slider at 12 dp and the others a ring at 8 dp.
     */
    private void resetAllResource() {
        for (int i = 1; i < images.size(); i++) {
            if (i == cityLocationIndex) {
                images.get(i).setImageResource(R.drawable.ic_weather_slider);
                LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(DeviceUtils.dpToPx(12), DeviceUtils.dpToPx(12));
                l.setMargins(10, 0, 10, 0);
                images.get(i).setLayoutParams(l);
            } else {
                images.get(i).setImageResource(R.drawable.ic_weather_ring_unselected);
                LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(DeviceUtils.dpToPx(8), DeviceUtils.dpToPx(8));
                l.setMargins(10, 0, 10, 0);
                images.get(i).setLayoutParams(l);
            }
        }
    }

    /**
     * Public hook that passes the flag to the pager's setScroll.
     */
    public void setScroll(boolean scroll) {
        weatherViewpager.setScroll(scroll);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow takes the same path as the back key, including the launcher start.
        if (item.getItemId() == android.R.id.home) {
            onBackPressedSupport();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressedSupport() {
        // When opened from the notification, the launcher is started before the inherited back
        // handling runs.
        if (isStartLauncher){
            LauncherUtils.startLauncher(this);
        }
        super.onBackPressedSupport();
    }

    private void getAmberWeather() {
    }

}
