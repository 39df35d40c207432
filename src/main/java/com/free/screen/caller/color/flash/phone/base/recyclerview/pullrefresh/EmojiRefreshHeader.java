/*
 * Pull-to-refresh header that shows a looping GIF and drives it from the refresh status callbacks.
 * refreshing starts the animation and reset stops it, while the pull and progress callbacks do
 * nothing. The header inflates its own container, loads the GIF through Glide into the image view
 * inside it, and adds the container to itself. The GIF is set up but not started when it arrives,
 * so it stays still until refreshing is called.
 */
package com.free.screen.caller.color.flash.phone.base.recyclerview.pullrefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;

/**
 * 表情动画下拉刷新头部
 */
public class EmojiRefreshHeader extends LinearLayout implements IRefreshStatus {
    private ImageView mLoadingIv;
    private LinearLayout mContainer;
    private GifDrawable mGifDrawable;


    public EmojiRefreshHeader(Context context) {
        super(context);
        initView();
    }

    public EmojiRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmojiRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with a null parent creates the container on its own, so the root layout params
        // from XML are not applied when addView adds it below.
        mContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_emoji_loading_header, null);
        mLoadingIv = mContainer.findViewById(R.id.iv_loading);
        SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (resource instanceof GifDrawable) {
                    try {
                        mGifDrawable = (GifDrawable) resource;
                        mGifDrawable.setLoopCount(GifDrawable.LOOP_FOREVER);
                        mLoadingIv.setImageDrawable(resource);
                    } catch (Exception e) {
                        DebugLogger.e(e);
                    }
                }
            }
        };
        GlideApp.with(LauncherApplication.getContext())
                .load(R.drawable.gif_hello_loading)
                .into(target);
        addView(mContainer);
    }

    @Override
    public void reset() {
        // This also works before the GIF has loaded, because startAnim and stopAnim do nothing
        // while mGifDrawable is null.
        stopAnim();
    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void releaseToRefresh() {

    }

    @Override
    public void refreshing() {
        // If refreshing comes before the GIF loads, nothing starts, and the later load does not
        // start it either. The GIF stays still until refreshing is called again.
        startAnim();
    }

    @Override
    public void pullProgress(float fraction, float maxProgress) {

    }


    public void startAnim() {
        // The isRunning checks turn repeated start or stop calls into no-ops.
        if (mGifDrawable != null && !mGifDrawable.isRunning()) {
            mGifDrawable.start();
        }
    }

    public void stopAnim() {
        if (mGifDrawable != null && mGifDrawable.isRunning()) {
            mGifDrawable.stop();
        }
    }

}
