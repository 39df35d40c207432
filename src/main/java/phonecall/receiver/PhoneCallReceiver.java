/*
 * Decodes call broadcasts into a small state machine and reports each transition through one of
 * six abstract hooks that a subclass implements. onReceive filters each broadcast and normalises
 * it into a state constant and a non-null number. onCallStateChanged then compares that state with
 * the last one seen, updates the static call record and picks the hook. Outgoing-call broadcasts
 * only store the dialled number for the later off-hook step.
 */
package phonecall.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Date;

/**
 * Turns PHONE_STATE and NEW_OUTGOING_CALL broadcasts into call callbacks. A manifest receiver is
 * a new instance for every broadcast, so the call being tracked is kept in static fields.
 * Ringing then idle is a missed call; ringing, off-hook, idle is an answered incoming call;
 * off-hook without ringing is an outgoing call.
 */
public abstract class PhoneCallReceiver extends BroadcastReceiver {

    /**
     * Starts at idle, so the first ringing or off-hook broadcast counts as a change.
     */
    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    private static Date callStartTime;
    private static boolean isIncoming;
    private static String savedNumber;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            // Stored for the off-hook transition, which reports savedNumber to
            // onOutgoingCallStarted. No state change happens here.
            savedNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            return;
        }
        if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        String stateStr = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        int state;
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(stateStr)) {
            state = TelephonyManager.CALL_STATE_RINGING;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(stateStr)) {
            state = TelephonyManager.CALL_STATE_OFFHOOK;
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(stateStr)) {
            state = TelephonyManager.CALL_STATE_IDLE;
        } else {
            // Missing or unknown state strings are dropped without touching the stored state.
            return;
        }
        // From Android 9 an app holding READ_CALL_LOG gets each change twice, once without the
        // number: the ringing copy without it is skipped so the screen gets the number.
        if (state == TelephonyManager.CALL_STATE_RINGING && TextUtils.isEmpty(number)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && context.checkSelfPermission(Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A null number becomes "", so the comparisons in onCallStateChanged need no null
        // handling.
        onCallStateChanged(context, state, number == null ? "" : number);
    }

    private void onCallStateChanged(Context context, int state, String number) {
        // A repeated state fires no hook but can fill in a missing number. For example, a ringing
        // broadcast that carries the number, arriving after one that didn't, sets savedNumber.
        if (lastState == state) {
            if (TextUtils.isEmpty(savedNumber) && !TextUtils.isEmpty(number)) {
                savedNumber = number;
            }
            return;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                isIncoming = true;
                callStartTime = new Date();
                savedNumber = number;
                onIncomingCallStarted(context, number, callStartTime);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // Off-hook reached from anything but ringing means the user dialled. Off-hook
                // after ringing means an incoming call was answered, and the start time is reset
                // at that moment.
                if (lastState != TelephonyManager.CALL_STATE_RINGING) {
                    isIncoming = false;
                    callStartTime = new Date();
                    onOutgoingCallStarted(context, savedNumber, callStartTime);
                } else {
                    isIncoming = true;
                    callStartTime = new Date();
                    onIncomingCallAnswered(context, savedNumber, callStartTime);
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                // Idle straight after ringing is a missed call, and its start is the ringing time.
                // Otherwise isIncoming, set at off-hook, picks which call-ended hook runs.
                if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                    onMissedCall(context, savedNumber, callStartTime);
                } else if (isIncoming) {
                    onIncomingCallEnded(context, savedNumber, callStartTime, new Date());
                } else {
                    onOutgoingCallEnded(context, savedNumber, callStartTime, new Date());
                }
                break;
        }
        // Stored only after the hooks run and only for a real change. It is static, so the next
        // receiver instance sees it.
        lastState = state;
    }

    protected abstract void onIncomingCallStarted(Context context, String number, Date start);

    protected abstract void onIncomingCallAnswered(Context context, String number, Date start);

    protected abstract void onIncomingCallEnded(Context context, String number, Date start, Date end);

    protected abstract void onOutgoingCallStarted(Context context, String number, Date start);

    protected abstract void onOutgoingCallEnded(Context context, String number, Date start, Date end);

    protected abstract void onMissedCall(Context context, String number, Date start);
}
