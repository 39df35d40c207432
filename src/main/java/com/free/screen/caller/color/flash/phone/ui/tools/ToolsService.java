/*
 * Runs the persistent tools notification and keeps it in step with flashlight, Wi‑Fi, mobile data,
 * eye-filter and clean state. onCreate wires four sources of change: event-bus events,
 * NetworkStateChangeHelper broadcasts, a settings observer on mobile data and flashlight listener
 * callbacks. Each of them ends in updateToolView, which redraws the whole bar through
 * ToolsBarManager from the current state. The click methods are called by bound clients through
 * ToolsBinder, or through onStartCommand for the flash action; some switch a tool directly, others
 * start the launcher activity or post bus events. The isClean flag and a one-shot five-minute
 * timer decide the first flag passed to the notification.
 */
package com.free.screen.caller.color.flash.phone.ui.tools;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.ToolsMoreUpdateEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.ToolsUpdateEvent;
import com.free.screen.caller.color.flash.phone.ui.boost.model.SwitchToolEvent;
import com.free.screen.caller.color.flash.phone.ui.boost.model.UpdateBoostWidgetEvent;
import com.free.screen.caller.color.flash.phone.ui.boost.model.UpdateCleanEvent;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.RxPool;
import com.free.screen.caller.color.flash.phone.ui.tools.eye.EyeManager;
import com.free.screen.caller.color.flash.phone.ui.tools.flashlight.FlashLightManager;
import com.free.screen.caller.color.flash.phone.ui.tools.flashlight.FlashlightListener;
import com.free.screen.caller.color.flash.phone.ui.tools.network.NetworkManager;
import com.free.screen.caller.color.flash.phone.ui.tools.network.NetworkStateChangeHelper;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.google.android.apps.nexuslauncher.ColorCallLauncherActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements FlashlightListener for torch callbacks and java.util.Observer for
 * NetworkStateChangeHelper, which hands broadcast Intents to update.
 */
public class ToolsService extends Service implements FlashlightListener, Observer {

    /**
     * Intent action that onStartCommand treats as a flashlight toggle; any other action, or a null
     * intent, is ignored there.
     */
    public final static String ACTION_CLICK_FLASH = "io.reactivex.android.ACTION_CLICK_FLASH";

    /**
     * Cached copy of the FlashLightManager state, refreshed only in onCreate and the two listener
     * callbacks.
     */
    private boolean mFlashLightState;// true while the flashlight is on
    private NetworkManager mNetworkManager;
    private EyeManager mEyeManager;
    private ToolsBarManager mToolsBarManager;
    private Handler mHandler;
    private MobileDataObserver mMobileDataObserver;
    /**
     * Returned from onBind to every client; getService hands back this same service instance.
     */
    public final IBinder binder = new ToolsBinder();
    /**
     * Becomes true when the five-minute timer fires; the notification receives its negation as the
     * first argument.
     */
    private boolean isClean;
    /**
     * Pending one-shot timer from updateReleaseMemory, kept so it can be disposed when restarted
     * or on destroy.
     */
    private Disposable mUpdateMemory;

