/*
 * Exposes the auto-rotate system setting as a quick switch. ACCELEROMETER_ROTATION is read and
 * written with 1 for on and 0 for off. A content observer started in the constructor reports each
 * change to the listener. On API 23 and above, writing needs the WRITE_SETTINGS grant. Without it,
 * toggle opens the grant screen and changes nothing, so the user must toggle again after granting.
 * destroy stops the observer and clears the context.
 */
package com.free.screen.caller.color.flash.phone.ui.tools.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.ToolsMoreJumpEvent;

public class RotationHelper implements QuickSwitch {
    /**
     * These match the setting's stored values and are compared directly with getRotationStatus.
     */
    private static final int STATE_OPEN = 1;
    private static final int STATE_CLOSE = 0;

    private RotationObserver mRotationObserver;
    private QuickSwitchListener mQuickSwitchListener;

    private Context mContext;

    public RotationHelper(Context context) {
        this.mContext = context;
        // new Handler() binds to the calling thread's Looper, so the constructor must run on a
        // thread that has one. onChange callbacks are delivered on that thread.
        this.mRotationObserver = new RotationObserver(new Handler(), mContext);
        this.mRotationObserver.startObserver();
    }


    @Override
    public void destroy() {
        this.mRotationObserver.stopObserver();

        mContext = null;
        mRotationObserver = null;
    }

    @Override
    public void setListener(QuickSwitchListener listener) {
        this.mQuickSwitchListener = listener;
    }

    @Override
    public void toggle() {
        // Any value other than 1 counts as not on, so toggle writes 1 in that case.
        if (isOn()) {

            setRotationStatus(mContext.getContentResolver(), STATE_CLOSE);
        } else {
            setRotationStatus(mContext.getContentResolver(), STATE_OPEN);
        }
    }

    @Override
    public boolean isOn() {
        return getRotationStatus(mContext) == STATE_OPEN;
    }

    @Override
    public boolean isOff() {
        // For a stored value other than 0 or 1, isOn and isOff both return false.
        return getRotationStatus(mContext) == STATE_CLOSE;
    }

    /**
     * 观察自动旋转的内容
     */
    private class RotationObserver extends ContentObserver {

        private ContentResolver mResolver;

        public RotationObserver(Handler handler, Context context) {
            super(handler);
            this.mResolver = context.getContentResolver();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            if (mQuickSwitchListener != null) {
                mQuickSwitchListener.onStateChange(isOn());
            }
        }

        public void startObserver() {
            this.mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
        }

        public void stopObserver() {
            this.mResolver.unregisterContentObserver(this);
        }
    }

    private int getRotationStatus(Context context) {
        // A missing setting leaves status at 0, so it reads as off.
        int status = 0;

        try {
            status = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException ignored) {
        }

        return status;
    }

    private void setRotationStatus(ContentResolver resolver, int status) {
        if (requestPermission()) {
            Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
            Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, status);
            // This explicit notification on the setting URI makes registered observers run,
            // including RotationObserver, so the listener also hears this helper's own writes.
            resolver.notifyChange(uri, null);
        }
    }

    /**
     * 获取系统写权限
     * <p>
     * 如果检测到没有权限的话，跳转到系统设置页面让用户授予 WRITE_SETTINGS 权限
     *
     * @return 是否已拥有系统写权限。
     */
    private boolean requestPermission() {

        /**
         * 改变这个值必须要有WRITE_SETTINGS权限，否则是不能成功的，需要手动开启权限
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This is the runtime check for the WRITE_SETTINGS grant on API 23 and above.
            if (Settings.System.canWrite(mContext)) {
                return true;
            } else {
                try {

                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    // The package: URI opens the grant page for this app specifically.
                    intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    // The event is posted only after the settings page has opened without an
                    // exception.
                    BusUtils.post(new ToolsMoreJumpEvent());
                } catch (Exception ignored) {
                }

            }
            // This returns false even after the grant page opens, so the current toggle never
            // writes.
            return false;
        } else {
            // Below API 23 WRITE_SETTINGS is granted at install, so the write goes ahead without a
            // check.
            return true;
        }
    }
}
