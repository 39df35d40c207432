/*
 * A launcher home-screen view that shows the clock, the date and the current weather, and opens
 * alarms, a calendar or a weather screen when tapped. Time text is redrawn on system time
 * broadcasts. Weather is fetched at most every three hours from the receiver, on click or on bus
 * events, either for the first saved city or, with no saved city, through a location lookup.
 * Fetched data comes back on the main thread into updateWeatherData, which stores it and the city
 * in DevicePrefHelper. Later taps and unit changes read the stored data back.
 */
package com.free.screen.caller.color.flash.phone.weather;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.AlarmClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.FontRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.appwidget.view.BaseCustomView;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.ui.settings.utils.AppearanceUtils;
import com.free.screen.caller.color.flash.phone.ui.widget.TopSpan;
import com.free.screen.caller.color.flash.phone.utils.DateUtil;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.free.screen.caller.color.flash.phone.weather.interfaces.IWeatherWidget;
import com.free.screen.caller.color.flash.phone.weather.model.WeatherCityResponse;
import com.free.screen.caller.color.flash.phone.weather.utils.ConditionUtils;
import com.free.screen.caller.color.flash.phone.weather.utils.WeatherUtils;
import com.hello.launcher.Launcher;
import com.hello.launcher.effects.action.ActionEffect;
import com.hello.launcher.effects.action.ItemClickEffect;
import com.weathersdk.sdk.data.CurrentConditions;
import com.weathersdk.sdk.data.WeatherData;
import com.weathersdk.sdk.location.AmberLocation;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * A home-screen widget showing time, date and current weather. The bus subscription and time
 * receiver set up in the constructor are released in onDetachedFromWindow and set up again in
 * onAttachedToWindow.
 */
public class WeatherWidgetView extends BaseCustomView implements View.OnClickListener, IWeatherWidget {
    /**
     * Compared against the "weather_widget_style" value from ThemeManager. "2" switches fonts in
     * parseFont, "1" adds a TopSpan to the time in updateTime, and any other value behaves like
     * the default.
     */
    private static final String STYLE_DEFAULT = "0";
    private static final String STYLE_ONE = "1";
    private static final String STYLE_TWO = "2";

    /**
     * True while mTimeReceiver is registered with mContext, so registration and unregistration
     * each happen once. Unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private boolean checkReceiver = false;
    /**
     * True while subscribed to BusUtils. The constructor subscribes, and onAttachedToWindow
     * subscribes again only after onDetachedFromWindow has cleared this flag.
     */
    private boolean mBusRegistered = false;
    private String mStyle = STYLE_DEFAULT;


    private TextView mTime;
    private TextView mDate;

    //Weather
    private ImageView mWeatherIconIv;
    private TextView mWeatherTempTv;

    /**
     * Used to register the time receiver and start activities. The weather tap casts it to
     * Activity; if that cast fails, the exception is caught and logged in onClick.
     */
    private Context mContext;
    private Launcher mLauncher;
    /**
     * May be null. It is only consulted when the weather area is tapped and no location permission
     * has been recorded yet.
     */
    private OnClickWeatherListener mListener;