    @Override
    public void onCreate() {
        super.onCreate();
        BusUtils.register(this);
        // Created on the thread running onCreate, which is the main thread for a Service, so
        // MobileDataObserver callbacks arrive there.
        mHandler = new Handler();
        NetworkStateChangeHelper.getInstance(this).addObserver(this);
        if (mMobileDataObserver == null) {
            mMobileDataObserver = new MobileDataObserver(mHandler);
        }
        mMobileDataObserver.register(this);

        FlashLightManager.getInstance().registerListener(this);

        mNetworkManager = NetworkManager.getInstance(this);
        mEyeManager = EyeManager.getInstance(this);
        mFlashLightState = FlashLightManager.getInstance().getFlashLightState();
        // Must exist before updateToolView below, which calls into it; isClean is read there too,
        // so it is computed first.
        mToolsBarManager = new ToolsBarManager(this);
        // Example: a last clean two minutes ago gives false, so the bar gets true until the timer
        // started next sets isClean.
        isClean = isNeedDeepClean();
        updateReleaseMemory();
        updateToolView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
        if (mUpdateMemory != null) {
            mUpdateMemory.dispose();
        }
        FlashLightManager.getInstance().unregisterListener(this);
        // Turns the torch off so it does not stay lit once the service is gone.
        FlashLightManager.getInstance().killFlashLight();
        NetworkStateChangeHelper.getInstance(this).deleteObserver(this);
        if (mMobileDataObserver != null) {
            mMobileDataObserver.unRegister(this);
        }
        // The notification is removed only after every source that would redraw it has been
        // detached.
        mToolsBarManager.removeNotification();
        BusUtils.unregister(mToolsBarManager);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // TextUtils.equals accepts a null action, so intents without one simply fall through.
        if (intent != null && TextUtils.equals(intent.getAction(), ACTION_CLICK_FLASH)) {
            clickFlash();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public class ToolsBinder extends Binder {

        public ToolsService getService() {
            return ToolsService.this;
        }
    }

    @Override
    public void onFlashlightError(int codeError) {
        // Re-reads the manager's state instead of assuming off, so the bar matches whatever the
        // manager reports after the error.
        mFlashLightState = FlashLightManager.getInstance().getFlashLightState();
        updateToolView();
    }

    @Override
    public void onFlashlightStateChanged(boolean enabled) {
        mFlashLightState = FlashLightManager.getInstance().getFlashLightState();
        updateToolView();
    }

    /**
     * Runs on the main thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToolsMoreUpdateEvent event) {
        updateToolView();
    }

    public void clickClean() {
        // FLAG_ACTIVITY_NEW_TASK is required because a Service has no activity task to start into.
        Intent intent = new Intent(this, ColorCallLauncherActivity.class);
        intent.putExtra("EXTRA_DEEP_CLEAN", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // This service subscribes to UpdateCleanEvent itself, so posting it also resets isClean
        // and restarts the five-minute timer.
        BusUtils.post(new UpdateCleanEvent());
    }

    public void clickBoost() {
        BusUtils.post(new UpdateBoostWidgetEvent());
    }

    public void clickCpuTemp() {
        Intent intent = new Intent(this, ColorCallLauncherActivity.class);
        // Differs from clickEmoji (5) and clickBattery (6) only in this extra value.
        intent.putExtra("EXTRA_OPEN_LAUNCHER_TYPE", 7);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void clickWif() {
        // When Wi‑Fi is off, the bar is redrawn at once as on with a connecting label, before the
        // slower switch runs.
        if (!mNetworkManager.isWifiOn()) {
            mToolsBarManager.showNotification(!isClean, mEyeManager.isCpu(), mNetworkManager.isMobileDataOn(), true, mFlashLightState, " Connecting... ");
        }
        // switchWifi runs on the RxPool worker, not the calling thread; the bar is corrected later
        // when network broadcasts reach update.
        RxPool.runOnPool(new BaseConsumerNext<String>() {
            @Override
            public void accept(String str) {
                super.accept(str);
                mNetworkManager.switchWifi(ToolsService.this);
            }
        });

    }

    public void clickEye() {
        // Redraws here and posts ToolsUpdateEvent so other subscribers refresh as well.
        mEyeManager.switchEye();
        updateToolView();
        EventBus.getDefault().post(new ToolsUpdateEvent());
    }

    public void clickData() {
        RxPool.runOnPool(new BaseConsumerNext<String>() {
            @Override
            public void accept(String str) {
                super.accept(str);
                // Only the result -2 is acted on: it shows a SIM-card toast, moved to the UI
                // thread because a Toast needs a looper thread.
                int resultCode = mNetworkManager.switchMobileData(ToolsService.this);
                if (resultCode == -2) {
                    RxPool.runOnUi(new BaseConsumerNext<String>() {
                        @Override
                        public void accept(String str) {
                            super.accept(str);
                            Toast.makeText(LauncherApplication.getContext(), "Please check your SIM card", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    public void clickEmoji() {
        Intent intent = new Intent(this, ColorCallLauncherActivity.class);
        intent.putExtra("EXTRA_OPEN_LAUNCHER_TYPE", 5);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void clickBattery() {
        Intent intent = new Intent(this, ColorCallLauncherActivity.class);
        intent.putExtra("EXTRA_OPEN_LAUNCHER_TYPE", 6);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void clickFlash() {
        // In this branch the cached state is false, so startFlashLight receives true.
        if (!mFlashLightState) {
            FlashLightManager.getInstance().startFlashLight(!mFlashLightState);
        } else {
            FlashLightManager.getInstance().killFlashLight();
        }
        // mFlashLightState is not changed here; it is refreshed when FlashLightManager calls
        // onFlashlightStateChanged, which redraws again.
        updateToolView();
        EventBus.getDefault().post(new ToolsUpdateEvent());
    }

    public void clickMore() {
        Intent intent = new Intent(this, ColorCallLauncherActivity.class);
        intent.putExtra("EXTRA_TOOLS_MORE", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        CommonStatistics.sendEvent("toolbar_more_click");
    }


    /**
     * Rebuilds the whole bar from live state; the Wi‑Fi slot uses the actual radio state and the
     * current network name.
     */
    private void updateToolView() {
        mToolsBarManager.showNotification(!isClean, mEyeManager.isCpu(), mNetworkManager.isMobileDataOn(), mNetworkManager.isWifiOn(), mFlashLightState, mNetworkManager.getWIFIName());
    }

    /**
     * Overload for transient states: the Wi‑Fi flag and label come from the caller instead of
     * NetworkManager.
     */
    private void updateToolView(boolean wifiState, String wifiName) {
        mToolsBarManager.showNotification(!isClean, mEyeManager.isCpu(), mNetworkManager.isMobileDataOn(), wifiState, mFlashLightState, wifiName);
    }

    /**
     * Watches the Settings.Global mobile_data entry so toggles made outside the app also redraw
     * the bar.
     */
    class MobileDataObserver extends ContentObserver {

        public MobileDataObserver(Handler handler) {
            super(handler);
        }

        /**
         * Guards register against registering the same observer twice.
         */
        private boolean mRegisted = false;

        public void register(Context context) {
            if (mRegisted || context == null)
                return;
            ContentResolver resolver = context.getContentResolver();
            // false means only this exact URI triggers onChange, not its descendants.
            resolver.registerContentObserver(Settings.Global
                    .getUriFor("mobile_data"), false, this);
            mRegisted = true;
        }

        public void unRegister(Context context) {
            if (!mRegisted || context == null)
                return;
            ContentResolver resolver = context.getContentResolver();
            resolver.unregisterContentObserver(this);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Runs on the handler passed to the constructor, so the redraw happens on the main
            // thread.
            updateToolView();
        }
    }


    @Override
    public void update(Observable observable, Object bline) {
        if (observable instanceof NetworkStateChangeHelper) {
            if (bline instanceof Intent) {
                Intent intent = (Intent) bline;
                String action = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    updateToolView();
                }else if (Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(action)) {
                    updateToolView();
                } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                   // A missing extra defaults to 0, which is not WIFI_STATE_ENABLING, so nothing
                   // is redrawn.
                   int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                   if (wifiState == WifiManager.WIFI_STATE_ENABLING) {
                       updateToolView(true, " Connecting... ");
                   }
                }
            }
        }
    }

