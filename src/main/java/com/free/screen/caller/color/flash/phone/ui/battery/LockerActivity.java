/*
 * Shows a lock-style screen over the keyguard, built from a two-page ViewPager holding a main page
 * with a LockerHolder panel and an empty page. Swiping to the empty page, or clicking the holder's
 * item, finishes the activity with no transition. An inner time-tick receiver keeps the holder's
 * clock current, and a bus subscription lets ChargingActivity close this screen through
 * LockerCloseEvent. On destroy it unregisters, sends an unlock broadcast and may post UnlockEvent.
 */
package com.free.screen.caller.color.flash.phone.ui.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.LockerCloseEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.UnlockEvent;
import com.free.screen.caller.color.flash.phone.ui.battery.holder.BaseHolder;
import com.free.screen.caller.color.flash.phone.ui.battery.holder.LockerHolder;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.hello.launcher.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LockerActivity extends AppCompatActivity {
    /**
     * True only from onCreate until the first onResume.
     */
    private boolean isCreate = false;
    private ViewGroup mAdLayout;

    private List<View> mViews = new ArrayList<>();
    private View mMain;
    private View mEmpty;
    private PagerAdapter mAdapter;
    private ViewPager mViewPager;
    private View mAdContainer;
    private ViewGroup mFragmentLayout;
    /**
     * The type is the inner BatteryReceiver below, which shadows the package's BatteryReceiver
     * class inside this activity and only handles time ticks.
     */
    private BatteryReceiver batteryBroadcastReceiver;

    private BaseHolder mBaseHolder;
    /**
     * Set when LockerCloseEvent closes the screen, so onDestroy does not post UnlockEvent.
     */
    private boolean closeByCharing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shows the window above the lock screen and asks the system to dismiss a keyguard that is
        // not secure.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_battery_locker);
        initView();
        init();
        setTransparentWindow();
        DevicePrefHelper.putFreezeOnceQuitAds(true);


        BusUtils.register(this);

        isCreate = true;
    }

    /**
     * Sets translucent status first; on Lollipop and later it swaps that for a full-screen layout
     * under a transparent status bar and a black navigation bar, so older devices keep only the
     * translucent flag.
     */
    protected void setTransparentWindow() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
        }

    }

    private void initView() {

        mMain = View.inflate(this, R.layout.activity_battery_locker_layout, null);
        mEmpty = View.inflate(this, R.layout.locker_empty_layout, null);
        mFragmentLayout = mMain.findViewById(R.id.fragment_layout);
        refreshTop();
        mAdLayout = mMain.findViewById(R.id.battery_locker_ad_layout);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        // Page order follows layout direction, and the main page is always the starting page: LTR
        // builds [empty, main] and starts at 1, while RTL builds [main, empty] and starts at 0.
        if (Utilities.isRtl(ResourceUtils.getResources())) {
            mViews.add(mMain);
            mViews.add(mEmpty);
        } else {
            mViews.add(mEmpty);
            mViews.add(mMain);
        }

        mAdapter = new ViewPagerAdapter(mViews);
        mViewPager.setAdapter(mAdapter);
        if (Utilities.isRtl(ResourceUtils.getResources())) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(1);
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the empty page's index closes the screen, which is 0 in LTR and 1 in
                // RTL.
                boolean closeByScrollLeft = Utilities.isRtl(ResourceUtils.getResources()) ?
                        (position == 1) : (position == 0);
                if (closeByScrollLeft) {
                    finish();
                    overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mAdContainer = mMain.findViewById(R.id.ad_container);
    }

    private void refreshTop() {
        // With attachToRoot true, inflate returns mFragmentLayout itself, so the holder wraps that
        // container with the locker layout added inside it.
        mBaseHolder = new LockerHolder(LayoutInflater.from(this).inflate(R.layout.locker_layout, mFragmentLayout, true));
        ((LockerHolder) mBaseHolder).setOnItemClickListener(() -> {
            finish();
            overridePendingTransition(0, 0);
        });
    }

    private void init() {
        registerBatteryReceiver();
    }

    private void registerBatteryReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        batteryBroadcastReceiver = new BatteryReceiver();
        // Only ACTION_TIME_TICK is registered; it fires each minute and refreshes the holder's
        // time view.
        registerReceiver(batteryBroadcastReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isCreate) {
            isCreate = false;
        }
    }


    private class ViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same View objects are reused, and instantiateItem returns the view itself, which
            // is why isViewFromObject compares by identity.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }


    class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case Intent.ACTION_TIME_TICK:
                    mBaseHolder.initTimeView();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (batteryBroadcastReceiver != null) {
            unregisterReceiver(batteryBroadcastReceiver);
        }

        // A failing broadcast is ignored so that the rest of teardown still runs.
        try {
            sendBroadcast(new Intent("android.intent.action.BATTERY_UNLOCK_ACTION"));
        } catch (Exception e) {

        }

        // UnlockEvent is posted only when DeviceUtils reports no screen lock and the close did not
        // come from ChargingActivity's LockerCloseEvent.
        if (!DeviceUtils.isScreenLock() && !closeByCharing) {
            BusUtils.post(new UnlockEvent());
        }
        BusUtils.unregister(this);
    }

    @Subscribe
    public void onEvent(LockerCloseEvent event) {
        closeByCharing = true;
        finish();
    }
}
