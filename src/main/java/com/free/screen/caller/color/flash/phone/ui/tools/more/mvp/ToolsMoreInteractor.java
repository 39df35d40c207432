/*
 * Builds the quick-toggle item list for the tools screen and carries out taps on those items. Each
 * list is built from the live state of the network, flashlight, Bluetooth, GPS, hotspot, rotation
 * and night-shift sources, then handed to the callback on the UI thread. Rebuilds come from
 * several directions: the helper listeners wired in the constructor, network broadcasts arriving
 * through update, and the click handlers for the flashlight and night shift. Call setCallback
 * before expecting output, and call detachView when done, since the constructor registers an
 * observer and listeners that detachView releases.
 */
package com.free.screen.caller.color.flash.phone.ui.tools.more.mvp;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.ToolsMoreUpdateEvent;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.RxPool;
import com.free.screen.caller.color.flash.phone.ui.tools.eye.EyeManager;
import com.free.screen.caller.color.flash.phone.ui.tools.flashlight.FlashLightManager;
import com.free.screen.caller.color.flash.phone.ui.tools.more.model.MoreItem;
import com.free.screen.caller.color.flash.phone.ui.tools.network.NetworkManager;
import com.free.screen.caller.color.flash.phone.ui.tools.network.NetworkStateChangeHelper;
import com.free.screen.caller.color.flash.phone.ui.tools.utils.BluetoothHelper;
import com.free.screen.caller.color.flash.phone.ui.tools.utils.GPSHelper;
import com.free.screen.caller.color.flash.phone.ui.tools.utils.HotspotHelper;
import com.free.screen.caller.color.flash.phone.ui.tools.utils.RotationHelper;
import com.free.screen.caller.color.flash.phone.ui.tools.utils.QuickSwitchListener;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

public class ToolsMoreInteractor implements ToolsMoreContract.Interactor, Observer {

    private Context mContext = LauncherApplication.getContext();
    /**
     * Null until setCallback is called; while it is null, loadDatas builds a list and then drops
     * it.
     */
    private ToolsMoreContract.ToolsMoreCallback mCallback;
    private NetworkManager mNetworkManager = NetworkManager.getInstance(mContext);
    private FlashLightManager mFlashLightManager = FlashLightManager.getInstance();
    private BluetoothHelper mBluetoothHelper;
    private GPSHelper mGPSHelper;
    private HotspotHelper mHotspotHelper;
    private RotationHelper mRotationHelper;
    private EyeManager mEyeManager;

    /**
     * Each helper listener rebuilds the whole list with the real SSID (null argument) whenever
     * that helper reports a change, so taps on those toggles need no explicit refresh.
     */
    public ToolsMoreInteractor() {
        mBluetoothHelper = new BluetoothHelper(mContext);
        mBluetoothHelper.setListener(new QuickSwitchListener() {
            @Override
            public void onStateChange(boolean state) {
                loadDatas(null);
            }
        });
        mGPSHelper = new GPSHelper(mContext);
        mGPSHelper.setListener(new QuickSwitchListener() {
            @Override
            public void onStateChange(boolean state) {
                loadDatas(null);
            }
        });
        mHotspotHelper = new HotspotHelper(mContext);
        mHotspotHelper.setListener(new QuickSwitchListener() {
            @Override
            public void onStateChange(boolean state) {
                loadDatas(null);
            }
        });
        mRotationHelper = new RotationHelper(mContext);
        mRotationHelper.setListener(new QuickSwitchListener() {
            @Override
            public void onStateChange(boolean state) {
                loadDatas(null);
            }
        });
        mEyeManager = EyeManager.getInstance(mContext);
        // Undone in detachView; until then this instance stays referenced by the object
        // getInstance returns and keeps receiving updates.
        NetworkStateChangeHelper.getInstance(mContext).addObserver(this);
    }

    @Override
    public void detachView() {
        NetworkStateChangeHelper.getInstance(mContext).deleteObserver(this);
        mBluetoothHelper.destroy();
        mGPSHelper.destroy();
        mHotspotHelper.destroy();
        mRotationHelper.destroy();
    }