    /**
     * Default EventBus thread mode, so this runs on the posting thread, for example the caller of
     * clickClean.
     */
    @Subscribe
    public void onUpdateCleanEvent(UpdateCleanEvent event) {
        // Restarts the cycle: false until the restarted timer sets it true five minutes later.
        isClean = false;
        updateToolView();
        updateReleaseMemory();
    }

    @Subscribe
    public void onSwitchToolEvent(SwitchToolEvent event) {
        // Closing only removes the notification; the other listeners stay registered, so any later
        // redraw shows it again.
        if (event.isOpen) {
            updateToolView();
        } else {
            mToolsBarManager.removeNotification();
        }
    }

    private void updateReleaseMemory() {
        // Disposing first keeps at most one timer pending; each restart moves the deadline to five
        // minutes from now.
        if (mUpdateMemory != null) {
            mUpdateMemory.dispose();
        }
        // interval with take(1) emits once after 300000 ms; observeOn delivers it on the main
        // thread before state and notification are touched.
        mUpdateMemory = Flowable.interval(TOOLS_MEMORY_LEAK, TimeUnit.MILLISECONDS).take(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseConsumerNext<Long>() {
            @Override
            public void accept(Long aLong) {
                super.accept(aLong);
                isClean = true;
                updateToolView();
            }
        });
    }

    /**
     * 5 * 60 * 1000 = 300000 ms; used both as the timer delay and as the age limit in
     * isNeedDeepClean.
     */
    private final static long TOOLS_MEMORY_LEAK = 5 * 60 * 1000;

    private boolean isNeedDeepClean() {
        // -1 is treated as never cleaned; otherwise only an age over 300000 ms returns true, so
        // exactly five minutes returns false.
        long ago = DevicePrefHelper.getDeepCleanLastTime();
        long now = System.currentTimeMillis();
        if (ago == -1 || now - ago > TOOLS_MEMORY_LEAK) {
            return true;
        } else {
            return false;
        }
    }
}
