/*
 * Full-screen greeting screen that picks a title, a random line of text and a background by the
 * hour of day, then saves that hour in device preferences. It hides the status and navigation bars
 * on each resume and does not close on the back key. It finishes when the action text is tapped or
 * when a HomeKeyEvent arrives through EventBus. GreetingsActivity_ViewBinding fills in its views.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.HomeKeyEvent;

import java.util.Calendar;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;

public class GreetingsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_des)
    TextView mTvDes;

    @BindView(R.id.iv_bg)
    ImageView mIvBg;

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_greetings;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadGreetings() {
        // Hours run from 0 to 23: hours 0 to 11 choose morning, 12 to 17 choose afternoon and 18
        // to 23 choose evening. For example, hour 17 gives afternoon and hour 18 gives evening.
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String[] moringDes = getResources().getStringArray(R.array.greetings_morning_des_array);
        String[] afternoonDes = getResources().getStringArray(R.array.greetings_afternoon_des_array);
        String[] eveningDes = getResources().getStringArray(R.array.greetings_evening_des_array);
        // Each pick is uniform over its array, and an empty array would make nextInt(0) throw
        // IllegalArgumentException.
        Random random = new Random();

        int titleRes;
        int bgRes;
        String des;
        if (currentHour < 12) {
            titleRes = R.string.greetings_morning_title;
            des = moringDes[random.nextInt(moringDes.length)];
            bgRes = R.drawable.img_morning;
        } else if (currentHour < 18) {
            titleRes = R.string.greetings_afternoon_title;
            des = afternoonDes[random.nextInt(afternoonDes.length)];
            bgRes = R.drawable.img_afternoon;
        } else {
            titleRes = R.string.greetings_evening_title;
            des = eveningDes[random.nextInt(eveningDes.length)];
            bgRes = R.drawable.img_evening;
        }

        mTvTitle.setText(titleRes);
        mTvDes.setText(des);
        mIvBg.setImageResource(bgRes);

        // The saved value is the same hour that chose the greeting above.
        DevicePrefHelper.setGreetingsTime(currentHour);
    }

    @OnClick(R.id.tv_action)
    public void tapToHome() {
        finish();
    }

    /**
     * The body is empty and super is not called, so the inherited back handling is skipped and
     * back does not close this screen.
     */
    @Override
    public void onBackPressedSupport() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume rather than once, so the bars are hidden again whenever the
        // activity returns to the foreground.
        showFullScreen();
    }

    //显示全屏
    public void showFullScreen() {
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // SYSTEM_UI_FLAG_IMMERSIVE exists only from KitKat on, so older releases get just the
        // hide-navigation flag.
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(flag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Subscribe
    public void onEvent(HomeKeyEvent event) {
        finish();
    }


}
