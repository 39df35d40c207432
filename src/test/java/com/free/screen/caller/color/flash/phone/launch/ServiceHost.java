package com.free.screen.caller.color.flash.phone.launch;

import android.app.Application;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The start command's services, as Android runs them (Robolectric only records the calls): startService /
 * startForegroundService and bindService of a service in the app's manifest create it once and then, on the main
 * thread, call onStartCommand or hand the binder from its onBind to the connection; the last unbind of a service that
 * was not started destroys it. Other services stay with Robolectric, the download library's with launch/DownloadHost.
 */
@Implements(Instrumentation.class)
public class ServiceHost extends ShadowInstrumentation {

    private final Map<ComponentName, Service> mServices = new HashMap<>();
    private final Map<ComponentName, IBinder> mBinders = new HashMap<>();
    private final Map<ServiceConnection, ComponentName> mBound = new HashMap<>();
    private final Set<ComponentName> mStarted = new HashSet<>();
    private int mStartId;

    @Override
    protected ComponentName startService(Intent intent) {
        ComponentName cn = super.startService(intent);
        ComponentName own = own(intent);
        if (own != null) {
            post(() -> {
                mStarted.add(own);
                service(own, intent).onStartCommand(intent, 0, ++mStartId);
            });
        }
        return cn;
    }

    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        ComponentName own = own(intent);
        if (own == null) {
            return super.bindService(intent, connection, flags);
        }
        mBound.put(connection, own);
        post(() -> {
            if (!mBinders.containsKey(own)) {
                mBinders.put(own, service(own, intent).onBind(intent));
            }
            connection.onServiceConnected(own, mBinders.get(own));
        });
        return true;
    }

    @Override
    protected void unbindService(ServiceConnection connection) {
        ComponentName own = mBound.remove(connection);
        if (own == null) {
            super.unbindService(connection);
        } else if (!mBound.containsValue(own) && !mStarted.contains(own)) {
            post(() -> destroy(own));
        }
    }

    private Service service(ComponentName cn, Intent intent) {
        if (!mServices.containsKey(cn)) {
            try {
                ServiceController<? extends Service> c = Robolectric.buildService(
                        Class.forName(cn.getClassName()).asSubclass(Service.class), intent);
                mServices.put(cn, c.get()); // first: create() runs the main looper, which may start it again
                c.create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return mServices.get(cn);
    }

    private void destroy(ComponentName cn) {
        Service s = mServices.remove(cn);
        if (s != null && mBinders.remove(cn) != null) {
            s.onUnbind(new Intent().setComponent(cn));
        }
        if (s != null) {
            s.onDestroy();
        }
    }

    /** The app's own service an intent names, as the manifest answers it; null for any other (the download library's: DownloadHost). */
    private static ComponentName own(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo ri = app.getPackageManager().resolveService(intent, 0);
        return ri == null || ri.serviceInfo == null || !app.getPackageName().equals(ri.serviceInfo.packageName)
                || java.util.Arrays.asList(DownloadHost.DOWNLOAD_SERVICES).contains(ri.serviceInfo.name) ? null
                : new ComponentName(ri.serviceInfo.packageName, ri.serviceInfo.name);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
