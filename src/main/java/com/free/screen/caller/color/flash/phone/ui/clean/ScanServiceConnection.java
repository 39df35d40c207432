/*
 * Connects the bound CleanService to CleanActivity: on connect it stores the service, has the
 * service stop the activity's path ticker when it is destroyed, and starts the junk scan through
 * the presenter; on disconnect it tears the service down and drops the reference.
 */
package com.free.screen.caller.color.flash.phone.ui.clean;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.free.screen.caller.color.flash.phone.ui.clean.lib.clean.CleanService;

class ScanServiceConnection implements ServiceConnection {
    final CleanActivity activity;

    ScanServiceConnection(CleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.mCleanService = ((CleanService.CleanBinder) service).getService();
        activity.mCleanService.setOnServiceDestroyListener(() -> activity.clearSubscription());
        // The scan starts only when both the service and a presenter exist; initCleanFlow creates
        // the presenter before binding.
        if (activity.mCleanService != null && activity.mPresenter != null) {
            activity.mPresenter.scanJunkFiles(activity.mCleanService);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (activity.mCleanService != null) {
            activity.mCleanService.onDestroy();
            activity.mCleanService.setOnServiceDestroyListener(null);
            activity.mCleanService = null;
        }
    }
}