    /**
     * attrs is accepted but not passed on, since only super(context) is called. mLauncher must be
     * set before initView, which reads the label colour from it. mTimeReceiver is a field
     * initializer, so it already exists when initReceivers runs here. mItemClickEffect is assigned
     * last; until then onClick performs no action.
     */
    public WeatherWidgetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context);
        mContext = getContext();
        mLauncher = Launcher.getLauncher(context);
        BusUtils.register(this);
        mBusRegistered = true;
        initView(context);
        initReceivers();
        updateTime();
        updateWeather();
        mItemClickEffect = ItemClickEffect.build(this).duration(200);
    }

    public WeatherWidgetView(@NonNull Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        // initView also runs from onApplyTheme. Clearing the children first stops a second
        // inflated layout from stacking on top of the old one.
        removeAllViews();
        // If the key is absent, the previous mStyle is kept, which is "0" on first construction.
        if (ThemeManager.mStyles.containsKey("weather_widget_style")) {
            mStyle = ThemeManager.mStyles.get("weather_widget_style");
        }
        LayoutInflater.from(context).inflate(R.layout.widget_weather, this, true);
        View mDateInfoLayout = findViewById(R.id.layout_date_info);
        mTime = findViewById(R.id.weather_time);
        mDate = findViewById(R.id.weather_date);

        View mWeatherInfoLayout = findViewById(R.id.layout_weather_info);
        mWeatherIconIv = findViewById(R.id.iv_weather_icon);
        mWeatherTempTv = findViewById(R.id.tv_weather_temp);

        // mDate gets its own listener so a tap on the date reaches onClick with id weather_date
        // (calendar) rather than layout_date_info (alarms).
        mDateInfoLayout.setOnClickListener(this);
        mDate.setOnClickListener(this);
        mWeatherInfoLayout.setOnClickListener(this);


        int labelColor = AppearanceUtils.getLabelColor(mLauncher);
        mTime.setTextColor(labelColor);
        mDate.setTextColor(labelColor);
        mWeatherTempTv.setTextColor(labelColor);
        // If loading a typeface throws, the remaining fonts are skipped and the views keep
        // whatever typeface they already had.
        try {
            mTime.setTypeface(ResourceUtils.getTypeface(parseFont(R.font.avenir_heavy_05)));
            mDate.setTypeface(ResourceUtils.getTypeface(parseFont()));
            mWeatherTempTv.setTypeface(ResourceUtils.getTypeface(parseFont()));
        } catch (Exception ignore) {
        }
        setBackground(ThemeManager.getThemeDrawable(getContext(), ThemeManager.getCurrentTheme(), 0, "img_widget_weather", false));
        // Fills the freshly inflated time and date views at once, which matters when this runs
        // from onApplyTheme.
        updateTime();
    }

    /**
     * Default font for the date and temperature text; the time passes its own default instead.
     */
    private int parseFont() {
        return parseFont(R.font.gothambook);
    }

    /**
     * Style "2" always returns R.font.avenir and ignores def. Any other style, or a null one,
     * returns def. For example, with style "0" the time gets avenir_heavy_05 and the date gets
     * gothambook.
     */
    private int parseFont(@FontRes int def) {
        if (mStyle != null) {
            switch (mStyle) {
                case STYLE_TWO:
                    return R.font.avenir;
                case STYLE_ONE:
                case STYLE_DEFAULT:
                default:
                    return def;
            }
        }
        return def;
    }

    /**
     * The filter is rebuilt on every call, but registration only happens while checkReceiver is
     * false, so repeated attach calls do not register twice.
     */
    private void initReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        if (!checkReceiver) {
            mContext.registerReceiver(mTimeReceiver, filter);
            checkReceiver = true;
        }
    }

    /**
     * update weather info to view
     */
    @Override
    public void updateWeather() {
        final String cityLat;
        final String cityLng;

        // Only the first saved city is used. Its data map supplies "lat" and "lon" when both keys
        // exist; otherwise the coordinates stored by the location branch below are used.
        final List<WeatherCityResponse.ResultBean> selectCityListResult = DevicePrefMemoryHelper.getSelectCityList();
        if (Utils.isNotEmptyCollection(selectCityListResult)) {
            WeatherCityResponse.ResultBean resultBean = selectCityListResult.get(0);
            if(Utils.isNotNull(resultBean)){
                Map<String, String> dataMap = resultBean.getDataMap();
                if (Utils.isNotNull(dataMap) && dataMap.containsKey("lat") && dataMap.containsKey("lon")) {
                    cityLat = dataMap.get("lat");
                    cityLng = dataMap.get("lon");
                }else{
                    cityLat = DevicePrefHelper.getCurrCityLatitude();
                    cityLng = DevicePrefHelper.getCurrCityLongitude();
                }
            }else{
                cityLat = DevicePrefHelper.getCurrCityLatitude();
                cityLng = DevicePrefHelper.getCurrCityLongitude();
            }
            // The coordinate strings are parsed as floats. A missing or non-numeric value throws
            // here, before any request is made.
            AmberLocation selCity = new AmberLocation();
            selCity.setLatitude(Float.parseFloat(cityLat));
            selCity.setLongitude(Float.parseFloat(cityLng));
            selCity.setCanUse(true);
            selCity.setLocationResultCode(23);

            // The callback wraps the result in a Single observed on the main thread, so
            // updateWeatherData touches the views on the UI thread. Errors are dropped and the
            // Disposable is not kept.
            WeatherUtils.getCityData(getContext(),selCity,(context, resultCode, weatherData) ->
                Single.fromCallable(() -> weatherData)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<WeatherData>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                
                            }

                            @Override
                            public void onSuccess(WeatherData weatherData) {
                                updateWeatherData(weatherData);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        }));
        }else{
            // With no saved city, a location lookup runs instead. Its callback saves a one-entry
            // city list, so later calls take the branch above. Because that entry has no data map
            // set, those calls read the coordinates stored here.
            WeatherUtils.getCityData((context, resultCode, weatherData) -> {
                DebugLogger.e("location", "updateWeather: " + weatherData.cityData.getCityShowName()+"\n"+weatherData.cityData.getCityShortName()+"\n"+
                        weatherData.cityData.getCityLongName());
                // Type 0 marks the entry. Its key is the city's show name, or the
                // default_city_name string when the show name is "-".
                WeatherCityResponse.ResultBean resultBean = new WeatherCityResponse.ResultBean();
                resultBean.setType(0);
                resultBean.setKey(TextUtils.equals(weatherData.cityData.getCityShowName(), "-") ?
                        ResourceUtils.resourceString(R.string.default_city_name) :  weatherData.cityData.getCityShowName());
                ArrayList<WeatherCityResponse.ResultBean> resultBeans = new ArrayList<>();
                resultBeans.add(resultBean);
                DevicePrefMemoryHelper.putSelectCityList(resultBeans);
                DebugLogger.e("Lat", "updateWeather: "+weatherData.cityData.getCityLat()+"\n"+
                        weatherData.cityData.getCityLng());
                // A coordinate equal to -999 is not stored, leaving the previously saved value in
                // place.
                if(weatherData.cityData.getCityLat() != -999)  {
                    DevicePrefHelper.putCurrCityLatitude(""+weatherData.cityData.getCityLat());
                }
                if(weatherData.cityData.getCityLng() != -999) {
                    DevicePrefHelper.putCurrCityLongitude(""+weatherData.cityData.getCityLng());
                }
                // Also hops to the main thread before updating views, like the saved-city branch.
                Single.just(weatherData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<WeatherData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(WeatherData weatherData) {
                        updateWeatherData(weatherData);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            });
        }
    }

    /**
     * update time to view
     */
    @Override
    public void updateTime() {
        long currentTime = new Date().getTime();
        // For style "1", the time is split at ":" and a TopSpan of half the text size covers
        // everything from the end of the hour part. For "10:45", arrayTime[0] is "10", so the span
        // runs over ":45" (indexes 2 to 5). Any exception falls back to plain text.
        if (TextUtils.equals(STYLE_ONE, mStyle)) {
            try {
                String timeHM = DateUtil.getTimeHM(currentTime, getContext());
                String[] arrayTime = timeHM.split(":");
                SpannableString spannableString = new SpannableString(timeHM);
                spannableString.setSpan(new TopSpan((int) (mTime.getTextSize() * 0.5f)), arrayTime[0].length(), timeHM.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTime.setText(spannableString);
            } catch (Exception e) {
                mTime.setText(DateUtil.getTimeHM(currentTime, getContext()));
            }
        } else {
            mTime.setText(DateUtil.getTimeHM(currentTime, getContext()));
        }
        // The date is set the same way for every style.
        mDate.setText(DateUtil.getDateEMD(currentTime));
    }

    /**
     * These base-view lifecycle hooks do nothing here; receiver and bus cleanup happen in
     * onDetachedFromWindow instead.
     */
    @Override
    public void onAwake() {

    }

    @Override
    public void onSleep() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Re-reads the style, colours, fonts and background. initView does not refill the weather icon
     * and temperature, so the new views show the layout's contents until updateWeatherData runs
     * again.
     */
    @Override
    public void onApplyTheme() {
        initView(getContext());
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Sends a statistics event every time the window becomes visible, not just the first time.
        if (visibility == View.VISIBLE) {
            CommonStatistics.sendEvent("Homescreen_one_show");
        }
    }

    /**
     * receiver for time tick, date or time changed
     */
    private BroadcastReceiver mTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Intent.ACTION_TIME_TICK:
                case Intent.ACTION_DATE_CHANGED:
                case Intent.ACTION_TIME_CHANGED:
                    updateTime();
                    // 3小时动态（10800000 L = 3个小时）
                    if (DevicePrefHelper.getWeatherListTime() == 0L || System.currentTimeMillis() - DevicePrefHelper.getWeatherListTime() > 10800000L) {
                        // A stored time of 0 forces a refresh. The timestamp is written as soon as
                        // the request starts, not when data arrives, so a failed fetch still waits
                        // the full interval before the next try.
                        updateWeather();
                        DevicePrefHelper.putWeatherListTime(System.currentTimeMillis());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already subscribed, so this only re-subscribes after a detach cleared
        // the flag.
        if (!mBusRegistered) {
            BusUtils.register(this);
            mBusRegistered = true;
        }
        // While detached no ticks arrive, so the time is redrawn immediately on reattach.
        initReceivers();
        updateTime();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both releases are guarded by their flags, so a detach without a prior attach does not
        // unregister twice.
        if (checkReceiver) {
            mContext.unregisterReceiver(mTimeReceiver);
            checkReceiver = false;
        }
        if (mBusRegistered) {
            BusUtils.unregister(this);
            mBusRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        // Every tap clears the recall flag and cancels the launcher countdown, even when no click
        // effect exists.
        DevicePrefHelper.setNeedRecall(false);
        mLauncher.getmCountDownTimerUtils().cancel();
        if (mItemClickEffect != null) {
            // The action runs 250 ms later, after the 200 ms click effect started below has had
            // time to play.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    switch (v.getId()) {
                        case R.id.layout_date_info:
                            try {
                                // The flag is set before starting the activity, so it is stored
                                // even when the start fails.
                                DevicePrefHelper.putFreezeOnceQuitAds(true);
                                mContext.startActivity(new Intent(AlarmClock.ACTION_SHOW_ALARMS));
                            } catch(Exception ex) {
                                DebugLogger.e(ex);
                            }
                            break;
                        case R.id.weather_date:
                            try {
                                DevicePrefHelper.putFreezeOnceQuitAds(true);
                                Intent intent = new Intent();
                                // A fixed calendar component is targeted. If it is not installed,
                                // startActivity throws and the exception is logged.
                                intent.setComponent(new ComponentName("com.android.calendar", "com.android.calendar.LaunchActivity"));
                                mContext.startActivity(intent);
                            } catch (Exception ex) {
                                DebugLogger.e(ex);
                            }
                            break;
                        case R.id.layout_weather_info:
                            try {
                                // The flag is set before the listener is asked, so later taps skip
                                // this branch whatever the outcome. Without a listener the tap
                                // opens the weather screen below.
                                if (!DevicePrefHelper.isGetedLocationPermission() && Utils.isNotNull(mListener)) {
                                    if (Utils.isNotNull(mListener)) {
                                        DevicePrefHelper.putGetedLocationPermission(true);
                                        mListener.onStartLocation();
                                    }
                                } else {
                                    // Stored weather data opens WeatherWidgetActivity; without
                                    // stored data, the tap only triggers a new fetch.
                                    if (isGetWeather()) {
                                        IntentHelper.startActivity((Activity) mContext, WeatherWidgetActivity.class);
                                        CommonStatistics.sendEvent("weather_widget_click");
                                    } else {
                                        updateWeather();
                                    }
                                }
                            } catch (Exception ex) {
                                DebugLogger.e(ex);
                            }
                            break;
                    }
                }
            }, 250);
            mItemClickEffect.start();
        }
    }

    /**
     * Assigned at the end of the constructor; onClick checks it for null before doing anything.
     */
    private ActionEffect mItemClickEffect;

    /**
     * A unit change re-renders the stored data without fetching. If nothing is stored, the
     * resulting exception is caught inside updateWeatherData. The other two events start a full
     * updateWeather.
     */
    @Subscribe
    public void onReceive(String event) {
        if (TextUtils.equals(event, "EVENT_REFRESH_WEATHER_UNIT")) {
            updateWeatherData(DevicePrefHelper.getWeatherData());
        } else if(TextUtils.equals(event, "EVENT_REFRESH_CITY_LIST_SORT")) {
            updateWeather();
        }else if (TextUtils.equals(event, "EVENT_REFRESH_WIDGET_DATA")){
            updateWeather();
        }
    }

    /**
     * Called on the first weather tap while no location permission has been recorded, instead of
     * opening the weather screen.
     */
    public interface OnClickWeatherListener {
        void onStartLocation();
    }

    public void setOnClickWeatherListener(OnClickWeatherListener listener) {
        mListener = listener;
    }

    /**
     * Any exception while reading the stored data counts as no data.
     */
    private boolean isGetWeather() {
        try {
            if (Utils.isNotNull(DevicePrefHelper.getWeatherData())) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Only data whose status equals 11 is stored and shown; anything else is ignored. The icon
     * comes from the first day forecast's weather code, not from the current conditions, and the
     * temperature text comes from WeatherUtils.getWeatherTempUnit. The data is stored before the
     * views are set, so a later failure still leaves it saved and shows any view already updated.
     */
    final void updateWeatherData(WeatherData weatherData) {
        try {
            DebugLogger.e("error", weatherData.getDataStatus());
            if(weatherData.getDataStatus()!= 11){
                return;
            }
            DevicePrefHelper.putWeatherData(weatherData);
            CurrentConditions currentConditions = weatherData.currentConditions;
            DebugLogger.e("", "updateWeatherData: "+ weatherData.currentConditions.getConditions()+"\n"
                    + currentConditions.getWeatherCode()+"\n"+weatherData.cityData.getCityShowName());

            int conditionResource = ConditionUtils.getConditionResource(weatherData.dayForecast.get(0).getWeatherCode());
            String temperature = WeatherUtils.getWeatherTempUnit(weatherData.currentConditions.getTemperature() + "");
            mWeatherIconIv.setImageResource(conditionResource);
            mWeatherTempTv.setText(temperature);

            // Runs only after both views are set, so an exception above also skips saving the city
            // name.
            DevicePrefHelper.putCurrCityName(weatherData.cityData.getCityShowName());


        } catch (Exception e) {
            DebugLogger.e(e);
        }
    }

}
