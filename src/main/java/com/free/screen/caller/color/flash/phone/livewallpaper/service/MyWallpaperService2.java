/*
 * Plays a wallpaper through a VideoEngine. Each engine builds its own VideoEngine in onCreate and
 * forwards the surface created, changed and destroyed events, visibility changes and onDestroy to
 * it.
 */
package com.free.screen.caller.color.flash.phone.livewallpaper.service;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.free.screen.caller.color.flash.phone.livewallpaper.VideoEngine;

/**
 * 动态壁纸2：使用VideoEngine作视频处理
 */
public class MyWallpaperService2 extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine2();
    }

    private class WallpaperEngine2 extends Engine {

        /**
         * Created in onCreate; the null checks in the other callbacks cover calls that arrive
         * before it exists.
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
                // The holder is handed over twice, first to onSurfaceCreated and then to
                // setSurfaceHolder, in that order.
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
            // Unlike the other callbacks, this one does not call the superclass; visibility goes
            // straight to the VideoEngine.
            if (videoEngine != null){
                videoEngine.onVisibilityChanged(visible);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // The framework's own teardown runs first, then the VideoEngine is told to destroy
            // itself.
            if (videoEngine != null){
                videoEngine.onDestroy();
            }
        }
    }
}
