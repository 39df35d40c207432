/*
 * Shows the weather page for one place, chosen by type: 0 loads the stored current-location
 * coordinates, 2 loads the saved city at cityNameIndex, and 1 shows only an add-city prompt. A
 * load goes from setShowType or reLoadData through getWeatherData to WeatherUtils.getCityData,
 * whose result moves to the main thread and reaches WeatherDataObserver; that observer stores
 * mWeatherData and calls updataData, which fills the daily list, the hourly chart and the detail
 * texts. A tap on the location prompt runs the permission and GoogleApiClient chain to
 * onLocationChanged, which saves the position, rewrites the saved city list and reports through
 * WeatherLocationObserver. Both observers share mWeatherData, isLoading and ivRefreshAnimator with
 * this class. For types other than 1, initListener must build the animators before onResume and
 * onStop use them.
 */
package com.free.screen.caller.color.flash.phone.weather;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.BannerAdsController;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.base.BaseFragment;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.MultiStateView;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.NoNetworkView;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkTools;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.PermissionUtil;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.SVGUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.free.screen.caller.color.flash.phone.weather.adapter.PredictionAdapter;
import com.free.screen.caller.color.flash.phone.weather.model.WeatherCityResponse;
import com.free.screen.caller.color.flash.phone.weather.utils.ConditionUtils;
import com.free.screen.caller.color.flash.phone.weather.utils.WeatherUtils;
import com.free.screen.caller.color.flash.phone.weather.widget.gesture.ContainerScrollType;
import com.free.screen.caller.color.flash.phone.weather.widget.model.Axis;
import com.free.screen.caller.color.flash.phone.weather.widget.model.AxisValue;
import com.free.screen.caller.color.flash.phone.weather.widget.model.Line;
import com.free.screen.caller.color.flash.phone.weather.widget.model.LineChartData;
import com.free.screen.caller.color.flash.phone.weather.widget.model.PointValue;
import com.free.screen.caller.color.flash.phone.weather.widget.model.ValueShape;
import com.free.screen.caller.color.flash.phone.weather.widget.model.Viewport;
import com.free.screen.caller.color.flash.phone.weather.widget.util.CommonUtils;
import com.free.screen.caller.color.flash.phone.weather.widget.util.Utility;
import com.free.screen.caller.color.flash.phone.weather.widget.view.LineChartView;
import com.free.screen.caller.color.flash.phone.weather.widget.view.WeatherView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.opensource.svgaplayer.SVGAImageView;
import com.weathersdk.sdk.data.CurrentConditions;
import com.weathersdk.sdk.data.Day;
import com.weathersdk.sdk.data.Hour;
import com.weathersdk.sdk.data.WeatherData;
import com.weathersdk.sdk.location.AmberLocation;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class WeatherWidgetFragment extends BaseFragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Only onActivityResult checks this code. Permission requests use CODE_LOCATION and come back through
     * onRequestPermissionsResult instead.
     */
    private static final int REQUEST_GPS_CODE = 222;
    /**
     * Milliseconds between location updates requested from the fused provider, 5000 here;
     * FASTEST_UPDATE_INTNERVAL caps the rate at one update every 2000 ms.
     */
    public static final int UPDATE_INTERVAL = 5 * 1000;
    public static final int FASTEST_UPDATE_INTNERVAL = 2 * 1000;

    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;

    /**
     * Temperature texts from the last updataData. mTemp changes only when the current temperature
     * text is non-empty, and mLow and mHigh become "--" on empty input.
     */
    private String mTemp, mLow, mHigh;
    @BindView(R.id.container)
    ConstraintLayout mContainer;

    @BindView(R.id.lcv_weather)
    LineChartView lcvWeather;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.svg_img)
    SVGAImageView svgaImageView;
    @BindView(R.id.tv_update_time)
    TextView tvUpdateTime;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_wind_direction)
    TextView tvWindDirection;
    @BindView(R.id.tv_wind_speed)
    TextView tvWindSpeed;
    @BindView(R.id.tv_humidity)
    TextView tvHumidity;
    @BindView(R.id.iv_big_page)
    ImageView ivBigPage;
    @BindView(R.id.iv_small_page)
    ImageView ivSmallPage;
    @BindView(R.id.tv_details)
    TextView tvDetails;
    @BindView(R.id.tv_centigrade)
    TextView tvCentigrade;
    @BindView(R.id.native_layout)
    FrameLayout mNativeLayout;
    /**
     * Holds up to six daily forecasts for the list adapter; initPredictionData rebuilds it on
     * every data update.
     */
    private List<Day> forecastModelList;
    private ObjectAnimator bigPageAnimator;
    private ObjectAnimator smallPageAnimator;
    /**
     * Copy of the hourly forecast, made in updataData just before initLcvWeather reads it for the
     * chart icons.
     */
    private List<Hour> mHours;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    /**
     * Last usable result, written by both observers before they call updataData. It is null until
     * the first result, so before then loadSVG changes nothing and onResume skips the ads.
     */
    WeatherData mWeatherData;
    @BindView(R.id.cl_location)
    ConstraintLayout clLocation;

    /**
     * Position in DevicePrefMemoryHelper's saved city list, read only when type is 2. An index
     * past the end of the list makes reLoadData's lookup throw, and its catch absorbs that.
     */
    private int cityNameIndex = 0;
    @BindView(R.id.scroll)
    ScrollView scrollView;
    /**
     * 0 is the current location, 1 the add-city prompt and 2 a saved city. reLoadData loads only
     * for 0 and 2, while initListener, onResume and onStop treat every value other than 1 as a
     * data page.
     */
    private int type = 0;
    @BindView(R.id.wv_date)
    WeatherView wvDate;
    @BindView(R.id.img_bubble)
    ImageView imgBubble;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.ll_add_city)
    ConstraintLayout llAddCity;
    @BindView(R.id.tv_add_city)
    TextView tvAddCity;

    /**
     * Package-visible so both observers can pause it. It stays null until initAnimator runs, and
     * that happens only when type is not 1.
     */
    ObjectAnimator ivRefreshAnimator;
    /**
     * Formats the time of day as hours and minutes, e.g. 14:05, for the update label and the sun
     * path view.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
    /**
     * Set on a refresh tap and cleared by WeatherDataObserver (3 s after success, or at once on
     * error), or by reLoadData when no load can start. While it is true, further refresh taps are
     * ignored.
     */
    volatile boolean isLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weather;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }


    /**
     * Fades the bubble in over 300 ms, then moves it 10 px down and back over 1000 ms, three runs
     * in all because the repeat count is 2. The end listener is added after alpha.start() and
     * still fires, because the fade ends on a later frame.
     */
    private void startBubbleAnim() {
        if (imgBubble == null) {
            return;
        }
        imgBubble.setVisibility(View.VISIBLE);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(imgBubble, "alpha", 0, 1);
        alpha.setDuration(300);
        ObjectAnimator translation = ObjectAnimator.ofFloat(imgBubble, "translationY", 0, 10, 0);
        translation.setDuration(1000);
        translation.setRepeatCount(2);
        translation.setInterpolator(new DecelerateInterpolator());
        alpha.start();
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                translation.start();
            }
        });
    }

    /**
     * This first lazy setup starts the first load for types 0 and 2.
     */
    @Override
    protected void onLazyInitView() {
        super.onLazyInitView();
        reLoadData();
    }

    /**
     * Returns when the layout already holds a child, so the calls from onResume and from every
     * updataData add no second banner. The layout stays hidden until the preload reports
     * onAdLoaded, and the banner is shown then.
     */
    private void initNativeAds() {
        if (mNativeLayout.getChildCount() > 0) {
            return;
        }
        mNativeLayout.setVisibility(View.GONE);
        BannerAdsController.get().preload(getSafeContext(), R.array.weather_banner,
                new BaseAdsListener.AdsListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                BannerAdsController.get().show(R.array.weather_banner, mNativeLayout);
                mNativeLayout.setVisibility(View.VISIBLE);
            }
        }, 100);
    }

    /**
     * Each time the page becomes visible, loadSVG reapplies the background and animation for
     * today's condition.
     */
    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        loadSVG();
    }

    @Override
    protected void onFirstUserInvisible() {
        super.onFirstUserInvisible();
        if (svgaImageView != null) {
            svgaImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the animation while the page is out of view; onUserVisible shows it again through
     * loadSVG.
     */
    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        svgaImageView.setVisibility(View.INVISIBLE);
    }

    /**
     * Uses the weather code of the first daily forecast. Before any data arrives, mWeatherData is
     * null and the exception is swallowed, so the background and visibility stay as they are.
     */
    private void loadSVG() {
        try {
            mContainer.setBackgroundResource(ConditionUtils.
                    getConditionBgResource(mWeatherData.dayForecast.get(0).getWeatherCode()));
            svgaImageView.setVisibility(View.VISIBLE);
            SVGUtils.setSVGAResources(
                    ConditionUtils.getConditionSvga(mWeatherData.dayForecast.get(0).getWeatherCode()), svgaImageView);
        } catch (Exception e) {

        }
    }

    /**
     * The base class calls this, and refresh() calls it again. The bubble shows only when the
     * weather setting is on and updataData's first-open flow has already run. Type 1 swaps the
     * scroll content for the add-city prompt, and other types wire the retry view and rebuild the
     * animators.
     */
    @Override
    protected void initListener() {
        if (DevicePrefHelper.getPrefWeatherSettingOpen() && !DevicePrefHelper.getPrefWeatherFirstOpen()) {
            imgBubble.setVisibility(View.VISIBLE);
        }
        CommonStatistics.sendEvent("weather_page_show");
        if (type == 1) {
            scrollView.setVisibility(View.GONE);
            llAddCity.setVisibility(View.VISIBLE);
            tvAddCity.setOnClickListener(v -> IntentHelper.startActivity(getActivity(), WeatherSearchActivity.class));
        } else {
            initMultiStateView();
            initAnimator();
        }
    }

    /**
     * The error view's retry reloads only when there is a network connection; otherwise it shows a
     * toast and the error view stays.
     */
    private void initMultiStateView() {
        ((NoNetworkView) mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR))
                .setOnRefreshNetwork(() -> {
                    if (NetWorkTools.isNetWorkConnect(WeatherWidgetFragment.this.getContext())) {
                        reLoadData();
                    } else {
                        Toast.makeText(getSafeContext(), R.string.common_loading_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Runs after an observer has stored mWeatherData. On the first open with data it also shows
     * the location prompt and the grade dialog. Any exception silently stops the rest of the fill,
     * but the update time at the end is always set, even when mWeatherData is null.
     */
    final void updataData() {
        if (mWeatherData != null) {
            try {
                initNativeAds();
                if (DevicePrefHelper.getPrefWeatherFirstOpen()) {
                    scrollView.smoothScrollTo(0, 0);
                    clLocation.setVisibility(View.VISIBLE);
                    CommonStatistics.sendEvent("weather_dialog_show");
                    // Clearing the flag here keeps the dialog from showing on later updates, even
                    // if a later step throws.
                    DevicePrefHelper.putPrefWeatherFirstOpen(false);
                    BannerAdsController.get().preload(getSafeContext(), R.array.weather_banner);
                    WeatherGradeDialog weatherGradeDialog = WeatherGradeDialog.create(Objects.requireNonNull(getActivity())
                            .getSupportFragmentManager());
                    weatherGradeDialog.setOnClick(() -> {
                        CommonStatistics.sendEvent("weather_dialog_click");
                        startActivity(new Intent(getActivity(), WeatherSettingsActivity.class));
                        weatherGradeDialog.dismiss();
                    });
                    // The settings bubble animation starts only after the dialog closes.
                    weatherGradeDialog.setOnDisMissListener(dialog -> startBubbleAnim());
                    weatherGradeDialog.show();
                }
                // initPredictionData must run first, because the adapter reads forecastModelList.
                initPredictionData();
                initPrediction();
                // mHours must be filled before initLcvWeather, which indexes it for the icons.
                mHours = new ArrayList<>();
                mHours.addAll(mWeatherData.hourForecast);
                initLcvWeather();
                CurrentConditions currentConditions = mWeatherData.currentConditions;
                Day day = mWeatherData.dayForecast.get(0);
                // When current conditions are missing, the list and chart still update, but the
                // detail texts, animation and background keep their earlier values.
                if (Utils.isNotNull(currentConditions)) {
                    // Sunrise, sunset, humidity and conditions fall back to "--" when missing or
                    // empty. The temperatures concatenate with "", so their fallback applies only
                    // to an empty string.
                    String sunrise = TextUtils.isEmpty(Objects.toString(day.getSunrise(), "")) ? "--" : day.getSunrise();
                    String sunset = TextUtils.isEmpty(Objects.toString(day.getSunset(), "")) ? "--" : day.getSunset();
                    wvDate.setSunriseAndSunset(ResourceUtils.resourceString(R.string.default_start_time)
                                    + " " + sunrise
                            , ResourceUtils.resourceString(R.string.default_end_time)
                                    + " " + sunset
                            , simpleDateFormat.format(new Date()));
                    tvHumidity.setText(TextUtils.isEmpty(Objects.toString(day.getHumidity(), "")) ? "--" : day.getHumidity() + "%");
                    tvWeek.setText(TextUtils.isEmpty(Objects.toString(day.getConditions(), "")) ? "--" : day.getConditions());
                    mLow = String.valueOf(TextUtils.isEmpty(day.getLowTemperature() + "") ? "--" : day.getLowTemperature());
                    mHigh = String.valueOf(TextUtils.isEmpty(day.getHighTemperature() + "") ? "--" : day.getHighTemperature());
                    tvDetails.setText(WeatherUtils.getWeatherTempNoUnit(mLow)
                            + "° / " + WeatherUtils.getWeatherTempNoUnit(mHigh) + "°");
                    svgaImageView.setVisibility(View.VISIBLE);
                    SVGUtils.setSVGAResources(ConditionUtils.getConditionSvga(mWeatherData.dayForecast.get(0).getWeatherCode()), svgaImageView);
                    mContainer.setBackgroundResource(ConditionUtils.getConditionBgResource(mWeatherData.dayForecast.get(0).getWeatherCode()));
                    if (!TextUtils.isEmpty(currentConditions.getTemperature() + "")) {
                        mTemp = String.valueOf(currentConditions.getTemperature());
                        tvCentigrade.setText(WeatherUtils.getWeatherTempNoUnit(mTemp));
                    }
                    // The check reads the current wind speed, but the text shows the day's speed
                    // to one decimal, e.g. 12 gives "12.0 mph" and 7.46 gives "7.5 mph".
                    if (!TextUtils.isEmpty(currentConditions.getWindSpeed() + "")) {
                        Double miphSpeed = day.getWindSpeed();
                        Format format = new DecimalFormat("0.0");
                        String testNum = format.format(miphSpeed);
                        tvWindSpeed.setText(testNum + " mph");
                    }
                    if (!TextUtils.isEmpty(currentConditions.getWindDirection() + "")) {
                        // A code outside the eight in getDirectionString gives empty text. A null
                        // code throws in the switch, and the outer catch absorbs it.
                        tvWindDirection.setText(getDirectionString(day.getWindDirection()));
                    }
                }
            } catch (Exception e) {
            }
        }
        tvUpdateTime.setText(LauncherApplication.getContext().getResources().getString(R.string.weather_update_at_time) + " " + simpleDateFormat.format(new Date()));
    }

    /**
     * For type 2 the coordinates come from the saved city's data map under "lat" and "lon". For
     * type 0 they come from the stored current coordinates, and EVENT_REFRESH_WIDGET_DATA is
     * posted once the load has started. Type 1 loads nothing. A missing city or null or
     * non-numeric coordinates throw, and the catch resets the refresh state so the button works
     * again.
     */
    private void reLoadData() {
        try {
            if (type == 2) {
                WeatherCityResponse.ResultBean bean = DevicePrefMemoryHelper.getSelectCityList().get(cityNameIndex);
                Map<String, String> dataMap = bean.getDataMap();
                getWeatherData(dataMap.get("lat"), dataMap.get("lon"));
            } else if (type == 0) {
                getWeatherData(DevicePrefHelper.getCurrCityLatitude(), DevicePrefHelper.getCurrCityLongitude());
                BusUtils.post("EVENT_REFRESH_WIDGET_DATA");
            }
        } catch (Exception e) {
            isLoading = false;
            if (ivRefreshAnimator != null) {
                ivRefreshAnimator.pause();
            }
            tvUpdateTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the eight compass codes to localized names; any other code gives an empty string.
     */
    private String getDirectionString(String direction) {
        switch (direction) {
            case "NE":
                return ResourceUtils.resourceString(R.string.weather_wind_direction_northeastern);
            case "NW":
                return ResourceUtils.resourceString(R.string.weather_wind_direction_northwestern);
            case "N":
                return ResourceUtils.resourceString(R.string.weather_wind_direction_north);
            case "S":
                return ResourceUtils.resourceString(R.string.weather_wind_direction_south);
            case "E":
                return ResourceUtils.resourceString(R.string.weather_wind_direction_east);
            case "W":
                return ResourceUtils.resourceString(R.string.weather_wind_direction_west);
            case "SE":
                return ResourceUtils.resourceString(R.string.weather_wind_direction_southeast);
            case "SW":
                return ResourceUtils.resourceString(R.string.weather_wind_direction_southwest);
            default:
                return "";
        }
    }

    /**
     * Takes the first six daily forecasts. A get past the end throws and is skipped, so four
     * available days give a list of four.
     */
    private void initPredictionData() {
        forecastModelList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            try {
                forecastModelList.add(mWeatherData.dayForecast.get(i));
            } catch (Exception e) {

            }
        }
    }

    /**
     * Rebuilds the three rotation animators on each initListener call. All three are created
     * together, so a non-null bigPageAnimator means the other two exist as well. The old animators
     * are cancelled first so they stop driving the views. The new page animators start only if the
     * old ones were running, which keeps the pages turning across refresh(). The refresh animator
     * never starts here; a refresh tap starts it.
     */
    private void initAnimator() {
        boolean pagesRunning = bigPageAnimator != null && bigPageAnimator.isStarted();
        if (bigPageAnimator != null) {
            bigPageAnimator.cancel();
            smallPageAnimator.cancel();
            ivRefreshAnimator.cancel();
        }
        // The pages turn once every 3000 ms and the refresh icon once every 1500 ms, at constant
        // speed, with no end.
        bigPageAnimator = ObjectAnimator.ofFloat(ivBigPage, "rotation", 0.0f, 360.0f);
        bigPageAnimator.setDuration(3000);
        bigPageAnimator.setRepeatCount(ValueAnimator.INFINITE);
        bigPageAnimator.setInterpolator(new LinearInterpolator());
        smallPageAnimator = ObjectAnimator.ofFloat(ivSmallPage, "rotation", 0.0f, 360.0f);
        smallPageAnimator.setDuration(3000);
        smallPageAnimator.setRepeatCount(ValueAnimator.INFINITE);
        smallPageAnimator.setInterpolator(new LinearInterpolator());
        ivRefreshAnimator = ObjectAnimator.ofFloat(ivRefresh, "rotation", 0.0f, 360.0f);
        ivRefreshAnimator.setDuration(1500);
        ivRefreshAnimator.setRepeatCount(ValueAnimator.INFINITE);
        ivRefreshAnimator.setInterpolator(new LinearInterpolator());
        if (pagesRunning) {
            bigPageAnimator.start();
            smallPageAnimator.start();
        }

    }

    /**
     * Needs forecastModelList from initPredictionData; every data update sets a new adapter.
     */
    private void initPrediction() {
        PredictionAdapter predictionAdapter = new PredictionAdapter(LauncherApplication.getContext(), forecastModelList);
        listView.setAdapter(predictionAdapter);
        Utility.setListViewHeightBasedOnChildren(listView);
    }

    /**
     * Builds the hourly temperature line chart. With more than five hours, one extra point at the
     * end repeats the last hour's temperature and icon under the label 24:00. For example, 24
     * hours give 25 points, labelled 00:00, then hours 1 to 23, then 24:00. Icons come from the
     * 28-slot mIcons array, temperatures from getRandomNumbers and labels from getLables.
     */
    private void initLcvWeather() {
        CommonUtils.solveScrollConflict(lcvWeather, scrollView);
        // Placeholder icon values; replaced below by the hourly and current condition icons
        int[] mIcons = {1, 2, 1, 1, 6, 1, 1, 1, 1, 1, 1, 2, 1, 5, 1, 1, 1, 1, 1, 1, 3, 1, 4, 1, 1, 1, 1, 1};
        int mConditionDrawable = ConditionUtils.getConditionResource(getWeatherCode());
        // Slots 0–3 start with today's daily condition; the hourly icons below replace them.
        mIcons[3] = mConditionDrawable;
        mIcons[2] = mConditionDrawable;
        mIcons[1] = mConditionDrawable;
        mIcons[0] = mConditionDrawable;
        if (mWeatherData != null) {
            for (int i = 0; i < mHours.size(); i++) {
                // Hour i goes to slot i, and the next slot repeats it for the extra 24:00 point.
                // The 28 slots therefore fit at most 27 hours, and past that the write throws.
                mIcons[i] = ConditionUtils.getConditionResource(mHours.get(i).getWeatherCode());
                mIcons[i + 1] = mIcons[i];
            }
        }
        int numberOfPoints = 0;
        // For example, 3 hours give 3 points with no 24:00 point, and 6 hours give 7 points.
        if (mWeatherData.hourForecast.size() > 5) {
            numberOfPoints = mWeatherData.hourForecast.size() + 1;
        } else {
            numberOfPoints = mWeatherData.hourForecast.size();
        }
        String[] tempLabels = new String[numberOfPoints];
        String[] lables = getLables(numberOfPoints);
        ValueShape shape = ValueShape.CIRCLE;
        float[][] randomNumbersTab = new float[1][numberOfPoints];
        randomNumbersTab = getRandomNumbers(1, numberOfPoints);
        // Right-to-left layouts reverse the labels, temperatures and the icons of the shown points
        // so time runs from right to left.
        if (DeviceUtils.isRTL(getContext())) {
            lables = reverseString(lables);
            randomNumbersTab = reverseFloat(randomNumbersTab);
            // copyOf cuts the 28 icons down to the point count before reversing, so the reversed
            // icons line up with the reversed points.
            mIcons = reverseInt(Arrays.copyOf(mIcons, numberOfPoints));
        }
        List<Line> lines = new ArrayList<Line>();
        List<AxisValue> mAxisValuesToShow = new ArrayList<>();
        for (int i = 0; i < 1; ++i) {

            List<PointValue> values = new ArrayList<PointValue>();
            for (int j = 0; j < numberOfPoints; ++j) {
                // Each point sits 0.11 to the right of axis slot j. Its label cuts the value at
                // the decimal point and adds a degree sign, e.g. 23.0 becomes "23°" and -4.0
                // becomes "-4°".
                PointValue mPointValue = new PointValue(j + 0.11f, randomNumbersTab[i][j]);
                String temp = String.valueOf(randomNumbersTab[i][j]);
                temp = temp.split("\\.")[0];
                if (temp.indexOf("°") < 0) {
                    temp = temp + "°";
                }
                mPointValue.setLabel(temp);
                values.add(mPointValue);
            }

            Line line = new Line(values);
            line.setColor(LauncherApplication.getContext().getResources().getColor(R.color.legacy_icon_background));
            line.setShape(shape);
            line.setPointRadius(3);
            line.setStrokeWidth(1);
            line.setFilled(false);
            line.setHasLabels(true);
            line.setHasLines(true);
            line.setHasPoints(true);
            line.setCubic(true);
            line.setHasGradientToTransparent(true);
            lines.add(line);
        }

        LineChartData data = new LineChartData(lines);

        // Axis slot j takes label j and icon j, so labels, icons and points must keep the same
        // order, including after the RTL reversal.
        for (int j = 0; j < numberOfPoints; ++j) {
            mAxisValuesToShow.add(new AxisValue(j).setLabel(lables[j]).setImg(mIcons[j]));
        }

        Axis axisX = new Axis(mAxisValuesToShow).setMaxLabelChars(6);
        axisX.setTextColor(LauncherApplication.getContext().getResources().getColor(R.color.legacy_icon_background))
                .setTextSize(12)
                .setHasSeparationLineColor(Color.parseColor("#ffffff"))
                .setHasTiltedLabels(true)
                .setHasSeparationLine(true);

        data.setAxisXBottom(axisX);
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        lcvWeather.setLineChartData(data);
        lcvWeather.setZoomEnabled(false);
        lcvWeather.setScrollEnabled(true);
        lcvWeather.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        lcvWeather.setValueSelectionEnabled(false);
        lcvWeather.setViewportCalculationEnabled(false);
        final Viewport v = new Viewport(lcvWeather.getMaximumViewport());


        // The maximum viewport spans the temperature range plus 15 on each side, e.g. 18 to 27
        // gives bottom 3 and top 42. It runs across from 0 to half a slot past the last point,
        // 24.5 for 25 points.
        float maxValue = randomNumbersTab[0][0];
        float minValue = maxValue;
        for (int j = 0; j < numberOfPoints; ++j) {
            if (randomNumbersTab[0][j] > maxValue) {
                maxValue = randomNumbersTab[0][j];
            }
            if (randomNumbersTab[0][j] < minValue) {
                minValue = randomNumbersTab[0][j];
            }
        }
        v.bottom = (int) minValue - 15;
        v.top = (int) maxValue + 15;
        v.left = 0;
        v.right = numberOfPoints - 1 + 0.5f;
        lcvWeather.setMaximumViewport(v);
        // The cast throws when the host is not a WeatherWidgetActivity. updataData's catch then
        // ends the fill before the chart is made visible.
        WeatherWidgetActivity activity = (WeatherWidgetActivity) getActivity();
        // A finger down on the chart calls the activity's setScroll(true), and lifting the finger
        // calls setScroll(false). Returning false keeps the chart's own touch handling.
        lcvWeather.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        activity.setScroll(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        activity.setScroll(false);
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        activity.setScroll(false);
                        break;
                }

                return false;
            }
        });

        // Any touch on the surrounding scroll view calls setScroll(false) and still lets the
        // scroll view handle the event.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                activity.setScroll(false);
                return false;
            }
        });
        // The visible window covers x from 0 to 6, about seven hours, and the maximum viewport
        // allows scrolling across the rest.
        v.left = 0;
        v.right = 6;
        lcvWeather.setCurrentViewport(v);
        // After the RTL reversal, 00:00 sits at the highest x, the opposite end from the window
        // set above.
        if (DeviceUtils.isRTL(getContext())) {
            lcvWeather.scroll(Integer.MAX_VALUE);
        }

        lcvWeather.setVisibility(View.VISIBLE);
    }

    /**
     * Returns a new reversed array and leaves the input unchanged.
     */
    private int[] reverseInt(int[] mIcons) {
        int[] newInts = new int[mIcons.length];
        for (int i = 0; i < mIcons.length; i++) {
            newInts[i] = mIcons[mIcons.length - i - 1];
        }
        return newInts;
    }

    /**
     * Reverses only row 0, the single row used by the chart.
     */
    private float[][] reverseFloat(float[][] randomNumbersTab) {
        float[][] newFloats = new float[1][randomNumbersTab[0].length];
        for (int i = 0; i < randomNumbersTab[0].length; i++) {
            newFloats[0][i] = randomNumbersTab[0][randomNumbersTab[0].length - i - 1];
        }
        return newFloats;
    }

    private String[] reverseString(String[] lables) {
        String[] newString = new String[lables.length];
        for (int i = 0; i < lables.length; i++) {
            newString[i] = lables[lables.length - i - 1];
        }
        return newString;
    }

    /**
     * For types other than 1, starts the page rotation animators that initListener built. Ads are
     * set up only once weather data exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (type != 1) {
            bigPageAnimator.start();
            smallPageAnimator.start();
        }
        if (mWeatherData != null) {
            initNativeAds();
        }
    }

    /**
     * Stops the page rotation while the page is not visible; onResume starts the same animators
     * again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (type != 1) {
            ivBigPage.clearAnimation();
            ivSmallPage.clearAnimation();
            bigPageAnimator.cancel();
            smallPageAnimator.cancel();
        }
    }

    /**
     * With type 0 this starts a load at once, and onLazyInitView's reLoadData starts another
     * later; other types wait for reLoadData. There is no catch here, so unparsable stored
     * coordinates throw to the caller.
     */
    public void setShowType(int showType) {
        type = showType;
        if (type == 0) {
            getWeatherData(DevicePrefHelper.getCurrCityLatitude(), DevicePrefHelper.getCurrCityLongitude());
        }
    }

    /**
     * Takes effect at the next reLoadData; it starts no load by itself.
     */
    public void setCityNameIndex(int cityNameIndex) {
        this.cityNameIndex = cityNameIndex;
    }


    /**
     * Returns the weather code of the first daily forecast, or 3200 when there is no data or no
     * day.
     */
    public int getWeatherCode() {
        int mConditionDrawable = 3200;
        try {
            DebugLogger.e(className, "getWeatherCode: " + mWeatherData.dayForecast.get(0).getWeatherCode());
            mConditionDrawable = mWeatherData.dayForecast.get(0).getWeatherCode();
        } catch (Exception e) {

        }
        return mConditionDrawable;
    }

    /**
     * Label 0 is always "00:00". Each later hour keeps only the text before the first colon of its
     * formatted time, plus ":00", so text that starts with "14:" becomes "14:00". An empty hourly
     * forecast gives zero points, and the write to slot 0 throws.
     */
    private String[] getLables(int numberOfPoints) {

        String[] list = new String[numberOfPoints];
        list[0] = "00:00";
        for (int i = 1; i < mWeatherData.hourForecast.size(); i++) {
            StringBuffer buffer = new StringBuffer(mWeatherData.hourForecast.get(i).getTimeWithFormatPattern("HH:MM"));
            list[i] = buffer.substring(0, buffer.toString().indexOf(":")) + ":00";
        }
        if (numberOfPoints > 5) {
            list[numberOfPoints - 1] = "24:00";
        }
        return list;
    }

    /**
     * Row 0 holds each hour's temperature, parsed as an integer. With more than five hours, the
     * extra last point repeats the final hour. Integer.parseInt throws on text such as "--" or
     * "23.5", and updataData's catch then ends the chart build.
     */
    private float[][] getRandomNumbers(int i, int numberOfPoints) {
        float[][] randomNumbersTab = new float[i][numberOfPoints];
        randomNumbersTab[0][0] = Integer.parseInt(WeatherUtils.getWeatherTempNoUnit(mWeatherData.hourForecast.get(0).getTemperature() + ""));
        for (int j = 1; j < mWeatherData.hourForecast.size(); j++) {
            randomNumbersTab[0][j] = Integer.parseInt(WeatherUtils.getWeatherTempNoUnit(mWeatherData.hourForecast.get(j).getTemperature() + ""));
        }
        if (numberOfPoints > 5) {
            randomNumbersTab[0][numberOfPoints - 1] = Integer.parseInt(WeatherUtils.getWeatherTempNoUnit(mWeatherData.hourForecast.get(mWeatherData.hourForecast.size() - 1).getTemperature() + ""));
        }
        return randomNumbersTab;

    }

    /**
     * Re-runs initListener, which sends the page-show event again and rebuilds the animators; it
     * loads no data.
     */
    public void refresh() {
        initListener();
    }

    @OnClick({R.id.ll_refresh, R.id.img_bubble, R.id.cl_location, R.id.tv_allow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_bubble:
                startActivity(new Intent(getActivity(), WeatherSettingsActivity.class));
                imgBubble.setVisibility(View.GONE);
                break;
            case R.id.ll_refresh:
                // A tap during a load is ignored until an observer, or reLoadData's catch, clears
                // isLoading.
                if (isLoading) {
                    return;
                }
                isLoading = true;
                ivRefreshAnimator.start();
                tvUpdateTime.setVisibility(View.INVISIBLE);
                reLoadData();
                break;
            case R.id.tv_allow:
            // The location prompt and its allow button share one path: ask for location, then hide
            // the prompt.
            case R.id.cl_location:
                checkLocationPermission();
                clLocation.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * initGoogleApi may already have requested permission when GPS is on, so the request below can
     * follow it. Granting the permission leads to onRequestPermissionsResult and then connects the
     * client. When permission is already held, the client is connected directly.
     */
    private void checkLocationPermission() {
        initGoogleApi();
        if (!PermissionUtil.hasPermission(getSafeContext(), PermissionUtil.PERMISSIONS_LOCATION)) {
            PermissionUtil.requestPermission(this, PermissionUtil.PERMISSIONS_LOCATION, PermissionUtil.CODE_LOCATION);
        } else {
            connectGoogleApi();
        }
    }

    /**
     * On return with REQUEST_GPS_CODE on Android 6 or later, asks for location permission again if
     * it is still missing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GPS_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtil.hasPermission(getSafeContext(), PermissionUtil.PERMISSIONS_LOCATION)) {
                PermissionUtil.requestPermission(this, PermissionUtil.PERMISSIONS_LOCATION, PermissionUtil.CODE_LOCATION);
            }
        }
    }

    /**
     * A granted result connects the client, which leads to onConnected and location updates. A
     * refusal does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.setOnRequestResult(getActivity(), requestCode, permissions, grantResults, new PermissionUtil.RequestPermissionCallback() {
            @Override
            public void onSuccess() {
                connectGoogleApi();
                CommonStatistics.sendEvent("location_allow");
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * The client is built once and reused, while the location request is rebuilt on every call:
     * high accuracy, every 5 s, no faster than every 2 s. With the GPS provider on, permission is
     * requested here as well; with GPS off, only the caller's request runs.
     */
    private void initGoogleApi() {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(getSafeContext())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(com.google.android.gms.location.LocationServices.API)
                    .build();
        }
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(UPDATE_INTERVAL)
                .setFastestInterval(FASTEST_UPDATE_INTNERVAL);
        LocationManager manager = (LocationManager) getSafeContext().getSystemService(Context.LOCATION_SERVICE);
        if (Utils.isNotNull(manager)) {
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                PermissionUtil.requestPermission(this, PermissionUtil.PERMISSIONS_LOCATION, PermissionUtil.CODE_LOCATION);
            }
        }
    }

    /**
     * Does nothing until initGoogleApi has built the client.
     */
    private void connectGoogleApi() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Runs when the client connects. Without permission it asks again and returns. With fine or
     * coarse permission it requests updates, and each one runs onLocationChanged. If the request
     * fails, the failure is swallowed and no updates arrive.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        DebugLogger.e(className, "onConnected: ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtil.hasPermission(getSafeContext(), PermissionUtil.PERMISSIONS_LOCATION)) {
                PermissionUtil.requestPermission(getActivity(), PermissionUtil.PERMISSIONS_LOCATION, PermissionUtil.CODE_LOCATION);
                return;
            }
        }
        if (ActivityCompat.checkSelfPermission(getSafeContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getSafeContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        } catch (Exception exception) {

        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        DebugLogger.e(className, "onConnectionSuspended: " + i);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        DebugLogger.e(className, "onConnectionFailed: " + connectionResult.toString());

    }

    /**
     * Stores the raw coordinates first, then looks up the city for them. AmberLocation takes them
     * as float, which keeps only about seven significant digits.
     */
    @Override
    public void onLocationChanged(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        DevicePrefHelper.putCurrCityLatitude(String.valueOf(latitude));
        DevicePrefHelper.putCurrCityLongitude(String.valueOf(longitude));
        AmberLocation amberLocation = new AmberLocation();
        amberLocation.setLatitude((float) latitude);
        amberLocation.setLongitude((float) longitude);
        amberLocation.setCanUse(true);
        amberLocation.setLocationResultCode(23);
        // Replaces the current-location entry (type 0) in the saved city list, or puts one first,
        // named with the default city name when the lookup returns "-". Searched cities stay. The
        // stored coordinates switch to the city's own unless the lookup returns -999. The result
        // goes to WeatherLocationObserver on the main thread.
        WeatherUtils.getCityData(getSafeContext(), amberLocation, (context, code, amberLocation1) -> {
            WeatherCityResponse.ResultBean bean = new WeatherCityResponse.ResultBean();
            bean.setType(0);
            bean.setKey(TextUtils.equals(amberLocation1.cityData.getCityShowName(), "-") ?
                    ResourceUtils.resourceString(R.string.default_city_name) : amberLocation1.cityData.getCityShowName());
            ArrayList<WeatherCityResponse.ResultBean> nList = DevicePrefMemoryHelper.getSelectCityList();
            // For example, with [saved city (type 2), current (type 0)] the loop stops at 1 and
            // replaces that entry. With no type 0 entry it ends at the list size, and the new
            // entry goes to the front.
            int current = 0;
            while (current < nList.size() && nList.get(current).getType() != 0) current++;
            if (current < nList.size()) nList.set(current, bean); else nList.add(0, bean);
            DevicePrefMemoryHelper.putSelectCityList(nList);
            if (amberLocation1.cityData.getCityLat() != -999) {
                DevicePrefHelper.putCurrCityLatitude(amberLocation1.cityData.getCityLat() + "");
            }
            if (amberLocation1.cityData.getCityLng() != -999) {
                DevicePrefHelper.putCurrCityLongitude(amberLocation1.cityData.getCityLng() + "");
            }
            Single.just(amberLocation1).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new WeatherLocationObserver(this));
        });
    }

    /**
     * Float.parseFloat throws on null or non-numeric text; reLoadData catches that, but
     * setShowType does not. The lookup result moves to the main thread and goes to a new
     * WeatherDataObserver, which applies it only while the fragment is added.
     */
    private void getWeatherData(String cityLat, String cityLong) {
        AmberLocation amberLocation = new AmberLocation();
        amberLocation.setLongitude(Float.parseFloat(cityLong));
        amberLocation.setLatitude(Float.parseFloat(cityLat));
        amberLocation.setCanUse(true);
        amberLocation.setLocationResultCode(23);
        WeatherUtils.getCityData(LauncherApplication.getContext(), amberLocation, (context, code, amberLocation1) ->
                Single.fromCallable(() -> amberLocation1).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new WeatherDataObserver(this)));
    }

    /**
     * Null-safe, so it can be called before the views are bound.
     */
    public void setGone() {
        if (imgBubble != null) {
            imgBubble.setVisibility(View.GONE);
        }
    }

    /**
     * Detaches the weather banner and disconnects the location client, if one was built.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BannerAdsController.get().onDetachedFromTarget(R.array.weather_banner);
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }
}
