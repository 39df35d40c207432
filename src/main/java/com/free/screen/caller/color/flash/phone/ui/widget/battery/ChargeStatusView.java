/*
 * Shows the battery level as a ring with an icon and a label for the current charging phase, and a
 * click on the container toasts a longer explanation of that phase. updateChargingStatus maps the
 * percent to one of four status codes stored in status, and onClick reads that field, so a click
 * reflects the most recent update.
 */
package com.free.screen.caller.color.flash.phone.ui.widget.battery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.battery.utils.BatteryUtils;
import com.free.screen.caller.color.flash.phone.utils.ToastUtil;

public class ChargeStatusView extends FrameLayout implements View.OnClickListener {

    /**
     * Internal status codes; only their distinctness matters, since they are only compared in
     * onClick.
     */
    private final static int STATUS_SPEED = 4097;
    private final static int STATUS_CONTINUOUS = 4098;
    private final static int STATUS_TRICKLE = 4099;
    private final static int STATUS_FILLED = 4100;

    /**
     * Zero until the first update, which matches no case in onClick, so clicks before then do
     * nothing.
     */
    private int status;
    private CircleProgressBar mProgress;
    private ImageView mImage;
    private TextView mTxt;
    private TextView mTimeLeft;
    private FrameLayout mContainer;


    public ChargeStatusView(Context context) {
        this(context, null);
    }

    public ChargeStatusView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ChargeStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_battery_pb_layout, this, true);
        mProgress = findViewById(R.id.status_progress);
        mProgress.setProgressFormatter(null);
        mImage = findViewById(R.id.status_img);
        mTxt = findViewById(R.id.status_txt);
        mContainer = findViewById(R.id.status_container);
        mTimeLeft = findViewById(R.id.battery_time_left_tv);
        mContainer.setOnClickListener(this);

        // The ring runs from 0 to 100, so percent maps directly onto progress.
        mProgress.setMax(100);
    }

    /**
     * The remaining-time text is rebuilt from needTime and percent only when flag is true;
     * otherwise the old text stays. When isCharging is true, the method goes straight to the
     * filled icon with the label hidden. Otherwise percent picks the phase: 80 or below is speed,
     * 81–95 is continuous, 96–100 is trickle, and anything above 100 is filled. For example, 90
     * gives continuous and 97 gives trickle.
     */
    public void updateChargingStatus(int percent, boolean isCharging, boolean flag, int needTime) {

        if (flag) {
            String needTimeStr = BatteryUtils.getBatteryFullTimeStrLokcer(getContext(), needTime, percent);
            mTimeLeft.setText(needTimeStr);
        }

        mProgress.setProgress(percent);
        if (isCharging) {
            status = STATUS_FILLED;
            mTxt.setVisibility(GONE);
            mImage.setImageResource(R.drawable.ic_lockerscreen_filled);
            return;
        }

        if (percent <= 80) {
            status = STATUS_SPEED;
            mImage.setImageResource(R.drawable.ic_lockscreen_speed);
            mTxt.setText(R.string.battery_speed);
            mTxt.setVisibility(VISIBLE);
        } else if (percent <= 95 && percent > 80) {
            status = STATUS_CONTINUOUS;
            mImage.setImageResource(R.drawable.ic_lockerscreen_continuous);
            mTxt.setText(R.string.battery_continuous);
            mTxt.setVisibility(VISIBLE);
        } else if (percent > 95 && percent <= 100) {
            status = STATUS_TRICKLE;
            mTxt.setText(R.string.battery_trickle);
            mImage.setImageResource(R.drawable.ic_lockerscreen_trickle);
            mTxt.setVisibility(VISIBLE);
        } else {
            status = STATUS_FILLED;
            mTxt.setVisibility(GONE);
            mImage.setImageResource(R.drawable.ic_lockerscreen_filled);
        }
    }

    @Override
    public void onClick(View v) {
        switch (status) {
            case STATUS_SPEED:
                ToastUtil.toast(getContext(),getResources().getString(R.string.battery_speed_text));
                break;
            case STATUS_CONTINUOUS:
                ToastUtil.toast(getContext(),getResources().getString(R.string.battery_continuous_text));
                break;
            case STATUS_TRICKLE:
                ToastUtil.toast(getContext(),getResources().getString(R.string.battery_trickle_text));
                break;
            // The filled phase has no explanatory toast.
            case STATUS_FILLED:
                break;
        }
    }
}
