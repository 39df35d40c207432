/*
 * Renders the battery widget as a launcher icon cell: a BubbleTextView shows the background icon
 * and label, and a square container holding a WaveDrawable fill and percentage text is shifted
 * down by the bubble's top padding. init builds and sizes the views from DeviceProfile, then posts
 * the first setDrawable and setPercent. After that, each BatteryStatsEvent received on the event
 * bus while attached calls setPercent, which reads BatteryReceiver.sEvent. Clicks open
 * BatteryActivity, and getIconDrawable snapshots the cell without its label.
 */
package com.free.screen.caller.color.flash.phone.ui.battery.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.appwidget.view.BaseCustomView;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.theme.utils.ThemeImgUtils;
import com.free.screen.caller.color.flash.phone.ui.battery.BatteryActivity;
import com.free.screen.caller.color.flash.phone.ui.battery.BatteryReceiver;
import com.free.screen.caller.color.flash.phone.ui.battery.event.BatteryStatsEvent;
import com.free.screen.caller.color.flash.phone.ui.settings.utils.AppearanceUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.hello.launcher.BubbleTextView;
import com.hello.launcher.DeviceProfile;
import com.hello.launcher.Launcher;
import com.hello.launcher.graphics.LauncherIcons;

import org.greenrobot.eventbus.Subscribe;

public class BatteryWidgetView extends BaseCustomView implements View.OnClickListener {

    private FrameLayout mShowView;
    private ImageView mPgImg;
    private WaveDrawable mWaveDrawable;
    private TextView mPercentTxt;
    private Drawable iconDrawable;
    /**
     * 3 dp scaled by iconScale and rounded to the nearest pixel, e.g. 9 px × 1.1 = 9.9 → 10;
     * onMeasure adds it to the bubble's top padding.
     */
    private int mIconPadding;

    /**
     * Same band codes as BatteryView; mState's -1 matches none, so the first setPercent with an
     * event builds a band drawable.
     */
    private static final int STATE_RED = 0x10000;
    private static final int STATE_YELLOW = 0x10001;
    private static final int STATE_GREEN = 0x10002;

    private int mState = -1;
    /**
     * Kept so each drawable created by changeDrawable gets the same icon-size bounds.
     */
    private int mBoundSize;

    private View mMainView;

    private BubbleTextView emojiIconBubble;
    private Launcher mLauncher;