    @Override
    public void setCallback(ToolsMoreContract.ToolsMoreCallback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Reads every state synchronously on the calling thread, which may be a listener or observer
     * thread; only the delivery is posted to the UI thread. A label such as the connecting text
     * replaces the Wi-Fi title for this list only, and the next call with null shows the SSID
     * again.
     */
    @Override
    public void loadDatas(String newWifiName) {
        // List order is display order. Types TYPE_WIFI to TYPE_NIGHT_SHIFT must match the cases in clickItem, and
        // TYPE_EFFECTS never gets an active state.
        final List<MoreItem> items = new ArrayList<>();

        MoreItem moreItem = new MoreItem();
        moreItem.setType(MoreItem.TYPE_WIFI);
        moreItem.setTitle(TextUtils.isEmpty(newWifiName) ? mNetworkManager.getWIFIName() : newWifiName);
        moreItem.setActive(mNetworkManager.isWifiOn());
        items.add(moreItem);

        moreItem = new MoreItem();
        moreItem.setType(MoreItem.TYPE_FLASH_LIGHT);
        moreItem.setActive(mFlashLightManager.getFlashLightState());
        items.add(moreItem);

        moreItem = new MoreItem();
        moreItem.setType(MoreItem.TYPE_CALLULAR);
        moreItem.setActive(mNetworkManager.isMobileDataOn());
        items.add(moreItem);

        moreItem = new MoreItem();
        moreItem.setType(MoreItem.TYPE_EFFECTS);
        items.add(moreItem);

        moreItem = new MoreItem();
        moreItem.setType(MoreItem.TYPE_HOSTPOT);
        moreItem.setActive(mHotspotHelper.isOn());
        items.add(moreItem);

        moreItem = new MoreItem();
        moreItem.setType(MoreItem.TYPE_BLUETOOTH);
        moreItem.setActive(mBluetoothHelper.isOn());
        items.add(moreItem);

        moreItem = new MoreItem();
        moreItem.setType(MoreItem.TYPE_AUTO_ROTATE);
        moreItem.setActive(mRotationHelper.isOn());
        items.add(moreItem);

        moreItem = new MoreItem();
        moreItem.setType(MoreItem.TYPE_GPS);
        moreItem.setActive(mGPSHelper.isOn());
        items.add(moreItem);

        moreItem = new MoreItem();
        moreItem.setType(MoreItem.TYPE_NIGHT_SHIFT);
        moreItem.setActive(mEyeManager.isEye());
        items.add(moreItem);

        new MoreItem();

        // The list is captured and not changed after posting, so the UI gets a fixed snapshot; the
        // callback is checked when delivery runs, not when the list was built.
        RxPool.runOnUi(new BaseConsumerNext() {
            @Override
            public void accept(Object o) {
                super.accept(o);
                if(mCallback != null){
                    mCallback.onDatasLoaded(items);
                }
            }
        });
    }

    /**
     * Unknown types reach the default branch and do nothing.
     */
    @Override
    public void clickItem(int type) {
        switch (type){
            case MoreItem.TYPE_WIFI:
                clickWifi();
                break;
            case MoreItem.TYPE_FLASH_LIGHT:
                clickFlash();
                break;
            case MoreItem.TYPE_CALLULAR:
                clickCallular();
                break;
            case MoreItem.TYPE_HOSTPOT:
                clickHostpot();
                break;
            case MoreItem.TYPE_BLUETOOTH:
                clickBluetooth();
                break;
            case MoreItem.TYPE_AUTO_ROTATE:
                clickRotate();
                break;
            case MoreItem.TYPE_EFFECTS:
                clickEffects();
                break;
            case MoreItem.TYPE_GPS:
                clickGps();
                break;
            case MoreItem.TYPE_NIGHT_SHIFT:
                clickNightShift();
                break;
            default:
                break;
        }
    }

    /**
     * The eye manager has no state listener here, so the list is rebuilt right after switching.
     * The ToolsMoreUpdateEvent lets other EventBus subscribers know that a tools state changed.
     */
    private void clickNightShift() {
        mEyeManager.switchEye();
        loadDatas(null);
        EventBus.getDefault().post(new ToolsMoreUpdateEvent());
    }

    /**
     * No refresh here: the updated item arrives through the GPS listener set in the constructor.
     * The same holds for the rotation, Bluetooth and hotspot handlers below.
     */
    private void clickGps() {
        mGPSHelper.toggle();
    }

    private void clickEffects() {

    }

    private void clickRotate() {
        mRotationHelper.toggle();
    }

    private void clickBluetooth() {
        mBluetoothHelper.toggle();
    }

    private void clickHostpot() {
        mHotspotHelper.toggle();
    }

    /**
     * The switch runs on a pool thread. SYSTEM_SWITCH_STATE_FAILED is returned only when no ready
     * SIM card is found, hence the SIM hint. The toast must be shown from the UI thread, so it is
     * posted back there. Other results show nothing, and any later refresh comes from the network
     * broadcasts handled in update.
     */
    private void clickCallular() {
        RxPool.runOnPool(new BaseConsumerNext<String>(){
            @Override
            public void accept(String s) {
                super.accept(s);
                int result = mNetworkManager.switchMobileData(mContext);
                if(result == NetworkManager.SYSTEM_SWITCH_STATE_FAILED){
                    RxPool.runOnUi(new BaseConsumerNext<String>(){
                        @Override
                        public void accept(String s) {
                            super.accept(s);
                            Toast.makeText(LauncherApplication.getContext(), "Please check your SIM card", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    private void clickFlash() {
        if(!mFlashLightManager.getFlashLightState()){
            mFlashLightManager.startFlashLight(true);
        }else{
            mFlashLightManager.killFlashLight();
        }
        loadDatas(null);
        EventBus.getDefault().post(new ToolsMoreUpdateEvent());
    }

    /**
     * When Wi-Fi is off, the list is rebuilt at once with the connecting label as the Wi-Fi title,
     * so the tap shows feedback before the slow switch call; turning Wi-Fi off gets no early
     * refresh. The switch runs on a pool thread and its result code is ignored. If direct toggling
     * fails, switchWifi opens the Wi-Fi settings screen instead.
     */
    private void clickWifi() {
        if(!mNetworkManager.isWifiOn()){
            loadDatas(ResourceUtils.resourceString(R.string.tools_wifi_connecting));
        }
        RxPool.runOnPool(new BaseConsumerNext<String>(){
            @Override
            public void accept(String s) {
                super.accept(s);
                mNetworkManager.switchWifi(mContext);
            }
        });
    }

    /**
     * Ignores anything that is not an Intent from NetworkStateChangeHelper. Connectivity and
     * airplane-mode changes rebuild the list with the real SSID. A Wi-Fi state change rebuilds it
     * only while the state is enabling, and then shows the connecting label; other Wi-Fi states
     * cause no rebuild here.
     */
    @Override
    public void update(Observable observable, Object o) {
        if(observable instanceof NetworkStateChangeHelper ){
            if(o instanceof Intent){
                Intent intent = (Intent) o;
                String action = intent.getAction();
                if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
                    loadDatas(null);
                }else if(Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(action)){
                    loadDatas(null);
                }else if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action) &&
                        intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0) == WifiManager.WIFI_STATE_ENABLING){
                    loadDatas(ResourceUtils.resourceString(R.string.tools_wifi_connecting));
                }
            }
        }
    }
}
