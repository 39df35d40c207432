/*
 * LiveWallPaperAnimReceiver is not a singleton. Each instance tracks its own registration and
 * registers on the context it is given, not the application context. unRegisterReceiver therefore
 * has to be called with that same context. Broadcasts with any other action are ignored.
 */
package com.free.screen.caller.color.flash.phone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.LiveWallPaperAnimEvent;

/**
 * Turns the live wallpaper's ACTION_LIVE_WALLPAPER broadcast (KEY_ANIM_STATE 4097 start, 4098
 * otherwise; sent by WallpaperUtils.sendWallpaperAnimReceiver) into a {@link LiveWallPaperAnimEvent}.
 */
public class LiveWallPaperAnimReceiver extends BroadcastReceiver {

    public static final String ACTION_LIVE_WALLPAPER = "com.free.screen.caller.color.flash.phone.ACTION_LIVE_WALLPAPER";
    public static final String KEY_ANIM_STATE = "KEY_ANIM_STATE";
    /**
     * Any other KEY_ANIM_STATE value, including a missing extra (read as 0), is treated as not
     * starting.
     */
    public static final int STATE_ANIM_START = 4097;

    private boolean mRegisted = false;

    public void registerReceiver(Context context) {
        if (!mRegisted) {
            context.registerReceiver(this, new IntentFilter(ACTION_LIVE_WALLPAPER));
            mRegisted = true;
        }
    }

    public void unRegisterReceiver(Context context) {
        if (mRegisted) {
            context.unregisterReceiver(this);
            mRegisted = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_LIVE_WALLPAPER.equals(intent.getAction())) {
            // A state of 4097 posts an event built with true; 4098 or no extra gives 0 != 4097 and
            // so false.
            BusUtils.post(new LiveWallPaperAnimEvent(intent.getIntExtra(KEY_ANIM_STATE, 0) == STATE_ANIM_START));
        }
    }
}