    public BatteryWidgetView(Context context) {
        super(context);
        mLauncher = Launcher.getLauncher(context);
        init(context);
        addView(mMainView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Events that arrive while detached are not delivered; since setPercent reads the current
        // sEvent, the next delivered event still shows the latest level.
        BusUtils.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusUtils.unregister(this);
    }

    private void init(Context context) {
        // Not attached here; the constructor adds mMainView after init returns.
        mMainView = LayoutInflater.from(context).inflate(R.layout.widget_custom_battery, this, false);
        emojiIconBubble = mMainView.findViewById(R.id.widget_battery_text);
        mShowView = mMainView.findViewById(R.id.battery_container);
        mPgImg = mMainView.findViewById(R.id.widget_battery_progress);
        mWaveDrawable = new WaveDrawable(context, R.drawable.ic_battery_green);
        mPercentTxt = mMainView.findViewById(R.id.widget_battery_percent_txt);
        mPgImg.post(() -> {
            setDrawable();
            setPercent();
        });
        mShowView.setOnClickListener(this);
        mMainView.findViewById(R.id.widget_click_view).setOnClickListener(this);
        DeviceProfile profile = mLauncher.getDeviceProfile();
        Drawable drawable = ThemeImgUtils.bitmapToDrawable(LauncherIcons.createScaledBitmapWithoutShadow(getResources().getDrawable(R.drawable.ic_battery_bg), mLauncher, 0));
        drawable.setBounds(0, 0, profile.iconSizePx, profile.iconSizePx);
        iconDrawable = drawable;
        mBoundSize = profile.iconSizePx;
        setBoundsSize();
        mPgImg.setImageDrawable(mWaveDrawable);
        // Half the icon drawable padding on every side, one pixel less at the bottom.
        int pagPadding = profile.iconDrawablePaddingPx / 2;
        mPgImg.setPadding(pagPadding, pagPadding, pagPadding, pagPadding - 1);
        emojiIconBubble.setCompoundDrawablePadding(profile.iconDrawablePaddingPx);
        emojiIconBubble.setCompoundDrawables(null, drawable, null, null);
        emojiIconBubble.setTextSize(TypedValue.COMPLEX_UNIT_PX, profile.iconTextSizePx);
        emojiIconBubble.setTextColor(AppearanceUtils.getLabelColor(mLauncher));
        float padding = DeviceUtils.dpToPx(3);
        mIconPadding = (int) ((padding) * profile.iconScale + 0.5f);
        // Same square sizing as BatteryView but applied at once on RelativeLayout params: icon
        // size minus 2 × 3 dp × iconScale.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mShowView.getLayoutParams();
        layoutParams.width = profile.iconSizePx - (int) (padding * 2 * profile.iconScale);
        layoutParams.height = layoutParams.width;
        mShowView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mShowView.setTranslationY(emojiIconBubble.getPaddingTop() + mIconPadding);
    }

    private void setBoundsSize() {
        mWaveDrawable.setBounds(0, 0, mBoundSize, mBoundSize);
    }

    /**
     * Phone wave values on every device; bounds are set separately by setBoundsSize.
     */
    private void setDrawable() {
        mWaveDrawable.setWaveAmplitude(20);
        mWaveDrawable.setWaveLength(383);
        mWaveDrawable.setIndeterminate(false);
        mWaveDrawable.stop();
    }

    /**
     * Has no same-level check, so every event redraws. The fill is clamped to 20..80 (level 10 →
     * 2000, 95 → 8000 out of 10000), and the text shows the real level with the percent sign at 10
     * dip.
     */
    private void setPercent() {
        if (BatteryReceiver.sEvent == null) return;
        int level = BatteryReceiver.sEvent.getLevel();
        int state = getState(level);
        if (mState != state) {
            mState = state;
            changeDrawable();
        }
        int pLevel;
        if (level >= 80) {
            pLevel = 80;
        } else {
            pLevel = level > 20 ? level : 20;
        }

        mPercentTxt.setTextColor(level >= 65 ? Color.WHITE : Color.parseColor("#111111"));
        mWaveDrawable.setLevel(pLevel * 100);
        String text = level + "%";
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new AbsoluteSizeSpan(10, true), text.length() - 1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mPercentTxt.setText(spannableString);
    }

    /**
     * setBoundsSize is needed because a new Drawable starts with empty bounds.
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
        setBoundsSize();
        mPgImg.setImageDrawable(mWaveDrawable);
    }

    /**
     * 20 or less is red, 21–35 yellow, above 35 green.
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

    /**
     * The event's contents are not used; the level comes from BatteryReceiver.sEvent.
     */
    @Subscribe
    public void onEvent(BatteryStatsEvent event) {
        setPercent();
    }

    @Override
    public void onClick(View v) {
        IntentHelper.startActivity(getContext(), BatteryActivity.class);
    }

    /**
     * The label is hidden while the cache is taken and restored on both paths; returns null when
     * no cache bitmap is produced, for instance while the view has no size.
     */
    @Nullable
    public Drawable getIconDrawable() {
        emojiIconBubble.setTextVisibility(false);
        setDrawingCacheEnabled(true);
        Bitmap result = getDrawingCache();
        if (result == null) {
            emojiIconBubble.setTextVisibility(true);
            return null;
        }
        Drawable drawable = ThemeImgUtils.bitmapToDrawable(result);
        emojiIconBubble.setTextVisibility(true);
        return drawable;
    }

    public BubbleTextView getEmojiIconBubble() {
        return emojiIconBubble;
    }

}
