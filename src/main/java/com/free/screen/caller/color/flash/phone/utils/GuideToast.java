/*
 * Shows a long toast that prompts the user about the default launcher, choosing one of two layouts
 * by whether this launcher is already chosen. The toast is skipped when LauncherUtils.isRomGuide
 * is set, and any exception is swallowed, so a failed inflate or show stays silent.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.GuideUtil;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.LauncherUtils;

/**
 * 显示引导ＵＳＥＲ的toast
 */
public class GuideToast {

    public static void showGuide(Context applicationContext) {
        try {
            if (LauncherUtils.isRomGuide) {
                return;
            }

            Toast toast = Toast.makeText(applicationContext, "", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            boolean showDefaultLauncher = GuideUtil.isChosenCurrentLauncher(applicationContext);
            LayoutInflater inflate = LayoutInflater.from(applicationContext);
            // With no parent, the root's XML layout params are not applied; only the inner
            // guide_content is resized below.
            View v = inflate.inflate(showDefaultLauncher ? R.layout.toast_launcher_guide2 : R.layout.toast_launcher_guide1, null);

            View guide_content = v.findViewById(R.id.guide_content);
            ViewGroup.LayoutParams layoutParams = guide_content.getLayoutParams();
            if(layoutParams != null){
                // Narrows the content from the full screen width by DeviceUtils.dpToPx(14); this
                // is skipped when the view has no layout params.
                layoutParams.width = DeviceUtils.getScreenWidth(applicationContext) - DeviceUtils.dpToPx(14);
                guide_content.setLayoutParams(layoutParams);
            }
            // This replaces the CENTER gravity set earlier, so the toast appears at the top.
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.setView(v);
            toast.show();
        } catch (Exception e) {
        }
    }
}
