/*
 * Shows the saved city list in a vertical RecyclerView whose rows can be dragged or swiped through
 * an ItemTouchHelper. The user can flip the temperature unit, or open the city search screen
 * unless the list holds exactly 13 cities. The list loaded in initView is kept in list. finish()
 * writes the adapter's current data back through DevicePrefMemoryHelper, then posts
 * EVENT_REFRESH_CITY_LIST_SORT on the event bus only when the stored list differs from that
 * snapshot. Receiving EVENT_REFRESH_CITY_LIST closes the screen without that save. A banner ad is
 * requested on each resume and detached on pause.
 */
package com.free.screen.caller.color.flash.phone.weather;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.BannerAdsController;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.free.screen.caller.color.flash.phone.weather.adapter.ItemAdapter;
import com.free.screen.caller.color.flash.phone.weather.helper.SimpleItemTouchHelperCallback;
import com.free.screen.caller.color.flash.phone.weather.model.WeatherCityResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

//城市添加按钮、温度变化
public class WeatherSettingsActivity extends BaseActivity implements ItemAdapter.OnStartDragListener {

    @BindView(R.id.tv_temp_unit)
    TextView mTempUnitTv;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.native_layout)
    FrameLayout mNativeLayout;

    private ItemTouchHelper mItemTouchHelper;
    private ItemAdapter mAdapter;
    /**
     * Snapshot reference taken in initView; finish() compares the newly stored list against it to
     * decide whether the widget screen must re-sort its pages.
     */
    private List<WeatherCityResponse.ResultBean> list = new ArrayList<>();

    /**
     * Set only by the EVENT_REFRESH_CITY_LIST handler, so that finish() skips writing the
     * adapter's data back.
     */
    private boolean isDirectlyClose = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weather_settings;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the ad is requested again after each return from another
        // screen.
        initNativeAds();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the banner from mNativeLayout; onResume requests it again.
        BannerAdsController.get().onDetachedFromTarget(R.array.weather_banner);
    }

    private void initNativeAds() {
        BannerAdsController.get().preload(getApplicationContext(),R.array.weather_banner,new BaseAdsListener.AdsListener(){

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The container is made visible only once an ad has actually loaded into it.
                BannerAdsController.get().show(R.array.weather_banner,mNativeLayout);
                mNativeLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initView() {
        CommonStatistics.sendEvent("weather_settingpage_show");
        setupToolbar(mToolbar);
        // The flag is cleared before the event goes out, so EVENT_REFRESH_CITY_LIST_GRADE is
        // posted once per time the flag is set; the widget activity reacts by calling setGone on
        // every page fragment.
        if (DevicePrefHelper.getPrefWeatherSettingOpen()) {
            DevicePrefHelper.putPrefWeatherSettingOpen(false);
            BusUtils.post("EVENT_REFRESH_CITY_LIST_GRADE");
        }
        mRecyclerView.setHasFixedSize(true);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new ItemAdapter(this, this);
        mRecyclerView.setAdapter(mAdapter);

        // The callback gets the adapter, which moves or removes rows, and this activity, whose
        // onStartDrag and startSwipe forward to the same ItemTouchHelper.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mAdapter, this);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);

        list = DevicePrefMemoryHelper.getSelectCityList();
        // The adapter's data comes from a second call rather than from list; finish() later reads
        // the edited order back through mAdapter.getData().
        mAdapter.setData(DevicePrefMemoryHelper.getSelectCityList());
        switchTempUnitStatus();
    }

    protected void setupToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void finish() {
        // Saving inside finish() stores the reordered list on every normal close, but not on a
        // close triggered by EVENT_REFRESH_CITY_LIST.
        if (!isDirectlyClose) {
            //保存设置的数据
            DevicePrefMemoryHelper.putSelectCityList(mAdapter.getData());
            ArrayList<WeatherCityResponse.ResultBean> resultBeanList = DevicePrefMemoryHelper.getSelectCityList();
            // Re-reads the stored list and compares it item by item with the snapshot. For
            // example, moving city B above A turns [A, B] into [B, A], so eqList returns false and
            // the sort event is posted.
            if (!eqList(list, resultBeanList)) {
                BusUtils.post("EVENT_REFRESH_CITY_LIST_SORT");
            }
        }
        super.finish();
    }

    @Override protected void onDestroy() {super.onDestroy();}

    @OnClick({R.id.layout_add_city, R.id.layout_temp_unit})
    public void onClick(View view) {
        switch (view.getId()) {
            // 温度转换 华氏度与摄氏度
            case R.id.layout_temp_unit:
                // The stored unit is flipped before the label is redrawn, so switchTempUnitStatus
                // reads the new value; the bus event then tells the widget screen that the unit
                // changed.
                DevicePrefHelper.putIsFahrenheitUnit(!DevicePrefHelper.isFahrenheitUnit());
                switchTempUnitStatus();
                BusUtils.post("EVENT_REFRESH_WEATHER_UNIT");
                CommonStatistics.sendEvent("weather_tempunit_click");
                break;
            //  添加新的城市
            case R.id.layout_add_city:
                // Exactly 13 rows blocks adding and shows the max-count toast; otherwise the
                // search screen opens. The click is counted either way.
                if (mAdapter.getItemCount() == 13) {
                    Toast.makeText(getApplicationContext(), R.string.weather_city_add_count_max_tips, Toast.LENGTH_SHORT).show();
                } else {
                    IntentHelper.startActivity(this, WeatherSearchActivity.class);
                }
                CommonStatistics.sendEvent("weather_addnewcity_click");
                break;
        }
    }

    @Subscribe
    public void onReceive(String eventString) {
        // isDirectlyClose is set before finish() so the close skips writing this screen's adapter
        // data back.
        if (TextUtils.equals(eventString, "EVENT_REFRESH_CITY_LIST")) {
            isDirectlyClose = true;
            finish();
        }
    }

    /**
     * Colors the active unit's label inside the combined unit string. The combined string must
     * contain both labels, because indexOf returns -1 for a missing one and the span would then
     * start at a negative index. Example: with text "°C / °F" and Fahrenheit on, start is 5 and
     * end is 7, so only "°F" gets the dark color.
     */
    private void switchTempUnitStatus() {

        boolean isFahrenheitUnit = DevicePrefHelper.isFahrenheitUnit();

        String reString = ResourceUtils.resourceString(R.string.units_temperature_select);
        String celsiusTemp = ResourceUtils.resourceString(R.string.units_temperature_celsius);
        String fahrenheitTemp = ResourceUtils.resourceString(R.string.units_temperature_fahrenheit);

        int startIndex, endIndex;
        if (isFahrenheitUnit) {
            startIndex = reString.indexOf(fahrenheitTemp);
            endIndex = startIndex + fahrenheitTemp.length();
        } else {
            startIndex = reString.indexOf(celsiusTemp);
            endIndex = startIndex + celsiusTemp.length();
        }

        SpannableString str = new SpannableString(reString);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#111111"));
        str.setSpan(span, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTempUnitTv.setText(str);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void startSwipe(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startSwipe(viewHolder);
    }

    /**
     * Returns true only when both lists have the same size and each pair at the same index is
     * equal by equals(). Two empty lists count as equal, and a null list throws
     * NullPointerException from size().
     */
    public static boolean eqList(List<WeatherCityResponse.ResultBean> list1, List<WeatherCityResponse.ResultBean> list2) {
        boolean isFlag = false;
        int size = list1.size();
        int size2 = list2.size();
        if (size == size2) {
            for (int i = 0; i < list1.size(); i++) {
                if (!list1.get(i).equals(list2.get(i))) {
                    return isFlag;
                }
            } isFlag = true;
        }
        return isFlag;
    }

}
