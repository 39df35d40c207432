/*
 * Hosts one dialog, chosen by the int extra EXTRA_TRANSPARENT_TYPE, and finishes itself when that
 * dialog is dismissed. readIntentType reads the type and finishes at once if it is absent.
 * showDialogForType builds the matching dialog, sets its cancel behaviour and extras, and
 * registers a dismiss listener that calls finish. The type field is also read by finish, which
 * picks the exit animation by type. While resumed the activity clears the launcher waiting-load
 * preference, and it sets it again on pause.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.os.Bundle;
import android.view.WindowManager;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.RewordPendingDialog;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.ui.dialog.ExitGuideDialog;
import com.free.screen.caller.color.flash.phone.ui.dialog.FunctionAdDialog;
import com.free.screen.caller.color.flash.phone.ui.dialog.InstallDialog;
import com.free.screen.caller.color.flash.phone.ui.dialog.UnlockGuideDialog;
import com.free.screen.caller.color.flash.phone.ui.dialog.UpdateDialog;
import com.free.screen.caller.color.flash.phone.ui.dialog.WeatherDialog;
import com.free.screen.caller.color.flash.phone.utils.RateUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.lifecycle.AppLifecycleCallback;
import com.free.screen.caller.color.flash.phone.weather.utils.WeatherUtils;

import java.io.Serializable;

/**
 * 透明activity，根据传入的类型显示对应的对话框，对话框关闭时结束自身
 */
public class TransparentActivity extends BaseActivity {

    /**
     * These type codes are sent in EXTRA_TRANSPARENT_TYPE; TYPE_APP_UPDATE is 3, outside the 14 to
     * 24 run of the others.
     */
    public static final int TYPE_UNREAD_MESSAGES_PERMISSIONS = 14;
    public static final int TYPE_GUIDE_LAUNCHER_FOR_ROM = 15;
    public static final int TYPE_APP_FORCE_UPDATE = 16;
    public static final int TYPE_REWORD = 17;
    public static final int TYPE_EXIT_DIALOG = 18;
    public static final int TYPE_UNLOCK_DIALOG = 19;
    public static final int TYPE_WEATHER = 20;
    public static final int TYPE_FUNCTION_AD = 21;
    public static final int TYPE_NEW_SCORE = 22;
    public static final int TYPE_THEME_RECOMMEND = 23;
    public static final int TYPE_INSTALL = 24;
    public static final int TYPE_APP_UPDATE = 3;

    /**
     * The selected dialog type; -1 means no type was supplied.
     */
    private int type = -1;

    @Override
    protected void readIntentType() {
        // The return-launcher count is decremented only when the launcher grade flag is not set
        // and AppLifecycleCallback.getAppCount() is at most 1.
        if (!LauncherPrefHelper.getLauncherGradeHasFive() && AppLifecycleCallback.getAppCount() <= 1) {
            RateUtils.subtractReturnLauncherCount();
        }
        if (Utils.isNotNull(getIntent())) {
            type = getIntent().getIntExtra("EXTRA_TRANSPARENT_TYPE", -1);
        }
        // A missing intent or a missing extra leaves type at -1, and the activity then finishes.
        if (type == -1) {
            finish();
        }
    }

