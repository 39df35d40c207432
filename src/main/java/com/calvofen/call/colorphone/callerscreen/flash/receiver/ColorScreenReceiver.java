/*
 * Drives a full-screen incoming-call display from the call-state callbacks of its
 * PhoneCallReceiver base class. When a call rings and both the saved switch and canShow allow it,
 * it waits 500 ms and then opens either an overlay through IntentHelper or LockActivity. Answering
 * closes both LockActivity and the PhoneCallWindow overlay. An ended incoming call can open a
 * call-back screen with the contact name and the time. A missed call sends an end-call broadcast
 * carrying the formatted time.
 */
package com.calvofen.call.colorphone.callerscreen.flash.receiver;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.android.basic.utils.DebugLogger;
import com.calvofen.call.colorphone.callerscreen.flash.data.entity.FlashEntity;
import com.calvofen.call.colorphone.callerscreen.flash.helper.AppPrefsHelper;
import com.calvofen.call.colorphone.callerscreen.flash.helper.ContactInfoHelper;
import com.calvofen.call.colorphone.callerscreen.flash.helper.IntentHelper;
import com.calvofen.call.colorphone.callerscreen.flash.helper.SettingsCompat;
import com.calvofen.call.colorphone.callerscreen.flash.manager.DataManager;
import com.calvofen.call.colorphone.callerscreen.flash.ui.LockActivity;
import com.calvofen.call.colorphone.callerscreen.flash.ui.call.PhoneCallWindow;

import java.text.SimpleDateFormat;
import java.util.Date;

import phonecall.CallerOptManager;
import phonecall.receiver.PhoneCallReceiver;

import pub.devrel.easypermissions.EasyPermissions;

public class ColorScreenReceiver extends PhoneCallReceiver {
    private static final String TAG = "ColorScreenReceiver";

    @Override
    protected void onIncomingCallStarted(Context context, String number, Date start) {
        // Because of the short-circuit, canShow and its flash lookups run only when the saved
        // phone-call switch is on.
        if (AppPrefsHelper.getPhoneCallState(context) && canShow(context, number)) {
            // The delay defers the decision, so overlay permission and lock state are read when
            // the runnable fires rather than at ring time.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The overlay is used only when overlays are permitted and the keyguard is not
                    // locked; a locked screen or a missing permission both fall back to
                    // LockActivity.
                    if (SettingsCompat.canDrawOverlays(context) && !((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked()) {
                        IntentHelper.startPhoneCall(context, number);
                    } else {
                        LockActivity.start(context, number);
                    }
                }
            }, 500);
        }
    }

    @Override
    protected void onIncomingCallAnswered(Context context, String number, Date start) {
        AppPrefsHelper.getPhoneCallState(context);
        // This finishes only the instance registered under "lock", and does nothing when none is
        // open.
        LockActivity.stop();
        PhoneCallWindow.getInstance().removeFlowWindow(context);
    }


    @Override
    protected void onIncomingCallEnded(Context context, String number, Date start, Date end) {
        boolean isOpenApp = AppPrefsHelper.getPhoneCallState(context);
        boolean isOpenAssistant = AppPrefsHelper.isOpenAssistant(context);
        // Gives the AM/PM marker, then 12-hour time in the default locale, e.g. "PM 03:07".
        SimpleDateFormat sdf  = new SimpleDateFormat("a hh:mm");
        if (isOpenApp && isOpenAssistant && EasyPermissions.hasPermissions(context, Manifest.permission.READ_CONTACTS)) {
            // Nothing is shown when no contact matches. An empty name becomes "", and the time is
            // taken when the callback runs. False is passed as the last argument, whereas
            // LockActivity passes true.
            ContactInfoHelper.queryContactDatabase(context, number, entity -> {
                try {
                    if (entity != null) {
                        IntentHelper.startCallBack(context, number, !TextUtils.isEmpty(entity.getName()) ? entity.getName() : "", sdf.format(new Date()),false);
                    }
                } catch (Exception e) {
                    DebugLogger.d("onIncomingCallEnded : error : ", e.toString());
                }
            });
        }
    }

    @Override
    protected void onOutgoingCallStarted(Context context, String number, Date start) {
        AppPrefsHelper.getPhoneCallState(context);
    }

    @Override
    protected void onOutgoingCallEnded(Context context, String number, Date start, Date end) {
        AppPrefsHelper.getPhoneCallState(context);
    }

    @Override
    protected void onMissedCall(Context context, String number, Date start) {
        boolean isOpenApp = AppPrefsHelper.getPhoneCallState(context);
        SimpleDateFormat sdf  = new SimpleDateFormat("a hh:mm");
        if (isOpenApp) {
            // The time string is formatted when the missed call is reported.
            CallerOptManager.getInstance().sendEndCallBroadCast(context, sdf.format(new Date()));
        }
    }

    /**
     * Returns true whenever a flash is found for the number or as the current flash. Only when
     * both lookups give null does the built-in-flash setting decide.
     */
    private boolean canShow(Context context, String number) {
        FlashEntity entity = DataManager.getInstance().getUserFlash(context, number);
        if (entity == null) {
            entity = DataManager.getInstance().getCurrentFlash(context);
        }
        if (entity == null) {
            return AppPrefsHelper.isUserBuiltInFlash();
        }
        return entity != null;
    }
}
