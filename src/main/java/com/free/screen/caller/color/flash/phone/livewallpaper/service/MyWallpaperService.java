/*
 * Provides a live wallpaper drawn with OpenGL ES 2.0. Each engine makes a MyRenderer in onCreate,
 * starts it when the wallpaper becomes visible, stops it when hidden, and passes it the horizontal
 * home-screen offset. The surface and touch callbacks only defer to GLWallpaperService.GLEngine.
 */
package com.free.screen.caller.color.flash.phone.livewallpaper.service;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.free.screen.caller.color.flash.phone.livewallpaper.GLWallpaperService;
import com.free.screen.caller.color.flash.phone.livewallpaper.renderer.MyRenderer;

public class MyWallpaperService extends GLWallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new OpenGLES2Engine();
    }

    private class OpenGLES2Engine extends GLWallpaperService.GLEngine {

        /**
         * Null until onCreate runs, which is why the visibility and offset callbacks check it.
         */
        MyRenderer renderer;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            // Request an OpenGL ES 2.0 context
            setEGLContextClientVersion(2);
            // The EGL version and context preservation are set before setRenderer is called, and
            // the renderer is given the application context rather than the service.
            setPreserveEGLContextOnPause(true);
            // Set the renderer that draws the wallpaper
            renderer = new MyRenderer(getApplicationContext());
            setRenderer(renderer);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (renderer != null){
                if (visible) {
                    // start and stop follow each visibility change the engine is told about.
                    renderer.start();
                } else {
                    renderer.stop();
                }
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            if (renderer != null)
                renderer.setOffset(xOffset);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
        }
    }
}
