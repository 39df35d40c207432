/*
 * Runs a touch-driven wallpaper through a GestureSurfaceView built with the service as its context
 * when the engine is constructed, so it exists before onCreate. onCreate hands it a callback
 * returning this engine's surface holder; touch events and visibility changes are then forwarded
 * to it.
 */
package com.free.screen.caller.color.flash.phone.livewallpaper.service;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.free.screen.caller.color.flash.phone.livewallpaper.GestureSurfaceView;

/**
 * 壁纸4：gesture engine
 */
public class MyWallpaperService4 extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return  new GestureEngine();
    }

    private class GestureEngine extends  Engine{

        GestureSurfaceView gestureView;

        GestureEngine(){
            gestureView = new GestureSurfaceView(MyWallpaperService4.this);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            // The lambda calls getSurfaceHolder each time it runs rather than once, so the view
            // gets whatever holder the engine has at that moment.
            gestureView.setHolderCallback(() -> getSurfaceHolder());
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            if(gestureView != null){
                gestureView.onTouchEvent(event);
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if(gestureView != null){
                // Showing the wallpaper maps to onResume and hiding it to onPause.
                if(visible){
                    gestureView.onResume();
                }else {
                    gestureView.onPause();
                }
            }
        }
    }
}
