/*
 * A preview made of a background image, a foreground image and a loading view, each filled through
 * Glide. setForeground shows the loading view and hides it when its request ends. setBackground
 * reports its outcome to an optional callback. A counter shared by the foreground loads decides
 * which result may still touch the views.
 */
package com.free.screen.caller.color.flash.phone.ui.diy.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;

public class ThemeDiyPreview extends FrameLayout {
    private ImageView mBackground;
    private ImageView mForeground;
    private View mLoading;
    /**
     * Counts foreground requests: each setForeground takes the next value, and only the callback
     * carrying the latest value may update the views.
     */
    private int mForegroundRequestId;

    public ThemeDiyPreview(@NonNull Context context) {
        this(context, null);
    }

    public ThemeDiyPreview(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeDiyPreview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.theme_diy_preview, this);
        mBackground = findViewById(R.id.preview_background);
        mForeground = findViewById(R.id.preview_foreground);
        mLoading = findViewById(R.id.loading_view);
    }

    public void setForeground(Object resource) {
        mLoading.setVisibility(VISIBLE);
        // Example: calls A and B take ids 1 and 2. If A's image arrives after B started, 1 != 2 so
        // it is dropped, and the loading view stays until B ends.
        final int requestId = ++mForegroundRequestId;
        GlideApp.with(this)
                .load(resource)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (requestId != mForegroundRequestId) {
                            return;
                        }
                        mForeground.setImageDrawable(resource);
                        mLoading.setVisibility(GONE);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (requestId != mForegroundRequestId) {
                            return;
                        }
                        // A failed load leaves the previous foreground image in place and only
                        // hides the loading view.
                        mLoading.setVisibility(GONE);
                    }
                });
    }

    public void setBackground(Object resource, final WallpaperLoadCallback callback) {
        // Background loads carry no request id, so whichever finishes last sets the image. The
        // callback may be null.
        GlideApp.with(this)
                .load(resource)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition transition) {
                        mBackground.setImageDrawable(resource);
                        if (callback != null) {
                            callback.onEnd();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                });
    }

    /**
     * setBackground calls onEnd after the image is set, or onError when Glide reports a failure.
     */
    public interface WallpaperLoadCallback {
        /**
         * 加载完成回调
         */
        void onEnd();

        /**
         * 加载失败回调
         */
        void onError();
    }

}
