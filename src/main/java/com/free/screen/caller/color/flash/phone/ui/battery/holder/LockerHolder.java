/*
 * Drives a locker screen view: it shows the current time plus a short weekday and date, and turns
 * taps on three items into launches of the battery, boost or clean screens. When the device is
 * locked, a tap launches nothing; instead it stores the chosen item in
 * BatteryLockerReceiver.sClickType, which the receiver replays after the user unlocks. Every tap
 * also notifies the optional item listener.
 */
package com.free.screen.caller.color.flash.phone.ui.battery.holder;

import android.view.View;
import android.widget.TextView;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.ui.battery.BatteryActivity;
import com.free.screen.caller.color.flash.phone.ui.battery.receiver.BatteryLockerReceiver;
import com.free.screen.caller.color.flash.phone.ui.battery.widget.LockerItem;
import com.free.screen.caller.color.flash.phone.ui.boost.BoostActivity;
import com.free.screen.caller.color.flash.phone.ui.clean.CleanActivity;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.utils.TimeUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;

import java.util.Calendar;

public class LockerHolder extends BaseHolder implements View.OnClickListener {

    private TextView mTime;
    private TextView mData;
    private LockerItem mClean;
    private LockerItem mBattery;
    private LockerItem mBoost;

    private OnItemClickListener mOnItemClickListener;

    public LockerHolder(View view) {
        super(view);
    }

    /**
     * Runs from the BaseHolder constructor, so the views found here are ready before initTimeView
     * uses them.
     */
    @Override
    public void initView() {
        mTime = view.findViewById(R.id.locker_time);
        mData = view.findViewById(R.id.locker_data);
        mClean = view.findViewById(R.id.locker_item_clean);
        mBattery = view.findViewById(R.id.locker_item_battery);
        mBoost = view.findViewById(R.id.locker_item_boost);

        mClean.setOnClickListener(this);
        mBattery.setOnClickListener(this);
        mBoost.setOnClickListener(this);
    }

    @Override
    public void initTimeView() {
        super.initTimeView();
        // The weekday name is localized with the configuration's locale, then joined to the date
        // by two spaces, giving for example "Mon" followed by two spaces and TimeUtils' date text.
        String week = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, context.getResources().getConfiguration().locale);
        String date = week + "  " + TimeUtils.getCurrentDate(context);
        mTime.setText(TimeUtils.getCurrentTime(context));
        mData.setText(date);
    }

    @Override
    public void onClick(View view) {
        // Checked once per tap; it decides between deferring the launch to the unlock broadcast
        // and starting the activity now.
        boolean screenLock = DeviceUtils.isScreenLock();
        switch (view.getId()) {
            case R.id.locker_item_battery:
                if (screenLock) {
                    // Only the latest locked tap is kept, since each one overwrites sClickType.
                    BatteryLockerReceiver.sClickType = BatteryLockerReceiver.LOCKER_CLICK_TYPE_BATTERY;
                    break;
                }
                // this.view is needed because the parameter named view shadows the field.
                IntentHelper.startActivity(this.view.getContext(), BatteryActivity.class);
                break;
            case R.id.locker_item_boost:
                if (screenLock) {
                    BatteryLockerReceiver.sClickType = BatteryLockerReceiver.LOCKER_CLICK_TYPE_BOOST;
                    break;
                }
                IntentHelper.startActivity(this.view.getContext(), BoostActivity.class);
                break;
            case R.id.locker_item_clean:
                if (screenLock) {
                    BatteryLockerReceiver.sClickType = BatteryLockerReceiver.LOCKER_CLICK_TYPE_CLEAN;
                    break;
                }
                IntentHelper.startActivity(this.view.getContext(), CleanActivity.class);
                break;
            default:
                break;
        }
        // Reached for every tap, locked or not, and for unknown ids too.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick();
        }
    }


    // 电池 清理 加速
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }


}
