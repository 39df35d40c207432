/*
 * Derives an icon size from a progress value and the label color from launcher preferences; a
 * stored label color equal to DEFAULT_LABEL_COLOR falls back to the theme's workspaceTextColor
 * attribute.
 */
package com.free.screen.caller.color.flash.phone.ui.settings.utils;

import android.animation.IntEvaluator;
import android.content.Context;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.hello.launcher.util.Themes;

public class AppearanceUtils {
    private static final int MIN_VALUE = 60;
    private static final int MAX_VALUE = 140;
    private static final float ICON_SCALE_STEP = 0.0125f;
    private static final float ICON_SCALE_OFFSET = 60 * ICON_SCALE_STEP;
    private static final float MIN_OFFSET = 0.7f;
    private static final IntEvaluator mIntEvaluator = new IntEvaluator();

    public final static int DEFAULT_LABEL_COLOR = -1;

    /**
     * The fraction is progress × 0.0125 − 0.75, so progress 60 yields 70% of the stored max and
     * 140 yields the max. With max 100, progress 100 gives 0.5, and 70 + 0.5 × 30 = 85.
     */
    public static int getIconScale(int progress) {
        int max = LauncherPrefHelper.getIconAndLabelMax();
        return mIntEvaluator.evaluate(progress * ICON_SCALE_STEP - ICON_SCALE_OFFSET, (int) (max * MIN_OFFSET), max);
    }

    public static int getLabelColor(Context context) {
        int color = DEFAULT_LABEL_COLOR;
        color = LauncherPrefHelper.getLabelColor() == color ? Themes.getAttrColor(context,
                R.attr.workspaceTextColor) : LauncherPrefHelper.getLabelColor();
        return color;
    }
}
