/*
 * Bridges in-app broadcasts to java.util.Observer callbacks through one lazily created instance.
 * The static send methods build intents whose action and extra keys all come from
 * getReceiverAction and limit delivery to this package. The inner receiver is registered when an
 * observer is added and unregistered when deleteObserver removes the last one. onReceive turns a
 * switch broadcast into a Boolean notification, and turns update or pending-intent broadcasts into
 * notifications carrying one shared NotifyManagerData object; the pending-intent case is also
 * forwarded to NotifyManager.updatePendingIntent.
 */
package com.free.screen.caller.color.flash.phone.notify.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.free.screen.caller.color.flash.phone.notify.NotifyManager;
import com.free.screen.caller.color.flash.phone.notify.receiversource.NotifyManagerData;

import java.util.Observable;
import java.util.Observer;

public class NotifyManagerHelper extends Observable {
    private static final String TAG = "com.free.screen.caller.color.flash.phone.notify.receiver.NotifyManagerHelper";
    private static NotifyManagerHelper sInstance;

    private static final Object sLock = new Object();

    private NotifyManagerReceiver mReceiver = new NotifyManagerReceiver();

    private Context mContext;
    /**
     * 广播 action
     */
    private static final String NOTIFY_SWITCH = ".NOTIFY_SWITCH";
    /**
     * 开关数据
     */
    private static final String NOTIFY_OPEN_AND_OFF = ".NOTIFY_OPEN_AND_OFF";
    /**
     * 更新数据采集广播
     */
    private static final String NOTIFY_UPDATE = ".NOTIFY_UPDATE";
    private static final String NOTIFY_UPDATE_MODEL = ".NOTIFY_UPDATE_MODEL";

    /**
     * 发送pendingintent
     */
    private static final String NOTIFY_PENDING_INTENT = ".NOTIFY_PENDING_INTENT";
    private static final String NOTIFY_PENDING_INTENT_ID = ".NOTIFY_PENDING_INTENT_ID";
    private static final String NOTIFY_PENDING_INTENT_CONTENT = ".NOTIFY_PENDING_INTENT_CONTENT";

    /**
     * One mutable object is reused for every update and pending-intent notification, so all
     * observers get the same reference and each broadcast overwrites fields set by the previous
     * one.
     */
    private NotifyManagerData data = new NotifyManagerData();


    private NotifyManagerHelper(Context context) {
        // Keeps the application context, which lives as long as the process, so the singleton does
        // not hold on to a caller's activity or service.
        mContext = context.getApplicationContext();
    }

    public static NotifyManagerHelper getInstance(Context context) {
        // The lock makes creation happen once even with concurrent callers; the context passed on
        // later calls is ignored.
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new NotifyManagerHelper(context);
            }
            return sInstance;
        }
    }

    /**
     * 设置开关广播
     * @param context
     */
    public static void notifySwitch(Context context, boolean isOpen) {
        Intent intent = new Intent(getReceiverAction(context, NOTIFY_SWITCH));
        intent.putExtra(getReceiverAction(context, NOTIFY_OPEN_AND_OFF), isOpen);
        // Restricting the broadcast to this app's package means only its own receivers get it.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 数据采集更新广播
     * @param context
     */
    public static void updateModel(Context context) {
        Intent intent = new Intent(getReceiverAction(context, NOTIFY_UPDATE));
        intent.putExtra(getReceiverAction(context, NOTIFY_UPDATE_MODEL), true);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 发送回调
     * @param context
     * @param id
     * @param pendingIntent
     */
    public static void sendPendingIntent(Context context, int id, PendingIntent pendingIntent) {
        Intent intent = new Intent(getReceiverAction(context, NOTIFY_PENDING_INTENT));
        intent.putExtra(getReceiverAction(context, NOTIFY_PENDING_INTENT_ID), id);
        // PendingIntent is Parcelable, so it travels inside the broadcast and is read back with
        // getParcelableExtra.
        intent.putExtra(getReceiverAction(context, NOTIFY_PENDING_INTENT_CONTENT), pendingIntent);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Prepends the local packageName string to the given suffix without reading context, so the
     * senders, the receiver's filter and its extra lookups produce matching strings as long as all
     * of them go through this method.
     */
    public static String getReceiverAction(Context context, String action) {
        String packageName = "";
        return packageName + action;
    }

    @Override
    public void addObserver(Observer observer) {
        super.addObserver(observer);
        // After an add the count is at least one, so this registers on the first observer; the
        // flag prevents a second registration of the same receiver.
        if (countObservers() > 0 && !mReceiver.isRegisted()) {
            mReceiver.register(mContext);
        }
    }

    /**
     * 如果观察依赖被移除，则同时解除注册
     */
    @Override
    public synchronized void deleteObserver(Observer observer) {
        super.deleteObserver(observer);
        // Checking the flag first avoids the IllegalArgumentException that unregisterReceiver
        // throws for a receiver that is not registered.
        if (countObservers() == 0 && mReceiver.isRegisted()) {
            mReceiver.unregister(mContext);
        }
    }

    class NotifyManagerReceiver extends BroadcastReceiver {
        private boolean mRegisted = false;

        public boolean isRegisted() {
            return mRegisted;
        }

        public void unregister(Context mContext){
            if(mContext != null){
                mContext.unregisterReceiver(this);
                mRegisted = false;
            }
        }

        public void register(Context mContext){
            if(mContext != null){
                IntentFilter filter = new IntentFilter();
                filter.addAction(getReceiverAction(mContext, NOTIFY_SWITCH));
                filter.addAction(getReceiverAction(mContext, NOTIFY_UPDATE));
                filter.addAction(getReceiverAction(mContext, NOTIFY_PENDING_INTENT));
                // From API 33 this flag keeps other apps from reaching the receiver; older
                // versions use the two-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    mContext.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    mContext.registerReceiver(this, filter);
                }
                mRegisted = true;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(getReceiverAction(context, NOTIFY_SWITCH))) {
                boolean isOpen = intent.getBooleanExtra(getReceiverAction(context,NOTIFY_OPEN_AND_OFF),false);
                // Observable skips notifyObservers unless setChanged was called first; isOpen is
                // passed as an autoboxed Boolean.
                setChanged();
                notifyObservers(isOpen);
            } else if (action.equals(getReceiverAction(context, NOTIFY_UPDATE))) {
                boolean isUpdate = intent.getBooleanExtra(getReceiverAction(context,NOTIFY_UPDATE_MODEL),false);
                // Only the update flag changes here, so id and pendingIntent keep the values from
                // the last pending-intent broadcast.
                data.setUpdate(isUpdate);
                setChanged();
                notifyObservers(data);
            } else if (action.equals(getReceiverAction(context, NOTIFY_PENDING_INTENT))){
                int id = intent.getIntExtra(getReceiverAction(context,NOTIFY_PENDING_INTENT_ID), 0);
                PendingIntent pendingIntent = intent.getParcelableExtra(getReceiverAction(context,NOTIFY_PENDING_INTENT_CONTENT));
                // A missing id extra reads as 0. update is reset to false so observers holding the
                // shared object can tell this case from an update broadcast, and NotifyManager
                // gets the intent before the observers are notified.
                data.setUpdate(false);
                data.setId(id);
                data.setPendingIntent(pendingIntent);
                NotifyManager.updatePendingIntent(id, pendingIntent);
                setChanged();
                notifyObservers(data);
            }
        }
    }
}
