package phonecall;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * Call operations of the caller screen: ending the ringing call and telling the open call screens
 * that the call is over.
 */
public class CallerOptManager {

    public static final String ACTION_END_CALL = "com.call.phone.show.ACTION_END_CALL";
    public static final String EXTRA_PHONE_TIME = "phoneTime";

    private CallerOptManager() {
    }

    public static CallerOptManager getInstance() {
        return SingletonLoader.INSTANCE;
    }

    private static class SingletonLoader {
        private static final CallerOptManager INSTANCE = new CallerOptManager();
    }

    /**
     * From Android 9 through TelecomManager (needs ANSWER_PHONE_CALLS), before that through the
     * telephony service's endCall.
     */
    public boolean rejectCall(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                if (telecomManager != null && context.checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS)
                        == PackageManager.PERMISSION_GRANTED) {
                    return telecomManager.endCall();
                }
                return false;
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method getITelephony = TelephonyManager.class.getDeclaredMethod("getITelephony");
            getITelephony.setAccessible(true);
            Object telephony = getITelephony.invoke(telephonyManager);
            Method endCall = telephony.getClass().getMethod("endCall");
            return (Boolean) endCall.invoke(telephony);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Tells the open call screen that the call ended; time is shown on the after-call assistant.
     */
    public void sendEndCallBroadCast(Context context, String time) {
        Intent intent = new Intent(ACTION_END_CALL);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_PHONE_TIME, time);
        context.sendBroadcast(intent);
    }
}
