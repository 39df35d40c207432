/*
 * Wraps the system Bluetooth adapter as a quick switch. The constructor gets the adapter and
 * registers a receiver for adapter state broadcasts. toggle reads the current state to decide
 * between enabling and disabling, and the receiver passes only settled on and off states to the
 * listener. A turning-on state counts as on and a turning-off state as off, so isOn and isOff are
 * never both true for one reading. After destroy both queries return false because the adapter
 * reference is cleared.
 */
package com.free.screen.caller.color.flash.phone.ui.tools.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 蓝牙帮助类
 */

public class BluetoothHelper implements QuickSwitch {

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothReceiver mReceiver;
    private QuickSwitchListener mListener;

    private Context mContext;

    /**
     * 构造方法
     *
     * @param context
     */
    public BluetoothHelper(Context context) {
        // getAdapter returns null on devices without Bluetooth, and every adapter use below checks
        // for that null.
        this.mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        this.mBluetoothAdapter = mBluetoothManager.getAdapter();
        this.mReceiver = new BluetoothReceiver();

        this.mContext = context;
        // The receiver is registered as soon as the object is built, so each instance needs a
        // matching destroy call to unregister it.
        this.mContext.registerReceiver(mReceiver, getFilter());

    }

    @Override
    public void destroy() {

        // Any exception is swallowed here. This covers an unregistered receiver and a second
        // destroy call, where mContext is already null.
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception ignored) {
        }

        this.mBluetoothManager = null;
        this.mBluetoothAdapter = null;
        this.mReceiver = null;
        this.mContext = null;
    }

    @Override
    public void setListener(QuickSwitchListener listener) {
        this.mListener = listener;
    }

    @Override
    public void toggle() {
        // A device that is still turning on counts as on, so toggling during startup calls close.
        if (isOn()) {
            close();
        } else {
            open();
        }
    }

    @Override
    public boolean isOn() {
        if (mBluetoothAdapter == null) {
            return false;
        }
        // getState is read twice, so a transition between the two reads can be judged on different
        // values.
        return mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON || mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON;
    }

    @Override
    public boolean isOff() {
        if (mBluetoothAdapter == null) {
            return false;
        }
        return mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF || mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF;
    }

    private void open() {
        // This repeats the isOn check, so open does nothing while the adapter is on or starting
        // up.
        if (mBluetoothAdapter != null && !isOn()) {
            mBluetoothAdapter.enable();
        }
    }

    private void close() {
        // This mirrors open. disable is skipped while the adapter is off or already shutting down.
        if (mBluetoothAdapter != null && !isOff()) {
            mBluetoothAdapter.disable();
        }
    }

    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return filter;
    }

    private class BluetoothReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:

                    // The default of 0 matches neither STATE_OFF nor STATE_ON, so a broadcast
                    // without the extra is ignored.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            if (mListener != null) {
                                mListener.onStateChange(false);
                            }
                            break;

                        case BluetoothAdapter.STATE_ON:
                            if (mListener != null) {
                                mListener.onStateChange(true);
                            }
                            break;

                        // Transitional states such as turning on or off are not forwarded. The
                        // listener hears only the final state.
                        default:
                            break;
                    }

                    break;
                default:
                    break;
            }
        }
    }
}
