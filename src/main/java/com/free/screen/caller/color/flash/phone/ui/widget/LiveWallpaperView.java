/*
 * Shows a live theme background, either a muted looping video played into a TextureView or an
 * OpenGL renderer, chosen from LiveWallpaperPref and ThemeManager. Attaching to a window calls
 * start, which tries video first and falls back to GL. Detaching calls stop, which hides the view
 * and tears both down. pause and restart suspend and resume what already exists without rebuilding
 * it. The texture listener and startVideo can happen in either order, and whichever comes second
 * calls attachSurface, so the player receives a Surface either way. mSurface belongs to this view
 * and is released when replaced or when video stops.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.livewallpaper.renderer.MyRenderer;
import com.free.screen.caller.color.flash.phone.livewallpaper.utils.LiveWallpaperPref;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.hello.launcher.Insettable;

import java.io.IOException;

public class LiveWallpaperView extends FrameLayout implements Insettable {

    private MyRenderer mMyRenderer;
    private GLSurfaceView mGLSurfaceView;
    private TextureView mTextureView;
    private String mFilePath;
    private MediaPlayer mMediaPlayer;
    private Rect mInsets = new Rect();
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;

    public LiveWallpaperView(@NonNull Context context) {
        this(context, null);
    }

    public LiveWallpaperView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveWallpaperView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.live_theme_view, this);
        mGLSurfaceView = findViewById(R.id.gl_surfaceview);
        // OpenGL ES 2 must be requested before setRenderer is called in startGl.
        mGLSurfaceView.setEGLContextClientVersion(2);
        mGLSurfaceView.setPreserveEGLContextOnPause(true);
        mTextureView = findViewById(R.id.texture_view);
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Remembered so a player created later in startVideo can attach to it.
                mSurfaceTexture = surface;
                if (mMediaPlayer != null) {
                    attachSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true tells TextureView to release the SurfaceTexture itself.
                mSurfaceTexture = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    public void pause() {
        try {
            if (mMyRenderer != null) {
                mMyRenderer.stop();
            }
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Resumes only what the stored preference still asks for, and never creates a player or
     * renderer. If nothing has been started yet, it does nothing.
     */
    public void restart() {
        boolean needMediaPlay = LiveWallpaperPref.getThemeLiveWallpaper() && ThemeManager.isLiveWallpaper(LiveWallpaperPref.getThemeLiveWallpaperPkg());
        boolean needGlStart = LiveWallpaperPref.getThemeLiveWallpaper() && ThemeManager.is3DWallpaper(LiveWallpaperPref.getThemeLiveWallpaperPkg());
        if (mMyRenderer != null && needGlStart) {
            mMyRenderer.start();
        }
        if (mMediaPlayer != null && needMediaPlay) {
            mMediaPlayer.start();
        }
    }

    public void start() {
        setVisibility(VISIBLE);
        if (!startVideo()) {
            startGl();
        }
    }

    public void stop() {
        setVisibility(GONE);
        stopVideo();
        stopGl();
    }

    /**
     * Returns false when the preference does not ask for video or the data source cannot be set,
     * letting start fall back to GL. Any earlier player and the GL view are torn down first. The
     * texture view is shown and playback starts only once the asynchronous prepare completes.
     */
    private boolean startVideo() {
        boolean needMediaPlay = LiveWallpaperPref.getThemeLiveWallpaper() && ThemeManager.isLiveWallpaper(LiveWallpaperPref.getThemeLiveWallpaperPkg());
        if (!needMediaPlay) {
            return false;
        }
        stopVideo();
        stopGl();
        mFilePath = ThemeManager.getThemeLivePath(LiveWallpaperPref.getThemeLiveWallpaperPkg());
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(mFilePath);
        } catch (IOException e) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            return false;
        }
        if (mSurfaceTexture != null) {
            attachSurface(mSurfaceTexture);
        }
        mMediaPlayer.setLooping(true);
        mMediaPlayer.setVolume(0, 0);
        mMediaPlayer.setOnPreparedListener(mp -> {
            mTextureView.setVisibility(VISIBLE);
            mMediaPlayer.start();
        });
        mMediaPlayer.prepareAsync();
        return true;
    }

    /**
     * Clears the prepared callback, releases the player, then the Surface it drew into. Exceptions
     * are swallowed, so stop still goes on to stopGl.
     */
    private void stopVideo() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.setOnPreparedListener(null);
                mMediaPlayer.release();
                mMediaPlayer = null;
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
            }
            mTextureView.setVisibility(GONE);
        } catch (Exception ignore) {
        }
    }

    /**
     * Requires a non-null mMediaPlayer. The new Surface is handed to the player before the old one
     * is released, so the player never holds a released surface.
     */
    private void attachSurface(SurfaceTexture texture) {
        Surface old = mSurface;
        mSurface = new Surface(texture);
        mMediaPlayer.setSurface(mSurface);
        if (old != null) {
            old.release();
        }
    }

    private void startGl() {
        boolean needGlStart = LiveWallpaperPref.getThemeLiveWallpaper() && ThemeManager.is3DWallpaper(LiveWallpaperPref.getThemeLiveWallpaperPkg());
        if (!needGlStart) {
            return;
        }
        stopVideo();
        // A GLSurfaceView accepts a renderer only once, so the renderer is created a single time
        // and reused on later starts.
        if (mMyRenderer == null) {
            mMyRenderer = new MyRenderer(getContext());
            mGLSurfaceView.setRenderer(mMyRenderer);
        }
        mGLSurfaceView.setVisibility(VISIBLE);
        mMyRenderer.start();
    }

    private void stopGl() {
        if (mMyRenderer != null) {
            mMyRenderer.stop();
        }
        mGLSurfaceView.setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    public void setInsets(Rect insets) {
        int left = insets.left - mInsets.left;
        int right = insets.right - mInsets.right;
        int bottom = insets.bottom - mInsets.bottom;
        mInsets.set(insets);
        setPadding(getPaddingLeft() + left, getPaddingTop(), getPaddingRight() + right, 0);
    }
}
