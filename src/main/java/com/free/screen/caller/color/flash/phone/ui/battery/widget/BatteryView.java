/*
 * Draws a launcher-sized battery icon whose wave fill and percentage text follow the level in
 * BatteryReceiver.sEvent. The constructor inflates the layout, sizes the container and background
 * from the launcher's DeviceProfile, and turns on the drawing cache. setPercent reads the level,
 * swaps in a WaveDrawable of the band color when the band changes, clamps the fill, styles the
 * text and posts a callback asking the Launcher to refresh. getBatteryDrawable hands out a copy of
 * the cached rendering.
 */
package com.free.screen.caller.color.flash.phone.ui.battery.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.theme.utils.ThemeImgUtils;
import com.free.screen.caller.color.flash.phone.ui.battery.BatteryReceiver;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.hello.launcher.DeviceProfile;
import com.hello.launcher.Launcher;
import com.hello.launcher.graphics.LauncherIcons;

public class BatteryView extends FrameLayout {

    /**
     * Band codes from getState; none equals the initial mState of -1, so the first level that gets
     * past setPercent's early returns builds a band drawable.
     */
    private static final int STATE_RED = 0x10000;
    private static final int STATE_YELLOW = 0x10001;
    private static final int STATE_GREEN = 0x10002;

    private ImageView mPb;

    private WaveDrawable mWaveDrawable;

    private TextView mTxt;

    private int mState = -1;

    /**
     * Starts at 0, so a reported level of 0 is skipped by setPercent's equality check until
     * another level has been shown.
     */
    private int mCurrentLevel;

    private Launcher mLauncher;

    private View mContainer;

    private ImageView mBg;

    public BatteryView(@NonNull Context context) {
        this(context, null);
    }

    public BatteryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Falls back to the ic_battery resource when the cache is absent or recycled, and returns an
     * immutable copy so the caller's bitmap is unaffected when the cache is redrawn or recycled.
     */
    public Bitmap getBatteryDrawable() {
        Bitmap result = getDrawingCache();
        if (result == null || result.isRecycled()) {
            result = BitmapFactory.decodeResource(getResources(), R.drawable.ic_battery);
        }
        return result.copy(result.getConfig(), false);
    }

    public BatteryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.battery_view, this);
        mLauncher = Launcher.getLauncher(getContext());
        DeviceProfile profile = mLauncher.getDeviceProfile();
        mPb = findViewById(R.id.battery_pb);
        mBg = findViewById(R.id.battery_bg);
        mContainer = findViewById(R.id.battery_container);
        mWaveDrawable = new WaveDrawable(context, R.drawable.ic_battery_green);
        mTxt = findViewById(R.id.battery_txt);
        mPb.setImageDrawable(mWaveDrawable);
        int dp3 = DeviceUtils.dpToPx(3);
        // Sizing is posted, and width is the icon size minus 3 dp per side scaled by iconScale,
        // e.g. 144 px with 3 dp = 9 px and iconScale 1 gives 144 - 18 = 126; height copies it to
        // stay square.
        mContainer.post(() -> {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mContainer.getLayoutParams();
            layoutParams.width = profile.iconSizePx - (int) (dp3 * 2 * profile.iconScale);
            layoutParams.height = layoutParams.width;
            mContainer.setLayoutParams(layoutParams);
        });
        // On phones the left inset is one pixel smaller; on every device the bottom is two pixels
        // smaller.
        int padding = profile.iconDrawablePaddingPx + DeviceUtils.dpToPx(1) + 2;
        mPb.setPadding(DeviceUtils.isPad(getContext()) ? padding : padding - 1, padding, padding, padding - 2);
        Drawable drawable = ThemeImgUtils.bitmapToDrawable(LauncherIcons.createScaledBitmapWithoutShadow(getResources().getDrawable(R.drawable.ic_battery_bg), mLauncher, 0));
        drawable.setBounds(0, 0, profile.iconSizePx, profile.iconSizePx);
        mBg.setImageDrawable(drawable);
        // getBatteryDrawable depends on this cache.
        setDrawingCacheEnabled(true);
    }

    /**
     * Tablets get a smaller amplitude and shorter wavelength; bounds match the launcher icon size.
     */
    private void setDrawable() {
        mWaveDrawable.setWaveAmplitude(DeviceUtils.isPad(getContext()) ? 10 : 20);
        mWaveDrawable.setWaveLength(DeviceUtils.isPad(getContext()) ? 230 : 383);
        mWaveDrawable.setIndeterminate(false);
        mWaveDrawable.stop();
        mWaveDrawable.setBounds(0, 0, mLauncher.getDeviceProfile().iconSizePx, mLauncher.getDeviceProfile().iconSizePx);
    }

    /**
     * A fill of 20..80 is kept no matter the level, e.g. 95 draws as 80 and 10 as 20, while the
     * text shows the real level. The level passed is pLevel × 100 on Drawable's 0..10000 scale, so
     * 80 becomes 8000.
     */
    public void setPercent() {
        if (BatteryReceiver.sEvent == null) return;
        int level = BatteryReceiver.sEvent.getLevel();

        if (mCurrentLevel == level) return;

        int state = getState(level);
        if (mState != state) {
            mState = state;
            changeDrawable();
        }
        mCurrentLevel = level;
        int pLevel;
        if (level >= 80) {
            pLevel = 80;
        } else {
            pLevel = level > 20 ? level : 20;
        }

        mTxt.setTextColor(level >= 65 ? Color.WHITE : Color.parseColor("#111111"));
        mWaveDrawable.setLevel(pLevel * 100);
        String text = level + "%";
        SpannableString spannableString = new SpannableString(text);
        // Only the trailing percent sign is set to 8, in dip because of the true argument.
        spannableString.setSpan(new AbsoluteSizeSpan(8, true), text.length() - 1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTxt.setText(spannableString);
        post(runnable);
    }

    /**
     * Shared by every post from setPercent; does nothing when no Launcher was found.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mLauncher != null) {
                mLauncher.onBatteryViewUpdate();
            }
        }
    };

    /**
     * The old drawable is discarded, so setDrawable must rerun on the new one before it is
     * installed.
     */
    private void changeDrawable() {
        switch (mState) {
            case STATE_RED:
                mWaveDrawable = new WaveDrawable(getContext(), R.drawable.ic_battery_red);
                break;
            case STATE_YELLOW:
                mWaveDrawable = new WaveDrawable(getContext(), R.drawable.ic_battery_yellow);
                break;
            case STATE_GREEN:
                mWaveDrawable = new WaveDrawable(getContext(), R.drawable.ic_battery_green);
                break;
        }
        setDrawable();
        mPb.setImageDrawable(mWaveDrawable);
    }

    /**
     * 20 or less is red, 21 to 35 yellow, above 35 green; e.g. 35 is yellow, 36 green.
     */
    public int getState(int level) {
        if (level <= 20) {
            return STATE_RED;
        } else if (level <= 35) {
            return STATE_YELLOW;
        } else {
            return STATE_GREEN;
        }
    }
}
