/*
 * Plays a video wallpaper by handing every lifecycle event to a VideoEngine. Each engine creates
 * its own VideoEngine in onCreate, then passes it surface creation, size changes, surface loss,
 * visibility and onDestroy.
 */
package com.free.screen.caller.color.flash.phone.livewallpaper.service;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.free.screen.caller.color.flash.phone.livewallpaper.VideoEngine;

/**
 * 壁纸3：使用VideoEngine作视频播放
 */
public class MyWallpaperService3 extends WallpaperService {


    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine3();
    }

    private class WallpaperEngine3 extends Engine {

        /**
         * Stays null until onCreate, so each forwarding callback checks it before use.
         */
        VideoEngine videoEngine ;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            videoEngine = new VideoEngine();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);

            if (videoEngine != null){
                // onSurfaceCreated is called on the VideoEngine before setSurfaceHolder, both with
                // the same holder.
                videoEngine.onSurfaceCreated(holder);
                videoEngine.setSurfaceHolder(holder);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);

            if (videoEngine != null){
                videoEngine.onSurfaceChanged(holder, format, width, height);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);

            if (videoEngine != null){
                videoEngine.onSurfaceDestroyed(holder);
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // The superclass is not called here; the visibility flag only reaches the VideoEngine.
            if (videoEngine != null){
                videoEngine.onVisibilityChanged(visible);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // super.onDestroy runs before the VideoEngine's own onDestroy.
            if (videoEngine != null){
                videoEngine.onDestroy();
            }
        }
    }
}