    @Override
    protected void showDialogForType() {
        // Every recognised case sets the dialog's dismiss listener to finish, so the activity
        // lives only as long as its dialog.
        switch (type) {
            case TYPE_UNREAD_MESSAGES_PERMISSIONS:
                // The entry animation slides up from the bottom; finish plays the matching exit
                // animation for this type.
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                UnreadMessagesPermissionsDialog permissionsDialog = UnreadMessagesPermissionsDialog.create(getSupportFragmentManager());
                permissionsDialog.setOnDisMissListener(dialog -> {
                    finish();
                });
                permissionsDialog.show();
                break;
            case TYPE_GUIDE_LAUNCHER_FOR_ROM:
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                LauncherGuideRomDialog romDialog = LauncherGuideRomDialog.create(getSupportFragmentManager());
                romDialog.setOnDisMissListener(dialog -> finish());
                romDialog.show();
                break;
            case TYPE_APP_FORCE_UPDATE:
            case TYPE_APP_UPDATE:
                UpdateDialog updateDialog = UpdateDialog.create(getSupportFragmentManager());
                // Only the plain update (type 3) can be dismissed by touching outside it, and only
                // TYPE_APP_FORCE_UPDATE is flagged as forced; for example, type 16 gives
                // cancel-outside false and force true.
                updateDialog.setCancelOutside(type == 3);
                updateDialog.setIsForceUpdate(type == TYPE_APP_FORCE_UPDATE);
                updateDialog.setOnDisMissListener(dialog -> finish());
                updateDialog.show();
                break;
            case TYPE_REWORD:
                // The reward flow opens with no transition animation.
                overridePendingTransition(0, 0);

                // The optional EXTRA_DATA payload is given to the reward dialog and is posted on
                // the event bus after a reward is granted; nothing is posted when the payload is
                // absent.
                Serializable serializableLauncher = getIntent().getSerializableExtra("EXTRA_DATA");
                RewordPendingDialog rewordPendingDialog = RewordPendingDialog.create(getSupportFragmentManager(), R.array.reward_video_ad_ids, serializableLauncher);
                rewordPendingDialog.setOnDisMissListener(dialog -> finish());
                rewordPendingDialog.setRewardedListener(() -> {
                    if (serializableLauncher != null) {
                        BusUtils.post(serializableLauncher);
                    }
                });
                rewordPendingDialog.show();
                break;
            case TYPE_EXIT_DIALOG:
                ExitGuideDialog exitGuideDialog = ExitGuideDialog.create(getSupportFragmentManager());
                exitGuideDialog.setCancelable(false);
                exitGuideDialog.setOnDisMissListener(dialog -> finish());
                exitGuideDialog.show();
                break;
            case TYPE_UNLOCK_DIALOG:
                UnlockGuideDialog unlockGuideDialog = UnlockGuideDialog.create(getSupportFragmentManager());
                unlockGuideDialog.setCancelable(false);
                unlockGuideDialog.setOnDisMissListener(dialog -> {
                    finish();
                });
                unlockGuideDialog.show();
                break;
            case TYPE_WEATHER:
                overridePendingTransition(0, 0);
                // The weather dialog is shown full screen, with no transition on entry or exit,
                // and takes its data from the static WeatherUtils.sWeatherData at this moment.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                WeatherDialog weatherDialog = WeatherDialog.create(getSupportFragmentManager());
                weatherDialog.setCancelable(false);
                weatherDialog.setOnDisMissListener(dialog -> {
                    finish();
                });
                weatherDialog.setData(WeatherUtils.sWeatherData);
                weatherDialog.show();
                break;
            case TYPE_FUNCTION_AD:
                // This local String shadows the int type field inside this case.
                String type = null;
                // A missing EXTRA_BUNDLE makes getString run on null and throw; that exception is
                // swallowed, and the function type falls back to cpu, just as it does when the key
                // is absent.
                try {
                    type = getIntent().getBundleExtra("EXTRA_BUNDLE").getString("KEY_FUNCTION_AD_TYPE");
                } catch (Exception e) {
                }
                if (type == null) type = "cpu";
                FunctionAdDialog adDialog = FunctionAdDialog.create(getSupportFragmentManager(), type);
                adDialog.setOnDisMissListener(dialog -> finish());
                adDialog.setCancelOutside(false);
                adDialog.show();
                break;
            case TYPE_NEW_SCORE:
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                ScoreGuideDialog scoreGuideDialog = ScoreGuideDialog.create(getSupportFragmentManager());
                scoreGuideDialog.setOnDisMissListener(dialog -> finish());
                scoreGuideDialog.show();
                break;

            case TYPE_THEME_RECOMMEND:
                // Any exception while building or showing the dialog is caught and ignored, for
                // example a ClassCastException when the data extra is not a ThemeModel. A null
                // model is accepted and leaves the dialog view unpopulated.
                try {
                    ThemeRecommendDialog themeRecommendDialog = ThemeRecommendDialog.create(getSupportFragmentManager());
                    themeRecommendDialog.setOnDisMissListener(dialog -> finish());
                    themeRecommendDialog.setModel((ThemeModel) getIntent().getSerializableExtra("data"));
                    themeRecommendDialog.show();
                } catch (Exception e) {
                }
                break;
            case TYPE_INSTALL:
                // The bundle is null when the extra is absent, and it is passed to InstallDialog
                // as it is.
                Bundle bundle = getIntent().getBundleExtra("EXTRA_BUNDLE");
                InstallDialog installDialog = InstallDialog.create(getSupportFragmentManager(), bundle);
                installDialog.setCancelOutside(false);
                installDialog.setOnDisMissListener(dialog -> finish());
                installDialog.show();
                break;

            default:
                // Any type that is not one of the constants above ends the activity.
                finish();

        }
    }

    @Override
    public void finish() {
        // The exit transition is overridden right after super.finish so that it applies to this
        // finish; only the unread-permissions and weather types change it.
        super.finish();
        if (type == TYPE_UNREAD_MESSAGES_PERMISSIONS) {
            overridePendingTransition(R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom);
        } else if (type == TYPE_WEATHER) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared while this activity is in front and set again in onPause, so it is
        // true whenever the activity is paused.
        LauncherPrefHelper.setLauncherWaitingLoad(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LauncherPrefHelper.setLauncherWaitingLoad(true);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transparent;
    }
}
