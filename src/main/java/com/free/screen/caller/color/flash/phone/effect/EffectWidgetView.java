/*
 * Shows the effect widget as a launcher-styled icon with a label, and opens the effect bottom
 * sheet on tap. The constructor fetches the Launcher from the context, inflates the widget layout,
 * styles its BubbleTextView from the launcher's DeviceProfile, and only then attaches the inflated
 * view. The click handler records a statistics event after showing the sheet.
 */
package com.free.screen.caller.color.flash.phone.effect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.appwidget.view.BaseCustomView;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.theme.utils.ThemeImgUtils;
import com.free.screen.caller.color.flash.phone.ui.settings.utils.AppearanceUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.hello.launcher.BubbleTextView;
import com.hello.launcher.DeviceProfile;
import com.hello.launcher.Launcher;

public class EffectWidgetView extends BaseCustomView implements View.OnClickListener {

    private Launcher mLauncher;
    private BubbleTextView powerIconBubble;
    private View mMainView;

    public EffectWidgetView(Context context) {
        super(context);
        // This must be set before init runs, because reFreshUI reads the device profile and the
        // label colour from it.
        mLauncher = Launcher.getLauncher(context);
        init(context);
        addView(mMainView);
    }

    private void init(Context context){
        // The layout is inflated with this view as parent only for its layout params, and is not
        // attached; the constructor adds it after init returns.
        mMainView = LayoutInflater.from(context).inflate(R.layout.view_widget_effect,this,false);
        powerIconBubble = (BubbleTextView) mMainView.findViewById(R.id.widget_battery_text);
        mMainView.setOnClickListener(this);
        reFreshUI();
    }

    private void reFreshUI(){
        DeviceProfile profile = mLauncher.getDeviceProfile();
        Drawable up = getResources().getDrawable(R.drawable.ic_widget_effects);
        // When the icon-shape preference is on, the plain drawable is swapped for a bitmap
        // drawable that ThemeImgUtils builds from the launcher and the original drawable.
        if (LauncherPrefHelper.checkSetIconShape()) {
            up = ThemeImgUtils.bitmapToDrawable(ThemeImgUtils.createIconBitmap(mLauncher, up));
        }
        // The value is rounded to the nearest pixel; for example, if dpToPx(3) is 9 and iconScale
        // is 1.0, then 9 + 0.5 = 9.5 truncates to 9.
        int padding = (int) (DeviceUtils.dpToPx(3) * profile.iconScale + 0.5f);
        // The bounds make a square of side iconSizePx - 2 * padding, pushed down by padding. For
        // example, with iconSizePx 144 and padding 9 they are (0, 9, 126, 135), a 126x126 icon.
        up.setBounds(0, padding, profile.iconSizePx - 2 * padding, profile.iconSizePx - padding);
        // The bounds are 2 * padding shorter than iconSizePx, so adding 2 * padding to the gap
        // keeps the drawable plus the gap at iconSizePx plus the profile padding. That puts the
        // label where a full-size icon would.
        powerIconBubble.setCompoundDrawablePadding(profile.iconDrawablePaddingPx + 2 * padding);
        powerIconBubble.setCompoundDrawables(null, up, null, null);
        powerIconBubble.setTextSize(TypedValue.COMPLEX_UNIT_PX, profile.iconTextSizePx);
        powerIconBubble.setTextColor(AppearanceUtils.getLabelColor(mLauncher));
    }

    @Override
    public void onClick(View v) {
        ((EffectBottomSheet) mLauncher
                .getLayoutInflater()
                .inflate(R.layout.effect_screen, mLauncher.getDragLayer(), false))
                .populateAndShow(null);
        CommonStatistics.sendEvent("effect_widget_click");
    }

}
