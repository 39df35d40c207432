/*
 * Offers two static launcher guide flows. One shows the rate dialog only while the activity is
 * alive. The other sends the user to the default app settings with a guide toast, records guide
 * preferences, and sends a first-show event once.
 */
package com.free.screen.caller.color.flash.phone.ui.dialog;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.StatisticsPrefHelper;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.LauncherUtils;
import com.free.screen.caller.color.flash.phone.utils.GuideToast;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

public final class DialogHelper {

  private DialogHelper() {
  }

  public static void showLauncherRateDialog(FragmentActivity activity) {
    // A destroyed or finishing activity cannot take a fragment transaction, so the dialog is
    // skipped.
    if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
      return;
    }
    LauncherRateDialog.create(activity.getSupportFragmentManager())
            .show();
  }

  public static void showLauncherGradeDialog(Context context) {
    // checkAgain defaults to true.
    showLauncherGradeDialog(context, true);
  }

  public static void showLauncherGradeDialog(Context context, boolean checkAgain) {
    StatisticsPrefHelper.putStatisticsFromGuideType(0);
    DevicePrefHelper.setNeedRecall(true);
    DevicePrefHelper.putCheckAgainGuide(checkAgain);
    LauncherUtils.startDefaultAppSettings(context);
    GuideToast.showGuide(LauncherApplication.getContext());

    // The first-show event is sent only once, because the flag is cleared as soon as the check
    // passes.
    if (StatisticsPrefHelper.checkStatisticsGuideDialogOne()) {
      StatisticsPrefHelper.putStatisticsGuideDialogOne(false);
      CommonStatistics.sendEvent("guide_dialog_first_show");
    }
  }
}
