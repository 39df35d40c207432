/*
 * Plays the current live-wallpaper video, looping and muted, through a MediaPlayer that the
 * constructor prepares synchronously from a path built from the stored url and type.
 * setSurfaceHolder attaches the output surface, onVisibilityChanged starts or pauses playback only
 * when preparation succeeded, and onDestroy releases the player; the surface callbacks do nothing.
 */
package com.free.screen.caller.color.flash.phone.livewallpaper;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.livewallpaper.utils.LiveWallpaperPref;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.LiveWallpaperHelper;

import java.io.IOException;

public class VideoEngine {
    private static final String TAG = "VideoEngine";
    private MediaPlayer mMediaPlayer;
    private String mFilePath;
    /**
     * Set only when prepare finishes without an IOException; it gates playback.
     */
    private boolean mPrepared;
    protected SurfaceHolder surfaceHolder;

    public VideoEngine() {
        String url = LiveWallpaperPref.getCurrentLiveWallpaperUrl(LauncherApplication.getContext());
        int type = LiveWallpaperPref.getCurrentLiveWallpaperType(LauncherApplication.getContext());
        mFilePath = LiveWallpaperHelper.getInstance().getCompletePath(url, type);
        onPrepare();
    }

    /**
     * The player was already prepared in the constructor, so the surface is attached here directly.
     */
    public void setSurfaceHolder(final SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        if (mMediaPlayer != null) {
            // Since onPrepare prepares synchronously, this listener would fire only on a later
            // preparation; the direct setSurface call below handles the current one.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.setSurface(surfaceHolder.getSurface());
                }
            });
            mMediaPlayer.setSurface(surfaceHolder.getSurface());
        }
    }

    public void onDestroy() {
        // Releases the player's native resources; mPrepared is left as it was.
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    public void onPrepare() {
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(mFilePath);
            mMediaPlayer.setLooping(true);
            // Zero left and right volume mutes the video.
            mMediaPlayer.setVolume(0.0f,0.0f);
            // Blocks the calling thread until the player is ready; on an IOException, mPrepared
            // stays false and onVisibilityChanged ignores visibility changes.
            mMediaPlayer.prepare();
            mPrepared = true;
        } catch (IOException e){
        }
    }

    public void onVisibilityChanged(boolean visible) {
        if (!mPrepared) {
            return;
        }
        if (visible){
            mMediaPlayer.start();
        } else {
            mMediaPlayer.pause();
        }
    }

    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    public void onSurfaceCreated(SurfaceHolder holder) {}

    public void onSurfaceDestroyed(SurfaceHolder holder) {}
}
