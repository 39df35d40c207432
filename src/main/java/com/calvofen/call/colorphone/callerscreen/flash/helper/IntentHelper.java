/*
 * Gathers the app's screen launches behind static methods: theme preview, floating incoming-call
 * window, post-call assistant, a blank call activity and the permission guide. Each method builds
 * or fetches its target and starts it at once. Only the permission guide reports back, through the
 * calling activity's result.
 */
package com.calvofen.call.colorphone.callerscreen.flash.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvofen.call.colorphone.callerscreen.flash.data.entity.FlashEntity;
import com.calvofen.call.colorphone.callerscreen.flash.ui.assistant.CallAssistantActivity;
import com.calvofen.call.colorphone.callerscreen.flash.ui.call.CallBlankActivity;
import com.calvofen.call.colorphone.callerscreen.flash.ui.call.PhoneCallWindow;
import com.calvofen.call.colorphone.callerscreen.flash.ui.permission.PermissionGuideActivity;
import com.calvofen.call.colorphone.callerscreen.flash.ui.preview.PreViewActivity;
import com.calvofen.call.colorphone.callerscreen.flash.utils.ColorPhoneStatistics;

import java.util.ArrayList;

public class IntentHelper extends IntentBase {

    public static void startPreView(Context context, int flashId,
            ArrayList<FlashEntity> flashList) {
        context.startActivity(PreViewActivity.getIntent(context, flashId, flashList));
    }

    public static void startPhoneCall(final Context context,
            final String phoneNumber) {
        // Shows a window from the PhoneCallWindow singleton rather than starting an activity, so
        // no Intent or task flags are involved.
        PhoneCallWindow.getInstance().showFlowWindow(context, phoneNumber);
    }

    public static void startCallBack(final Context context, String phoneNum,
            String phoneName, String phoneTime, boolean phoneMiss) {
        Intent intent = CallAssistantActivity.getIntent(context);
        // The receiving screen has to read these extras under the same literal keys.
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("phoneName", phoneName);
        intent.putExtra("phoneMiss", phoneMiss);
        intent.putExtra("phoneTime", phoneTime);
        // NEW_TASK lets a non-Activity Context such as a service or receiver start the activity,
        // and MULTIPLE_TASK with it opens a fresh task rather than reusing an existing one.
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startCallBlank(Context context) {
        Intent intent = new Intent(context, CallBlankActivity.class);
        // Same flag pair as startCallBack, so this also works from a non-Activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        context.startActivity(intent);
    }

    public static void startLocationService(final Context context) {
    }

    public static void startPermissionGuide(Activity activity, int permissionGuideType,
            int requestCode) {
        final Intent intent = new Intent(activity, PermissionGuideActivity.class);
        intent.putExtra("EXTRA_PERMISSION_GUIDE_TYPE", permissionGuideType);
        // The event is logged before the launch, so each request is counted.
        ColorPhoneStatistics.get().onEvent("colorphone_permission_dialog_show");
        // The outcome arrives in the activity's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
